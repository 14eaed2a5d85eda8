package com.meldarex.gamenews.ui.activity;

final class CacheClearThread extends Thread {
    
    final LeadPageActivity activity;
    
    CacheClearThread(LeadPageActivity a) {
        activity = a;
    }

    @Override
    public final void run() {
        activity.copyAssets("api_cache");
        activity.copyAssets("image");
    }
}
