package com.meldarex.gamenews.ui.activity;

import com.umeng.message.PushAgent;

/**
 * Tags the install channel with the push service; the stand-in push service keeps no tags.
 */
final class ChannelTagThread extends Thread {

    final PictorialActivity activity;
    final PushAgent pushAgent;

    ChannelTagThread(PictorialActivity activity, PushAgent pushAgent) {
        this.activity = activity;
        this.pushAgent = pushAgent;
    }

    /**
     * run does no work, so starting this thread tags nothing.
     */
    @Override
    public final void run() {
    }
}
