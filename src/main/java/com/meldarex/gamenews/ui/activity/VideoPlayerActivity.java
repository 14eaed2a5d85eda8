/*
 * Plays the video at the "url" extra in a VideoView with media controls and starts at once.
 * Completion and errors go to VideoCompletionListener and VideoErrorListener.
 */
package com.meldarex.gamenews.ui.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.meldarex.gamenews.R;

/**
 * 视频播放页面: plays the video at the "url" extra.
 */
public class VideoPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_player);
        VideoView videoView = (VideoView) findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
        videoView.setOnErrorListener(new VideoErrorListener(this));
        // The listeners are set before the URI, so they are already in place once loading begins.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
        videoView.start();
    }
}
