/*
 * Runs two LeadPageActivity.copyAssets calls in sequence on this thread, first with "api_cache"
 * and then with "image".
 */
package com.meldarex.gamenews.ui.activity;

final class AssetCopyThread extends Thread {
    
    final LeadPageActivity activity;
    
    AssetCopyThread(LeadPageActivity a) {
        activity = a;
    }

    @Override
    public final void run() {
        activity.copyAssets("api_cache");
        activity.copyAssets("image");
    }
}
