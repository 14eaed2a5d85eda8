/*
 * Chains the result views' animations: each time one animation ends, the next view in
 * fragment.resultViews is animated, until the index passes the last view.
 */
package com.meldarex.gamenews.ui.fragment;

import com.nineoldandroids.animation.Animator;

final class ShakeResultAnimListener implements Animator.AnimatorListener {
	
	final ShakeResultFragment fragment;

	ShakeResultAnimListener(ShakeResultFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onAnimationStart(Animator animation) {
		
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		// Example with three views and resultIndex 1: view 1 is animated and the index moves to 2,
		// then view 2 is animated. At index 3 the chain stops.
		if(fragment.resultViews != null && fragment.resultIndex < fragment.resultViews.size()) {
			fragment.animateView(fragment.resultViews.get(fragment.resultIndex++));
		}
	}

	@Override
	public final void onAnimationCancel(Animator animation) {
		
	}

	@Override
	public final void onAnimationRepeat(Animator animation) {
		
	}
}
