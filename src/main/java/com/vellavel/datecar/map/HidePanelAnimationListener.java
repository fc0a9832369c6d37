/*
 * Animation listener that acts only when the hide animation ends: it hides the map background and
 * both passenger panels, shows the car panel, then posts message 3 to the fragment's
 * markerHandler.
 */
package com.vellavel.datecar.map;

import android.view.View;
import android.view.animation.Animation;

class HidePanelAnimationListener implements Animation.AnimationListener {
	final MapFragment owner;

	HidePanelAnimationListener(final MapFragment owner){
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.mapBgImage.setVisibility(View.GONE);
		owner.passengerReleaseMessageLayout.setVisibility(View.GONE);
		owner.passengerDateLayout.setVisibility(View.GONE);
		owner.carDateLayout.setVisibility(View.VISIBLE);
		owner.markerHandler.sendEmptyMessage(3);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
