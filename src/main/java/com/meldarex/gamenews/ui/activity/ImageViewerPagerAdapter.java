/*
 * Pages through the activity's imageUrls and creates one full-size view for each page. URLs ending
 * in gif get a GifView loaded through the separate GIF loader and tagged "gif" so destroyItem can
 * release it; all other URLs get a PhotoView. The page object is the view itself, which
 * isViewFromObject relies on.
 */
package com.meldarex.gamenews.ui.activity;

import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;

import com.meldarex.gamenews.ui.widget.GifView;
import com.meldarex.gamenews.app.JoymeApp;

import uk.co.senab.photoview.PhotoView;

final class ImageViewerPagerAdapter extends PagerAdapter {
    
    final ImageViewerActivity activity;
    
    ImageViewerPagerAdapter(ImageViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return activity.imageUrls == null ? 0 : activity.imageUrls.size();
    }
    
    @Override
    public View instantiateItem(ViewGroup container, int position) {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;

        ImageView child;
        String url = activity.imageUrls.get(position);
        // Only the exact lowercase suffix counts; for example "a.GIF", or a gif URL followed by a
        // query string, goes to PhotoView.
        if (url.endsWith("gif")) {
            child = new GifView(container.getContext());
            child.setTag("gif");
            JoymeApp.mGifImageLoader.displayImage(url, child, ImageViewerActivity.defaultOptions, new GifImageLoadingListener(this, child));
        } else {
            child = new PhotoView(container.getContext());
            JoymeApp.mImageLoader.displayImage(url, child, ImageViewerActivity.defaultOptions);
        }

        // The pager does not add pages itself, so the view must be attached to the container here.
        container.addView(child, layoutParams);
        
        return child;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Both the tag and the type are checked before GifView.destroy is called on a page being
        // removed.
        if ("gif".equals(((View) object).getTag()) && (object instanceof GifView)) {
            ((GifView) object).destroy();
        }

        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    
}
