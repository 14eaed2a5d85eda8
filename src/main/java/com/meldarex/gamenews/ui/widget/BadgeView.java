package com.meldarex.gamenews.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 目标View右上角的红色小标记（如“新版本”），初始隐藏
 *
 */
public class BadgeView extends TextView {

    public BadgeView(Context context, View target) {
        super(context);
        // Sizes are in dp: at density 2, the 8 dp radius and size become 16 px and the 3 dp
        // padding 6 px.
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(8 * density);
        setBackgroundDrawable(background);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        // Without text the badge is a round dot.
        setMinWidth((int) (8 * density));
        setMinHeight((int) (8 * density));
        setPadding((int) (3 * density), 0, (int) (3 * density), 0);
        // Hidden until show is called.
        setVisibility(View.GONE);

        // The target is put in a frame in its own place, with its own layout params, and the
        // badge sits over the frame's top right corner.
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        // A view can have only one parent, so it leaves the old one before joining the frame.
        parent.removeView(target);
        FrameLayout container = new FrameLayout(context);
        // The frame takes the target's index and params, so siblings and layout stay as they were.
        parent.addView(container, index, params);
        container.addView(target);
        // Added after the target so it draws on top.
        container.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
