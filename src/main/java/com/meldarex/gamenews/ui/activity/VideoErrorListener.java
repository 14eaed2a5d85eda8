/*
 * Reports any MediaPlayer error as a toast on VideoPlayerActivity. Returning true marks the error
 * as handled, so the player does not go on to call its completion listener.
 */
package com.meldarex.gamenews.ui.activity;

import android.media.MediaPlayer;

import com.meldarex.gamenews.utils.ToastUtil;

final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    final VideoPlayerActivity activity;

    VideoErrorListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    public final boolean onError(MediaPlayer player, int what, int extra) {
        ToastUtil.show(this.activity, "视频文件错误,请重新打开!", 1500);
        return true;
    }
}
