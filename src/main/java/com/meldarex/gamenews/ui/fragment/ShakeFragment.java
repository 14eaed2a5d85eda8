/*
 * Shows the shake prompt image and runs the fragment_shake animation on it at constant speed
 * through a linear interpolator. The animation starts when the view is built, is cleared when the
 * fragment is hidden, and restarts when the fragment is shown again, but only if it had started
 * before.
 */
package com.meldarex.gamenews.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.meldarex.gamenews.R;
import com.tendcloud.tenddata.TCAgent;

public class ShakeFragment extends AbsShakeFragment {

    private ImageView shakeImage;
    private Animation shakeAnimation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_shake, container,
                false);
        shakeImage = (ImageView) rootView.findViewById(R.id.shake_image);

        shakeAnimation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.fragment_shake);
        shakeAnimation.setInterpolator(new LinearInterpolator());
        if (null != shakeAnimation) {
            shakeImage.startAnimation(shakeAnimation);
        }

        return rootView;
    }
    
    @Override
	public void onResume() {
		super.onResume();
		// Page start and end are paired with onPause for time-on-page analytics.
		TCAgent.onPageStart(getActivity(), "ShakeFragment");
		
	}

	@Override
	public void onPause() {
		super.onPause();
		TCAgent.onPageEnd(getActivity(), "ShakeFragment");
	}

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Clearing the animation while hidden stops it on the image.
        if (hidden) {
            if (null != shakeAnimation) {
                shakeImage.clearAnimation();
            }
        } else {

            // Restarts from the beginning only when hasStarted reports the animation ran before;
            // the image check guards a view that was never built.
            if (null != shakeAnimation && null != shakeImage
                    && shakeAnimation.hasStarted()) {
                shakeImage.clearAnimation();
                shakeImage.startAnimation(shakeAnimation);
            }
        }
    }
}
