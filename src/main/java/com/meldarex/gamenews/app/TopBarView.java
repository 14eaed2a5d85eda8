/*
 * Top bar inflated from R.layout.topbar, with title, subtitle, share-key text, back and action
 * images, and setters for their content and visibility. Clicks on the back image, the action image
 * or the bar itself go to one OnActionListener as onBack, onAction or onClick. A custom view
 * replaces every child. removeCustomViews inflates the default layout again and rebinds the child
 * fields, which the setters rely on.
 */
package com.meldarex.gamenews.app;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldarex.gamenews.R;

public class TopBarView extends RelativeLayout
  implements View.OnClickListener
{
  private OnActionListener actionListener;
  private TextView shareKeyText;
  private TextView titleText;
  private TextView subTitleText;
  private ImageView backImage;
  private ImageView actionImage;

  public TopBarView(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    initViews();
  }

  public TopBarView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  public TopBarView(Context context) {
    super(context);
    initViews();
  }

  private void initViews() {
    // The layout is inflated with this view as its root, so its children become direct children of
    // this bar and the findViewById calls below can reach them.
    LayoutInflater.from(getContext()).inflate(R.layout.topbar, this);
    this.shareKeyText = ((TextView)findViewById(R.id.sharekey));
    this.titleText = ((TextView)findViewById(R.id.title));
    this.subTitleText = ((TextView)findViewById(R.id.subtitle));
    this.backImage = ((ImageView)findViewById(R.id.back));
    this.actionImage = ((ImageView)findViewById(R.id.action));
    // The bar and both images share this class as click listener, and onClick tells them apart by
    // view id.
    this.backImage.setOnClickListener(this);
    this.actionImage.setOnClickListener(this);
    setOnClickListener(this);
  }

  public void setTitle(int titleResid) {
    this.titleText.setText(titleResid);
  }

  public void setTitle(CharSequence title) {
    this.titleText.setText(title);
  }

  public void setCustomView(int layoutResID) {
    // The child fields still point at the removed views until removeCustomViews inflates the
    // default layout again.
    removeAllViews();
    LayoutInflater.from(getContext()).inflate(layoutResID, this);
  }

  public void setCustomView(View view) {
    // With no params given, the custom view fills the bar in both width and height.
    setCustomView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT));
  }

  public void setCustomView(View view, ViewGroup.LayoutParams params) {
    removeAllViews();
    addView(view, params);
  }

  public void removeCustomViews() {
    removeAllViews();
    // Reinflating reassigns every child field and click listener, so the title and image setters
    // work again after a custom view.
    initViews();
  }

  public void setShareKey(int sharekeyResid) {
    this.shareKeyText.setText(sharekeyResid);
  }

  public void setShareKey(CharSequence sharekey) {
    this.shareKeyText.setText(sharekey);
  }

  public void setTitleColor(int color) {
    this.titleText.setTextColor(color);
  }

  public void setmTitleBg()
  {
    
  }
  
  public void setSubTitle(int subTitleResid) {
    this.subTitleText.setText(subTitleResid);
  }

  public void setSubTitle(CharSequence subTitle) {
    this.subTitleText.setText(subTitle);
  }

  public void showTitle(boolean visible) {
    setViewVisible(this.titleText, visible);
  }

  public void showSubTitle(boolean visible) {
    setViewVisible(this.subTitleText, visible);
  }

  public void onClick(View v)
  {
    // Clicks are ignored while no listener is set; any id other than back or action, including the
    // bar itself, reaches onClick.
    if (this.actionListener != null)
      switch (v.getId()) {
      case R.id.back:
        this.actionListener.onBack();
        break;
      case R.id.action:
        this.actionListener.onAction();
        break;
      default:
        this.actionListener.onClick();
      }
  }

  public CharSequence getShareKey()
  {
    return this.shareKeyText.getText();
  }

  public CharSequence getTitle() {
    return this.titleText.getText();
  }

  public void setLogo(int resId) {
    // The drawable becomes the title's background, so any title text is still drawn on top of it.
    this.titleText.setBackgroundDrawable(getResources().getDrawable(resId));
  }

  public void setOnActionListener(OnActionListener l) {
    this.actionListener = l;
  }

  public void showBack(boolean visible) {
    setViewVisible(this.backImage, visible);
  }

  public void showAction(boolean visible) {
    setViewVisible(this.actionImage, visible);
  }

  public void hide() {
    // Hiding uses GONE, so a hidden bar takes no layout space.
    setViewVisible(this, false);
  }

  public void show() {
    setViewVisible(this, true);
  }

  public void setActionImageDrawable(Drawable drawable) {
    this.actionImage.setImageDrawable(drawable);
  }

  public void setActionImageResource(int resId) {
    this.actionImage.setImageResource(resId);
  }

  public void setBackImageDrawable(Drawable drawable) {
    this.backImage.setImageDrawable(drawable);
  }

  public void setBackImageResource(int resId) {
    this.backImage.setImageResource(resId);
  }

  /**
   * The left view is the back image and the right view is the action image.
   */
  public View getLeftView() {
    return this.backImage;
  }

  public View getRightView() {
    return this.actionImage;
  }

  /**
   * Hidden views are GONE, so they take no layout space.
   */
  private static void setViewVisible(View v, boolean visible) {
    if (visible)
      v.setVisibility(View.VISIBLE);
    else
      v.setVisibility(View.GONE);
  }

  /**
   * Receives the three kinds of click that onClick tells apart.
   */
  public interface OnActionListener
  {
    void onClick();

    void onBack();

    void onAction();
  }
}
