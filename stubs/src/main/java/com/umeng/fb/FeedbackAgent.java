// Stand-in for the Umeng feedback SDK: its feedback screen talks to Umeng's servers, so it is not rebuilt and opens nothing.
package com.umeng.fb;

import android.content.Context;

public class FeedbackAgent {

    public FeedbackAgent(Context context) {
    }

    public void startFeedbackActivity() {
    }
}
