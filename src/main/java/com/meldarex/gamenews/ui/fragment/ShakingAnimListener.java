/*
 * Plays the shaking screen's info views one after another. After the last one ends, it closes the
 * info panel and, only if the game has loaded, asks the shake activity to show the success
 * fragment.
 */
package com.meldarex.gamenews.ui.fragment;

import com.meldarex.gamenews.ui.activity.ShakeActivity;
import com.nineoldandroids.animation.Animator;

final class ShakingAnimListener implements Animator.AnimatorListener {
	
	final ShakingFragment fragment;

	ShakingAnimListener(ShakingFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onAnimationStart(Animator animation) {
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		if (fragment.infoViews != null
				&& fragment.infoIndex < fragment.infoViews.size()) {
			// The post-increment moves infoIndex on before the next end callback reads it.
			fragment.animateInfoView(fragment.infoViews.get(fragment.infoIndex++));
		} else {
			fragment.closeInfoPannel();
			if (fragment.gameLoaded) {
				fragment.mShakeOptionListener.showFragment(ShakeActivity.SHAKE_SUCCESS);
			}
		}
	}

	@Override
	public final void onAnimationCancel(Animator animation) {
	}

	@Override
	public final void onAnimationRepeat(Animator animation) {
	}
}
