/*
 * A white bottom-bar layout that inflates R.layout.bar_foot and binds its title, subtitle, back
 * and action views. Clicks on the back view, the action view or the bar itself are sent to a
 * single OnActionListener, chosen by view id. Callers can replace all children with a custom view
 * and later restore the default layout, which runs initView again. The setters and show methods
 * act on the views bound by the latest initView.
 */
package com.meldarex.gamenews.app;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meldarex.gamenews.R;

public class FootBarView extends RelativeLayout implements View.OnClickListener {

    private TextView titleView;

    private TextView subTitleView;

    private ImageView backView;

    private ImageView actionView;

    private OnActionListener actionListener;

    public FootBarView(Context context) {
        super(context);
        initView();
    }

    public FootBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();

    }

    public FootBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // Inflates the layout with this view as its parent, so the layout's children are attached
        // straight to the bar.
        LayoutInflater.from(getContext()).inflate(R.layout.bar_foot, this);

        setBackgroundColor(Color.WHITE);

        titleView = (TextView) findViewById(R.id.bar_title);
        subTitleView = (TextView) findViewById(R.id.bar_sub_title);
        backView = (ImageView) findViewById(R.id.bar_back);
        actionView = (ImageView) findViewById(R.id.bar_action);

        // The title starts as the app name until setTitle is called.
        titleView.setText(getResources().getString(R.string.app_name));

        backView.setOnClickListener(this);
        actionView.setOnClickListener(this);
        // Also listens on the bar itself, so a tap outside the back and action views reaches the
        // default branch of onClick.
        setOnClickListener(this);
    }

    public void setCustomView(int resourceId) {
        // Removes the default children. The title, subtitle, back and action fields still point at
        // the detached views, so the setters change nothing visible until removeCustomViews runs.
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(resourceId, this);
    }

    public void setCustomView(View view) {
        // The custom view fills the bar in both width and height.
        setCustomView(view, new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT
                , LayoutParams.FILL_PARENT));
    }

    /**
     * 为footbar添加一个自定义的view
     */
    public void setCustomView(View view, ViewGroup.LayoutParams layoutParams) {
        removeAllViews();
        this.addView(view, layoutParams);
    }

    /**
     * 将footbar重置为默认状态
     */
    public void removeCustomViews() {
        // Clears any custom view before initView inflates the default layout again and rebinds
        // every field and click listener.
        removeAllViews();

        // 将 footbar 恢复默认
        initView();
    }

    public void setTitle(int resourceId) {
        titleView.setText(resourceId);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setSubTitle(int resourceId) {
        subTitleView.setText(resourceId);
    }

    public void setSubTitle(CharSequence subTitle) {
        subTitleView.setText(subTitle);
    }

    public void showTitle(boolean needShow) {
        applyVisibility(titleView, needShow);
    }

    public void showSubTitle(boolean needShow) {
        applyVisibility(subTitleView, needShow);
    }

    /**
     * GONE also frees the view's layout space, so neighbouring views can move into it.
     */
    private static void applyVisibility(View view, boolean needShow) {
        if(needShow) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // With no listener set, every click is ignored.
        if(actionListener != null) {

            switch (v.getId()) {
                case R.id.bar_back:
                    actionListener.onBack();
                    break;
                case R.id.bar_action:
                    actionListener.onAction();
                    break;
                // Covers any other view id, including the bar itself.
                default:
                    actionListener.onClick();
                    break;
            }

        }
    }

    public CharSequence getTitle(){

        return titleView.getText();

    }


    public void setOnActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void showBack(boolean needShow) {
        applyVisibility(backView, needShow);
    }

    public void showAction(boolean needShow) {
        applyVisibility(actionView, needShow);
    }

    public void hide() {
        // Hides the whole bar, not only its children, and frees its space in the parent layout.
        applyVisibility(this, false);
    }

    public void show(){
        applyVisibility(this, true);
    }


    public void setActionImageDrawable(Drawable drawable) {
        actionView.setImageDrawable(drawable);
    }

    public void setActionImageResource(int resId) {
        actionView.setImageResource(resId);
    }

    public void setBackImageDrawable(Drawable drawable) {
        backView.setImageDrawable(drawable);
    }

    public void setBackImageResource(int resId) {
        backView.setImageResource(resId);
    }

    public interface OnActionListener {

        void onBack();

        void onAction();

        void onClick();

    }

}
