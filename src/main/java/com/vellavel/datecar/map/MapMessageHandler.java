/*
 * Main-thread handler that drives the map fragment's car markers by message code, reading and
 * writing the fragment's fields directly. Code 2 rebuilds the marker manager around releaseCars
 * and requests each car's photo, and MarkerImageLoadListener adds the markers later. Codes 7, 8
 * and 9 store sex filter 0, 1 or 2 in preferences, clear the markers and redraw all, female or
 * male cars. Code 11 routes clicks on the car panel's two images to the fragment itself.
 */
package com.vellavel.datecar.map;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.vellavel.datecar.entity.ReleaseCar;
import com.vellavel.datecar.util.UserInfoDao;
import com.vellavel.map.CarMarkerManager;
import com.vellavel.map.MarkerListener;
import com.vellavel.map.OverlayListener;

import java.util.List;

class MapMessageHandler extends Handler {
	final MapFragment owner;

	MapMessageHandler(final MapFragment owner){
		this.owner = owner;
	}
	@Override
	public void dispatchMessage(Message msg) {
		switch(msg.what){
		case 1:
			owner.loadingLayoutView.setVisibility(View.GONE);
			owner.nearNotWorkLayout.setVisibility(View.GONE);
			owner.refreshReleaseCars(owner.releaseCars);
			break;
		case 2:
			// Skips the rebuild once the fragment has left its activity, because the manager is
			// built from that activity and its application context.
			if(owner.getActivity() == null)
				break;
			// Replaces any earlier manager. The fragment is registered as both marker callback and
			// overlay listener, so it must implement both interfaces or these casts throw.
			owner.markerManager = new CarMarkerManager(owner.aMap, owner.dpToPx(owner.getActivity().getApplicationContext(), owner.defaultSeconds),owner.getActivity().getApplicationContext(),owner.getActivity(),owner.releaseCars,owner.latitude,owner.longitude);
			owner.markerManager.setCallback((MarkerListener)owner);
			owner.markerManager.setListener((OverlayListener)owner);

			if(owner.releaseCars != null){
				for(int i=0;i<owner.releaseCars.size();i++){
					ReleaseCar item = owner.releaseCars.get(i);
					
					String imgUrl = "";
					if(item!=null){
						if (item.getPhotoName().contains("/")) {
							imgUrl = "file://" + item.getPhotoName();
						} else {
							imgUrl = item.getPhotoPath() + item.getPhotoName()+"?imageView2/1/w/200/h/200";
						}
					}
					LatLng coorLatLng = new LatLng(item.getLat(), item.getLon());
					// the marker is added once its image has loaded
					owner.imageLoader.loadImage(imgUrl, new MarkerImageLoadListener(this,item));
				}
			}
			break;
		case 3:
			// Requests the list, then moves the camera to the fragment's own latitude and
			// longitude in one step and sets zoom 13 in a second.
			owner.requestFetchList();
			owner.aMap.moveCamera(CameraUpdateFactory
					.changeLatLng(new LatLng(owner.latitude, owner.longitude)));
			owner.aMap.moveCamera(CameraUpdateFactory.zoomTo(13));
			break;
		case 5:
			owner.refreshReleaseCars(owner.releaseCars);
			break;
		case 6:
			owner.addCarMarkers(owner.releaseCars);
			break;
		case 7:
			// Codes 7 to 9 need markerManager to exist already, which code 2 provides. commit
			// writes the filter synchronously before the markers are redrawn.
			owner.sexMapPrefs.edit().putInt("sex", 0).commit();
			owner.markerManager.clearAll();
			owner.addCarMarkers(owner.releaseCars);
			break;
		case 8:
			owner.sexMapPrefs.edit().putInt("sex", 1).commit();
			owner.markerManager.clearAll();
			List<ReleaseCar> femaleCars = owner.getFemaleCars();
			owner.addCarMarkers(femaleCars);
			break;
		case 9:
			owner.sexMapPrefs.edit().putInt("sex", 2).commit();
			owner.markerManager.clearAll();
			List<ReleaseCar> maleCars = owner.getMaleCars();
			owner.addCarMarkers(maleCars);
			break;
		case 10:
			// Case 10: car status 0 selects mapType 0 and any other status selects 2 and the car
			// owner's layout. Markers added later pick up this mapType.
			owner.userType = UserInfoDao.getCarStatus(owner.getActivity());
			if(owner.userType == 0){
				owner.mapType = 0;
			}else{
				owner.mapType = 2;
				owner.carDateLayout.setVisibility(View.VISIBLE);
				owner.passengerDateLayout.setVisibility(View.GONE);
				owner.passengerReleaseMessageLayout.setVisibility(View.GONE);
				owner.passengerDateChooseImage.setVisibility(View.VISIBLE);
				owner.passengerTitleText.setVisibility(View.VISIBLE);
			}
			break;
			case 11:
				owner.carDateSetImage.setOnClickListener(owner);
				owner.carDateChooseImage.setOnClickListener(owner);
				break;
		}
	}
}
