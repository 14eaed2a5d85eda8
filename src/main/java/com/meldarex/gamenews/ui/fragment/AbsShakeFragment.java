package com.meldarex.gamenews.ui.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.meldarex.gamenews.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public abstract class AbsShakeFragment extends Fragment{
	
	protected ShakeOptionListener mShakeOptionListener;
	/**
	 * Every image shares the same loading placeholder for loading, empty URI and failure, and is
	 * shown through RoundedBitmapDisplayer tied to this fragment.
	 */
	protected DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisc(true)
			.showImageOnLoading(R.drawable.image_loading)
			.showImageForEmptyUri(R.drawable.image_loading)
			.showImageOnFail(R.drawable.image_loading)
			.displayer(new RoundedBitmapDisplayer(this))
			.build();

    @Override
    public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement ShakeOptionListener, or this cast throws
		// ClassCastException on attach.
		mShakeOptionListener = (ShakeOptionListener) activity;
    }
}
