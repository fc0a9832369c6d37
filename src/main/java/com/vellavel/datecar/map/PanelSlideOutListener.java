/*
 * Animation listener that hides the map background as the slide-out starts and hands over to the
 * fragment's animateHide when it ends.
 */
package com.vellavel.datecar.map;

import android.view.View;
import android.view.animation.Animation;

class PanelSlideOutListener implements Animation.AnimationListener {
	final MapFragment owner;

	PanelSlideOutListener(final MapFragment owner){
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.animateHide();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		owner.mapBgImage.setVisibility(View.GONE);
	}
}
