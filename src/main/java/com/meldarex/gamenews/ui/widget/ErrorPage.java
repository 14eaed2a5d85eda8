/*
 * Shows one of three states, an empty message, a loading progress view or a retry image, by
 * toggling visibility of views inflated from error_page. setEmpty, setLoading and reset each set
 * all three views, while onRefreshComplete only swaps loading for retry. Tapping retry, when a
 * refresh listener is set, switches to loading and then calls that listener.
 */
package com.meldarex.gamenews.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.meldarex.gamenews.R;
import com.meldarex.gamenews.utils.ViewUtils;

public class ErrorPage extends FrameLayout implements View.OnClickListener {
  View emptyView = null;
  View loadingView = null;
  View retryView = null;

  OnRefreshListener refreshListener = null;

  public ErrorPage(Context context) {
    super(context);
    initViews();
  }

  public ErrorPage(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public ErrorPage(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initViews();
  }

  /**
   * Leaves the empty view as it was, so after setEmpty both the empty text and retry can show.
   */
  public void onRefreshComplete() {
    ViewUtils.setGone(loadingView, true);
    ViewUtils.setGone(retryView, false);
  }


  public void setEmpty() {
    ViewUtils.setGone(emptyView, false);
    ViewUtils.setGone(loadingView, true);
    ViewUtils.setGone(retryView, true);
  }

  public void setLoading() {
    ViewUtils.setGone(emptyView, true);
    ViewUtils.setGone(loadingView, false);
    ViewUtils.setGone(retryView, true);

  }

  /**
   * Unlike onRefreshComplete, also hides the empty view, leaving only retry visible.
   */
  public void reset() {
    ViewUtils.setGone(emptyView, true);
    ViewUtils.setGone(loadingView, true);
    ViewUtils.setGone(retryView, false);

  }

  private void initViews() {
    LayoutInflater.from(getContext()).inflate(R.layout.error_page, this, true);
    emptyView = findViewById(R.id.empty_text);
    loadingView = findViewById(R.id.loading_progress);
    retryView = findViewById(R.id.retry_img);

    retryView.setOnClickListener(this);

  }

  @Override
  public void onClick(View v) {
    // Without a listener a tap changes nothing, so retry stays visible.
    if (null != refreshListener) {
      // 显示正在加载，隐藏重试
      ViewUtils.setGone(loadingView, false);
      ViewUtils.setGone(retryView, true);
      // Notify outside listener.
      refreshListener.onRefresh();
    }
  }

  public void setOnRefreshListener(OnRefreshListener refreshListener) {
    this.refreshListener = refreshListener;
  }

  public interface OnRefreshListener {
    void onRefresh();
  }
}
