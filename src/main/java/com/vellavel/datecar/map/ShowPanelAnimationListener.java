/*
 * Animation listener that acts when the show animation ends: it hides the map background, posts
 * message 4 to overlayHandler and swaps the car panel for the passenger panels. It then moves the
 * camera to the fragment's latitude and longitude in one step and sets zoom 13 in a second.
 */
package com.vellavel.datecar.map;

import android.view.View;
import android.view.animation.Animation;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;

class ShowPanelAnimationListener implements Animation.AnimationListener {
	final MapFragment owner;

	ShowPanelAnimationListener(final MapFragment owner){
		this.owner = owner;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.mapBgImage.setVisibility(View.GONE);
		owner.overlayHandler.sendEmptyMessage(4);
		owner.passengerReleaseMessageLayout.setVisibility(View.VISIBLE);
		owner.passengerDateLayout.setVisibility(View.VISIBLE);
		owner.carDateLayout.setVisibility(View.GONE);
		owner.passengerDateChooseImage.setVisibility(View.VISIBLE);
		owner.aMap.moveCamera(CameraUpdateFactory
				.changeLatLng(new LatLng(owner.latitude, owner.longitude)));
		owner.aMap.moveCamera(CameraUpdateFactory.zoomTo(13));
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}
}
