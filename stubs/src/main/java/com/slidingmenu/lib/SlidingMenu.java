// Stand-in for the SlidingMenu library's SlidingMenu: a left and a right menu shown over the activity's content.
package com.slidingmenu.lib;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int LEFT_RIGHT = 2;
    public static final int TOUCHMODE_MARGIN = 0;

    private final FrameLayout menu;
    private final FrameLayout secondaryMenu;
    private int mode = LEFT;
    private int behindOffset;
    private int rightBehindOffset;
    private boolean fadeEnabled;
    private float fadeDegree;

    public SlidingMenu(Activity activity) {
        super(activity);
        menu = new FrameLayout(activity);
        secondaryMenu = new FrameLayout(activity);
        addView(menu, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT));
        addView(secondaryMenu, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT));
        // A tap beside an open menu closes it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showContent();
            }
        });
        showContent();
    }

    public void setMenu(int layoutResId) {
        setMenu(menu, layoutResId);
    }

    public void setSecondaryMenu(int layoutResId) {
        setMenu(secondaryMenu, layoutResId);
    }

    private void setMenu(FrameLayout frame, int layoutResId) {
        frame.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutResId, frame, true);
        frame.setClickable(true);
    }

    @Override
    public void setBackgroundResource(int resId) {
        menu.setBackgroundResource(resId);
        secondaryMenu.setBackgroundResource(resId);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Ignored in this stub; the library draws a shadow of this width along the content's edge.
     */
    public void setShadowWidth(int pixels) {
    }

    public void setShadowDrawable(int resId) {
    }

    public void setSecondaryShadowDrawable(int resId) {
    }

    /** The width of content left visible beside the left menu. */
    public void setBehindOffset(int pixels) {
        behindOffset = pixels;
    }

    /** The width of content left visible beside the right menu. */
    public void setRightBehindOffset(int pixels) {
        rightBehindOffset = pixels;
    }

    public void setFadeEnabled(boolean enabled) {
        fadeEnabled = enabled;
    }

    public void setFadeDegree(float degree) {
        fadeDegree = degree;
    }

    /**
     * Ignored here; in the library the menu scrolls at this fraction of the content's movement.
     */
    public void setBehindScrollScale(float scale) {
    }

    /**
     * Ignored here, so no swipe opens a menu; in the library this mode sets where a swipe may
     * start to open one.
     */
    public void setTouchModeAbove(int mode) {
    }

    public boolean isMenuShowing() {
        return getVisibility() == VISIBLE;
    }

    public void toggle() {
        if (isMenuShowing()) {
            showContent();
        } else {
            showMenu();
        }
    }

    public void showMenu() {
        show(menu, behindOffset, secondaryMenu);
    }

    public void showSecondaryMenu() {
        if (mode == LEFT_RIGHT || mode == RIGHT) {
            show(secondaryMenu, rightBehindOffset, menu);
        }
    }

    public void showContent() {
        setVisibility(GONE);
    }

    private void show(FrameLayout shown, int offset, FrameLayout other) {
        other.setVisibility(GONE);
        shown.setVisibility(VISIBLE);
        int width = getResources().getDisplayMetrics().widthPixels - offset;
        shown.getLayoutParams().width = width;
        shown.requestLayout();
        setBackgroundColor(fadeEnabled ? Color.argb((int) (255 * fadeDegree / 2), 0, 0, 0) : Color.TRANSPARENT);
        setVisibility(VISIBLE);
        bringToFront();
    }
}
