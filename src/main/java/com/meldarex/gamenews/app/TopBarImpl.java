/*
 * Wraps an activity's content in a RelativeLayout with this bar pinned to its top, then installs
 * that layout as the window's content. The content sits below the bar, anchored by the bar's id,
 * until showAtTop drops that rule and lets the content run under the bar. Back and action clicks
 * reported by TopBarView reach the item listener as ids 1 and 2.
 */
package com.meldarex.gamenews.app;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.meldarex.gamenews.R;

/**
 * The top bar of an activity: the window's content is [bar, activity content], built with
 * getWindow().setContentView so that the activity's own setContentView is not called again.
 */
public class TopBarImpl extends TopBarView implements TopBar, TopBarView.OnActionListener {

  private final Activity activity;
  private final RelativeLayout root;
  private View content;
  private boolean atTop;
  private OnItemSelectedListener itemSelectedListener;

  public TopBarImpl(Activity activity) {
    super(activity);
    this.activity = activity;
    // A generated id lets placeContent anchor the content BELOW this bar.
    setId(View.generateViewId());
    setBackgroundResource(R.color.joyme_header_bg);
    setOnActionListener(this);
    root = new RelativeLayout(activity);
    RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    barParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    root.addView(this, barParams);
  }

  public void setContentView(int layoutResID) {
    // Inflated against root only for its layout params, which setContentView(View) then replaces
    // with match-parent ones.
    setContentView(LayoutInflater.from(activity).inflate(layoutResID, root, false));
  }

  public void setContentView(View view) {
    setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
  }

  public void setContentView(View view, ViewGroup.LayoutParams params) {
    if (content != null) {
      root.removeView(content);
    }
    content = view;
    // Index 0 puts the content behind the bar in drawing order, which matters once showAtTop makes
    // them overlap; only width and height carry over from params.
    root.addView(view, 0, new RelativeLayout.LayoutParams(params));
    placeContent();
    activity.getWindow().setContentView(root);
  }

  public void showAtTop() {
    atTop = true;
    placeContent();
  }

  private void placeContent() {
    if (content != null) {
      RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) content.getLayoutParams();
      if (atTop) {
        // Subject 0 clears the BELOW rule, so the content starts at the top of root; a showAtTop
        // before any content is kept in atTop and applied when content is set.
        params.addRule(RelativeLayout.BELOW, 0);
      } else {
        params.addRule(RelativeLayout.BELOW, getId());
      }
      content.setLayoutParams(params);
    }
  }

  public void setonTopBarItemSelectedListener(OnItemSelectedListener listener) {
    itemSelectedListener = listener;
  }

  public void onBack() {
    if (itemSelectedListener != null) {
      itemSelectedListener.onItemSelected(1);
    }
  }

  public void onAction() {
    if (itemSelectedListener != null) {
      itemSelectedListener.onItemSelected(2);
    }
  }

  public void onClick() {
  }
}
