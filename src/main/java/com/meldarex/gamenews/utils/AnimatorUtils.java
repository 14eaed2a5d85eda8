/*
 * Builds translate and scale animations that share one duration, and stops whatever animation a
 * view is running.
 */
package com.meldarex.gamenews.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * The moves of the article screen's icons between the top bar and the page.
 */
public class AnimatorUtils {

    /**
     * One duration for both kinds, so an icon's move and its scale end together when started at
     * once.
     */
    private static final long ICON_DURATION = 300;

    public static TranslateAnimation getIconTranslateAnimation(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta) {
        TranslateAnimation animation = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
        animation.setDuration(ICON_DURATION);
        return animation;
    }

    public static ScaleAnimation getIconScaleAnimation(float fromX, float toX, float fromY, float toY, float pivotX, float pivotY) {
        // This constructor takes the pivot as absolute pixels in the view, not as a fraction of
        // its size.
        ScaleAnimation animation = new ScaleAnimation(fromX, toX, fromY, toY, pivotX, pivotY);
        animation.setDuration(ICON_DURATION);
        return animation;
    }

    public static void cancelAnimation(View view) {
        Animation animation = view.getAnimation();
        if (animation != null) {
            animation.cancel();
        }
        // Cancelling ends the animation; clearing then detaches it from the view.
        view.clearAnimation();
    }
}
