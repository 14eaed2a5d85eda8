/*
 * Listens to the lead page scroller. On startHome it opens the pictorial screen through
 * LeadPageActivity and sets the app's first flag to false; page changes and overscroll are
 * ignored.
 */
package com.meldarex.gamenews.ui.activity;

import com.meldarex.gamenews.app.JoymeApp;
import com.meldarex.gamenews.ui.widget.HScrollLayout.OnPagerChangedListener;

final class LeadPagePagerListener implements OnPagerChangedListener {
    
    final  LeadPageActivity activity;
    
    LeadPagePagerListener(LeadPageActivity a) {
        activity = a;
    }
    
    @Override
    public final void setCurrentPageListener(int cur) {
    }

    @Override
    public final void startHome() {
        LeadPageActivity.startPictorial(activity);
        JoymeApp.getContext().setFirst(false);
    }

    @Override
    public void overScroll(int paramInt) {
    }
}
