/*
 * Screen that shows the about layout under a top bar titled with the about string, with a
 * version-number subtitle and no action button. onResume and onPause record the start and end of
 * the page visit with the analytics agent, both under the same page name.
 */
package com.meldarex.gamenews.ui.activity;

import android.os.Bundle;

import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.TopBarFragmentActivity;
import com.tendcloud.tenddata.TCAgent;

public class AboutActivity extends TopBarFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        getTopBar().setTitle(R.string.about_us);
        getTopBar().setShareKey("About");
        getTopBar().showSubTitle(true);
        getTopBar().setSubTitle(R.string.about_version_num);
        getTopBar().showAction(false);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "AboutActivity");
    }
    
    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "AboutActivity");
    }

}
