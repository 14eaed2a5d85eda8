/*
 * Base TabActivity that drops the window title and sends every setContentView through one TopBar.
 * The TopBar is created lazily, and this activity listens to it for item selections. Each pause
 * and resume is reported to TCAgent, and each resume also starts a new BackgroundTaskThread.
 */
package com.meldarex.gamenews.app;

import android.app.TabActivity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.tendcloud.tenddata.TCAgent;

public abstract class TopBarTabActivity extends TabActivity implements TopBar.OnItemSelectedListener
{
  private TopBar topBar;
  
  protected void onCreate(Bundle savedInstanceState)
  {
    // Window features must be requested before any content is set, so this comes before
    // super.onCreate and before any subclass setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
  }

  public TopBar getTopBar() {
    // The first caller creates the bar and registers this activity as its listener; later calls
    // return the same instance.
    if (this.topBar == null) {
      this.topBar = new TopBarImpl(this);
      this.topBar.setonTopBarItemSelectedListener(this);
    }

    return this.topBar;
  }

  public void setContentView(int layoutResID) {
    getTopBar().setContentView(layoutResID);
  }

  public void setContentView(View view, ViewGroup.LayoutParams params) {
    getTopBar().setContentView(view, params);
  }

  public void setContentView(View view) {
    getTopBar().setContentView(view);
  }

  protected void onPause() {
    super.onPause();
    TCAgent.onPause(this);
  }

  protected void onResume() {
    super.onResume();
    TCAgent.onResume(this);

    new BackgroundTaskThread(this).start();
  }

  public final void onItemSelected(int itemId) {
    // Subclasses return true from onTopBarItemSelected to take over an item; otherwise item 1
    // finishes the activity and item 2 does nothing.
    if (!onTopBarItemSelected(itemId))
      switch (itemId) {
      case 1:
        finish();
        break;
      case 2:
      }
  }

  public boolean onTopBarItemSelected(int itemId) {
    return false;
  }
}
