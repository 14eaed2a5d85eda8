/*
 * Completion listener for VideoPlayerActivity with an empty callback, so reaching the end of a
 * video triggers nothing here.
 */
package com.meldarex.gamenews.ui.activity;

import android.media.MediaPlayer;

final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoPlayerActivity activity;

    VideoCompletionListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    public final void onCompletion(MediaPlayer player) {
    }
}
