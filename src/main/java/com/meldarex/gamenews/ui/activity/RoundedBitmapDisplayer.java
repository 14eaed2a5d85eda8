/*
 * Image loader displayer for MoreGameActivity that wraps each bitmap in the library's
 * RoundedDrawable, with corner radius 25 and margin 0 on every side.
 */
package com.meldarex.gamenews.ui.activity;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer.RoundedDrawable;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

final class RoundedBitmapDisplayer implements BitmapDisplayer{

    final MoreGameActivity activity;
    // 上下左右圆角都一样
    protected final int cornerRadius;
    protected final int margin;

    RoundedBitmapDisplayer(MoreGameActivity activity) {
        this.activity = activity;
        // Radius and margin are fixed here; the activity argument does not affect them.
        this.cornerRadius = 25;
        this.margin = 0;
    }
    
    @Override
    public final void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // Only ImageView targets are accepted; any other ImageAware throws
        // IllegalArgumentException.
        if (!(imageAware instanceof ImageViewAware)) {
            throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
        }
        imageAware.setImageDrawable(new RoundedDrawable(bitmap, cornerRadius, margin));
    }
}
