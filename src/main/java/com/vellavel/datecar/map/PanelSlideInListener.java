/*
 * Animation listener that hides the map background as the slide-in starts and hands over to the
 * fragment's animateShow when it ends.
 */
package com.vellavel.datecar.map;

import android.view.View;
import android.view.animation.Animation;

class PanelSlideInListener implements Animation.AnimationListener {
	final MapFragment owner;

	PanelSlideInListener(final MapFragment owner){
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.animateShow();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		owner.mapBgImage.setVisibility(View.GONE);
	}
}
