/*
 * Shows one header image with its author, title and description as a pager page. newInstance fills
 * the item, position and a shared contentView; onCreate builds the image options; onCreateView
 * inflates the holder, fills its texts and starts the image load with a listener that is handed
 * this fragment. adjustContentViewSize is static and takes the fragment explicitly, so code
 * holding only the fragment can resize contentView to a loaded bitmap's aspect ratio. Page start
 * and end are reported to TCAgent on resume and pause.
 */
package com.meldarex.gamenews.ui.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meldarex.gamenews.R;
import com.meldarex.gamenews.app.JoymeApp;
import com.meldarex.gamenews.bean.HeadImageItem;
import com.meldarex.gamenews.ui.activity.PageHolders;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.tendcloud.tenddata.TCAgent;

public class AutoImageFragment extends Fragment implements PageHolders{

    HeadImageItem item = null;

    private DisplayImageOptions imageOptions = null;

    private String imageUrl = "";

    View contentView;
    int position;

    // 按图片宽高比调整contentView的高度
    static void adjustContentViewSize(AutoImageFragment fragment, Bitmap bitmap) {
        // Does nothing for a null or recycled bitmap, or while contentView is unset.
        if (bitmap != null && !bitmap.isRecycled() && fragment.contentView != null) {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            int viewWidth;
            // Before layout the view reports width 0, so the app context's display width stands
            // in.
            if (fragment.contentView.getWidth() == 0) {
                viewWidth = JoymeApp.getContext().getDM().widthPixels;
            } else {
                viewWidth = fragment.contentView.getWidth();
            }
            int viewHeight = fragment.contentView.getHeight();
            // Height follows the bitmap's height-to-width ratio. For an 800x400 bitmap on a
            // 1080-wide view, 400*1080/800 gives 540. The product is an int before the float
            // division, and the cast truncates.
            int scaledHeight = (int) ((float) (bitmapHeight * viewWidth) / bitmapWidth);
            // Layout params are replaced and a layout requested only when the height differs, so
            // repeat calls with the same bitmap change nothing.
            if (scaledHeight != viewHeight) {
                ViewGroup.LayoutParams layoutParams = fragment.contentView.getLayoutParams();
                layoutParams.width = viewWidth;
                layoutParams.height = scaledHeight;
                fragment.contentView.setLayoutParams(layoutParams);
                fragment.contentView.requestLayout();
            }
        }
    }

    /**
     * Instances come from newInstance, which sets the item, the position and an outside
     * contentView that is not restored from saved state.
     */
    public AutoImageFragment(){}
	
	public static AutoImageFragment newInstance(HeadImageItem item ,View contentView, int position){
        AutoImageFragment fragment = new AutoImageFragment();
		
		// A null item leaves the field null. onCreateView then loads an empty URL, which these
		// options answer with the imageview_bg placeholder, and leaves the texts unset.
		if(item != null){
			fragment.item = item;
		}
		fragment.position = position;
		fragment.contentView = contentView;
		
		return fragment;
	}

    @Override
	public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        // Images skip the memory cache and use the disk cache only. They decode as RGB_565 at two
        // bytes per pixel and scale exactly to the target. The view keeps its previous drawable
        // while loading, and the new image fades in over 200 ms.
        imageOptions = new DisplayImageOptions.Builder()
                                .showImageOnLoading(R.drawable.imageview_bg)
                                .showImageForEmptyUri(R.drawable.imageview_bg)
                                .showImageOnFail(R.drawable.imageview_bg)
                                .resetViewBeforeLoading(false)
                                .cacheInMemory(false)
                                .cacheOnDisk(true)
                                .imageScaleType(ImageScaleType.EXACTLY)
                                .bitmapConfig(Bitmap.Config.RGB_565)
                                .displayer(new FadeInBitmapDisplayer(200))
                                .build();
	}

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        final AutoImageHolder holder = new AutoImageHolder(JoymeApp.getContext(), R.layout.layout_home_pager_list_item);
        // The image fills the parent and is center-cropped, so it covers the page whatever its
        // ratio.
        holder.img.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
        holder.img.setScaleType(ImageView.ScaleType.CENTER_CROP);

        if(item != null){
            imageUrl = item.getPicUrl();
            holder.author.setText("by " + item.getAuthor());
            holder.title.setText(item.getMenuName());
            holder.desc.setText(item.getMenuDesc());
        }

        JoymeApp.mImageLoader.displayImage(imageUrl, holder.img, imageOptions, new AutoImageLoadingListener(this));

        holder.parent.setOnClickListener(new AutoImageClickListener(this));
		return holder.parent;
	}

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(getActivity(), "AutoImageFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(getActivity(), "AutoImageFragment");
    }

    @Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// HeadImageItem goes into the bundle as a Parcelable, and only when it is set.
		if (item != null)
		{
			outState.putParcelable("AutoImageFragment:item", item);
		}
		
	}

}
