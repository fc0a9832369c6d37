/*
 * Handler for the map fragment's passenger-side updates, keyed on message code. Code 1 hides the
 * loading views and passes the bundle's "type" int to handleRefreshResult. Code 3 rebuilds the
 * marker manager around pendingCars and adds every car at once as a passenger marker, without
 * waiting for images. Code 5 marks a mobile number as registered, and code 6 adds a release
 * message only while the fragment is still attached.
 */
package com.vellavel.datecar.map;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.vellavel.datecar.entity.MessageStatus;
import com.vellavel.datecar.entity.MyMarker;
import com.vellavel.datecar.entity.ReleaseCar;
import com.vellavel.map.CarMarkerManager;
import com.vellavel.map.MarkerItem;
import com.vellavel.map.MarkerListener;
import com.vellavel.map.OverlayListener;

class MapUpdateHandler extends Handler {
	final MapFragment owner;

	MapUpdateHandler(final MapFragment owner){
		this.owner = owner;
	}
	@Override
	public void dispatchMessage(Message msg) {
		switch(msg.what){
		case 1:
			owner.loadingLayoutView.setVisibility(View.GONE);
			owner.nearNotWorkLayout.setVisibility(View.GONE);
			Bundle data = msg.getData();
			owner.handleRefreshResult(data.getInt("type"));
			break;
		case 2:
			owner.addPassengerMarkers(owner.pendingCars);
			break;
		case 3:
			if(owner.getActivity() == null)
				break;
			// Builds a fresh manager each time, and each addItem below is followed by reapplying
			// the fragment's current mapType as the refresh mode.
			owner.markerManager = new CarMarkerManager(owner.aMap, owner.dpToPx(owner.getActivity().getApplicationContext(), owner.defaultSeconds),owner.getActivity().getApplicationContext(),owner.getActivity(),owner.pendingCars,owner.latitude,owner.longitude);
			owner.markerManager.setCallback((MarkerListener)owner);
			owner.markerManager.setListener((OverlayListener)owner);
			if(owner.pendingCars != null){
				for(int i=0;i<owner.pendingCars.size();i++){
					ReleaseCar item = owner.pendingCars.get(i);
					MyMarker myMarker = new MyMarker();
					myMarker.setCheck(false);
					myMarker.setReleaseCar(item);
					// The passenger flag is what sets these markers apart from those that
					// MarkerImageLoadListener adds.
					myMarker.setPassenger(true);
					LatLng latLng = new LatLng(item.getLat(),item.getLon());
					MarkerItem markerItem = new MarkerItem(item.getId(), latLng, "", myMarker);
					owner.markerManager.addItem(markerItem);
					if(owner.markerManager!=null)
					owner.markerManager.setRefreshMode(owner.mapType);
				}
			}
			break;
		case 4:
			owner.requestNearbySearch(0);
			break;
		case  5:
			Bundle bundle = msg.getData();
			if(owner.markerManager != null){
				// A registration that arrives before any manager exists is dropped.
				owner.markerManager.markRegistered(bundle.getString("mobile"));
			}
			break;
		case 6:
			// Expects a MessageStatus under "message_status". Any other serialized type throws
			// ClassCastException here. Dropped once the map has left its activity.
			MessageStatus messageStatus = (MessageStatus)msg.getData().getSerializable("message_status");
			if(owner.getActivity() != null)
				owner.addReleaseMessage(messageStatus);
			break;
		}
	}
}
