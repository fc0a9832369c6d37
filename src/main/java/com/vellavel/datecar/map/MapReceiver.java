/*
 * Applies map and date-status updates sent as broadcasts to a MapFragment, choosing the work by
 * the integer "type" extra. Each branch changes the fragment's panels, markers, timers and
 * newMapPrefs directly, so it must run on the UI thread while the fragment's views exist. Branches
 * share state through the preferences. Type 2 stores "map_mobile", which types 8 and 9 later read
 * to address the location message. Type 4 rebuilds the other party from "map_accept_*" keys, which
 * this class never writes.
 */
package com.vellavel.datecar.map;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.vellavel.datecar.entity.ReleaseCar;
import com.vellavel.datecar.entity.UserInfo;
import com.vellavel.datecar.util.CommonUtil;
import com.vellavel.datecar.util.PreferenceUtil;
import com.vellavel.datecar.util.UserInfoDao;

import java.util.ArrayList;
import java.util.List;

public class MapReceiver extends BroadcastReceiver {
	final MapFragment mapFragment;

	public MapReceiver(MapFragment mapFragment) {
		this.mapFragment = mapFragment;
	}

	@Override
	public void onReceive(final Context context, Intent intent) {
		if (intent == null) {
			return;
		}
		// A missing "type" reads as 0, which matches no branch, so the broadcast is ignored.
		int type = intent.getIntExtra("type", 0);
		// "bid" is read for every broadcast but only used by the type 11 branch.
		final int bid = intent.getIntExtra("bid", 0);
		// Type 1 switches the screen to the waiting-for-passenger panel, hides the other date
		// panels and shows the sender's nickname.
		if (type == 1) {
			String nickName = intent.getStringExtra("nickname");
			mapFragment.dateCarWaitPassengerLayout.setVisibility(View.VISIBLE);

			mapFragment.carDateLayout.setVisibility(View.GONE);
			mapFragment.passengerDateLayout.setVisibility(View.GONE);
			mapFragment.passengerDateTimeLayout.setVisibility(View.GONE);
			mapFragment.dateCarStartLayout.setVisibility(View.GONE);

			mapFragment.passengerWaitNumberLayout.setVisibility(View.GONE);

			mapFragment.passengerReleaseMessageLayout.setVisibility(View.GONE);
			mapFragment.passengerDateChooseImage.setVisibility(View.GONE);

			mapFragment.waitNameText.setText(nickName);

		} else if (type == 2) {

			// Type 2 pairs the local release with the selected car: both get the same
			// straight-line distance and are drawn as the only two markers. The float metres are
			// truncated by the cast, so 1234.7 m is stored as "1234".
			ReleaseCar selectCar = (ReleaseCar) intent
					.getSerializableExtra("releaseCar");
			// The selected car's position is measured against the user's own release, which is
			// rebuilt here with the flag set to true.
			ReleaseCar releaseCar = mapFragment.buildMyRelease(true);
			int distance = (int) AMapUtils.calculateLineDistance(new LatLng(
					selectCar.getLat(), selectCar.getLon()), new LatLng(
					releaseCar.getLat(), releaseCar.getLon()));
			releaseCar.setRestMin(CommonUtil.estimateMinutes(distance));
			releaseCar.setDistance(distance + "");

			// Own release goes in first and the selected car second; the selected car is flagged
			// as located and as the chosen person before markers are drawn.
			List<ReleaseCar> list = new ArrayList<ReleaseCar>();
			list.add(releaseCar);
			selectCar.setDistance(distance + "");
			selectCar.setRestMin(CommonUtil.estimateMinutes(distance));
			selectCar.setIs_car(2);
			selectCar.setLocation(true);
			selectCar.setSelectPerson(true);
			list.add(selectCar);
			// Markers are cleared before the new pair is added so no stale cars stay on the map;
			// clearing is skipped when no marker manager exists yet.
			if (mapFragment.markerManager != null)
				mapFragment.markerManager.clearAll();
			mapFragment.addCarMarkers(list);

			// Each preference edit is committed synchronously. "location" and "select_person" are
			// stored as true to mirror the flags set on the selected car.
			mapFragment.newMapPrefs.edit().putBoolean("location", true)
					.commit();
			mapFragment.newMapPrefs.edit()
					.putBoolean("select_person", true).commit();

			mapFragment.dateCarStartLayout.setVisibility(View.GONE);
			mapFragment.carDateLayout.setVisibility(View.GONE);
			mapFragment.passengerReleaseMessageLayout.setVisibility(View.GONE);
			mapFragment.passengerDateLayout.setVisibility(View.GONE);
			mapFragment.passengerDateTimeLayout.setVisibility(View.GONE);
			mapFragment.dateCarWaitPassengerLayout.setVisibility(View.GONE);
			mapFragment.passengerWaitNumberLayout.setVisibility(View.GONE);
			mapFragment.passengerDateChooseImage.setVisibility(View.GONE);
			
			mapFragment.carDateLayout.setVisibility(View.GONE);
			mapFragment.passengerDateLayout.setVisibility(View.GONE);
			
			// The second timer is stopped once a partner is chosen, so its ticks no longer update
			// the screen.
			if (mapFragment.secondTimer != null)
				mapFragment.secondTimer.cancel();

			// The partner's phone, photo name and nickname are persisted. "map_mobile" is the
			// address types 8 and 9 use to send the location.
			mapFragment.newMapPrefs.edit()
					.putString("map_mobile", selectCar.getPhone()).commit();
			mapFragment.newMapPrefs.edit()
					.putString("map_photo_name", selectCar.getPhotoName())
					.commit();
			mapFragment.newMapPrefs.edit()
					.putString("map_nick_name", selectCar.getNickName())
					.commit();

			mapFragment.passengerWaitStartLayout.setVisibility(View.VISIBLE);
			mapFragment.passengerEachOtherLayout.setVisibility(View.VISIBLE);

			// Loads the partner's basic profile by phone with 2 as its second argument.
			mapFragment.requestUserBasicInfo(selectCar.getPhone(), 2);
		} else if (type == 3) {
			ReleaseCar releaseCar = (ReleaseCar) intent
					.getSerializableExtra("releasecar");
			// Type 3 shows how many people are waiting, parsed from the release's require string.
			// For example, "3" shows 3 with the registration click handler, "0" shows the
			// no-person text with the empty handler, and "abc" throws, is swallowed, and leaves
			// screen and "number" unchanged.
			if (releaseCar.getRequire() != null) {
				try {
					int number = Integer.valueOf(releaseCar.getRequire());
					if (number <= 0) {
						mapFragment.passengerNumberLayout
								.setVisibility(View.GONE);
						mapFragment.noPersonText.setVisibility(View.VISIBLE);
						mapFragment.passengerWaitNumberLayout
								.setOnClickListener(new MapReceiverEmptyClickListener(this));
					} else {
						mapFragment.passengerNumberLayout
								.setVisibility(View.VISIBLE);
						mapFragment.waitNumberText.setText(releaseCar
								.getRequire());
						mapFragment.noPersonText.setVisibility(View.GONE);
						mapFragment.passengerWaitNumberLayout
								.setOnClickListener(new MapReceiverRegistrationClickListener(
										this));
					}
					// "number" is only stored after a successful parse, for zero and negative
					// counts as well as positive ones.
					mapFragment.newMapPrefs.edit().putInt("number", number)
							.commit();
				} catch (Exception e) {
				}
			}
		} else if (type == 4) {
			// Type 4 rebuilds the other party from the "map_accept_*" preferences and draws it
			// beside the user. If the stored latitude or longitude is empty or not numeric,
			// Double.valueOf throws before any view changes, and the exception is logged.
			try {
				List<ReleaseCar> freeCars = new ArrayList<ReleaseCar>();
				ReleaseCar freeCar = new ReleaseCar();
				freeCar.setPhone(mapFragment.newMapPrefs.getString(
						"map_accept_mobile", ""));
				int sex = mapFragment.newMapPrefs.getInt("map_accept_sex", 0);
				freeCar.setSex(sex);
				freeCar.setNickName(mapFragment.newMapPrefs.getString(
						"map_accept_nickname", ""));
				freeCar.setPhotoName(mapFragment.newMapPrefs.getString(
						"map_accept_photo_name", ""));
				freeCar.setPhotoPath(mapFragment.newMapPrefs.getString(
						"map_accept_photo_path", ""));
				freeCar.setRequire(mapFragment.newMapPrefs.getString(
						"map_accept_require", ""));
				freeCar.setLat(Double.valueOf(mapFragment.newMapPrefs
						.getString("map_accept_lat", "")));
				freeCar.setLon(Double.valueOf(mapFragment.newMapPrefs
						.getString("map_accept_lon", "")));
				freeCar.setSelectPerson(true);
				freeCar.setLocation(true);
				// The stored sex is passed as the second argument of the profile request.
				mapFragment.requestUserBasicInfo(freeCar.getPhone(), sex);
				mapFragment.dateCarStartLayout.setVisibility(View.GONE);
				mapFragment.carDateLayout.setVisibility(View.GONE);
				mapFragment.passengerReleaseMessageLayout
						.setVisibility(View.GONE);
				mapFragment.passengerDateLayout.setVisibility(View.GONE);
				mapFragment.passengerDateTimeLayout.setVisibility(View.GONE);
				mapFragment.dateCarWaitPassengerLayout.setVisibility(View.GONE);
				mapFragment.passengerWaitNumberLayout.setVisibility(View.GONE);
				mapFragment.passengerDateChooseImage.setVisibility(View.GONE);
				mapFragment.passengerWaitStartLayout.setVisibility(View.VISIBLE);
				mapFragment.passengerEachOtherLayout.setVisibility(View.GONE);
				mapFragment.carStartBottomLayout.setVisibility(View.VISIBLE);
				mapFragment.carWaitLayout.setVisibility(View.VISIBLE);

				// The other party's is_car value follows the map mode: 2 when mapType is 0,
				// otherwise 0.
				if (mapFragment.mapType == 0) {
					freeCar.setIs_car(2);
				} else {
					freeCar.setIs_car(0);
				}

				// 对方位置与当前位置的距离
				int distance = (int) AMapUtils.calculateLineDistance(new LatLng(
						freeCar.getLat(), freeCar.getLon()), new LatLng(
						mapFragment.latitude, mapFragment.longitude));
				freeCar.setDistance(distance + "");
				freeCar.setRestMin(CommonUtil.estimateMinutes(distance));
				freeCars.add(freeCar);

				// "me" is built from the current user's profile, account and the fragment's live
				// coordinates. It shares the same distance and minutes estimate as the other
				// party.
				UserInfo userInfo = UserInfoDao
						.getCurrentUser(mapFragment.getActivity());
				ReleaseCar me = new ReleaseCar();
				me.setNickName(userInfo.getAlias());
				me.setPhone(UserInfoDao.getAccount(mapFragment.getActivity()));

				me.setSex(userInfo.getSex());
				me.setPhotoName(userInfo.getImage());
				me.setPhotoPath(PreferenceUtil.getString(context, "userpath",
						""));

				me.setLat(mapFragment.latitude);
				me.setLon(mapFragment.longitude);
				me.setRestMin(CommonUtil.estimateMinutes(distance));
				me.setDistance(distance + "米");
				me.setIs_car(userInfo.getIs_car());
				me.setLocation(true);
				freeCars.add(me);
				// Old markers are cleared only when both the map and the marker manager exist; the
				// new pair is added either way.
				if (mapFragment.aMap != null)
					if (mapFragment.markerManager != null)
						mapFragment.markerManager.clearAll();
				mapFragment.addCarMarkers(freeCars);
				String acceptMobile = mapFragment.newMapPrefs.getString(
						"map_accept_mobile", "");

				// The accepted party's phone is read again from the preferences to request and
				// display that user's profile.
				mapFragment.requestUserBasicInfoAndShow(acceptMobile, 0);
			} catch (Exception e) {
				Log.e("MapReceiver", "type 4 handling failed", e);
			}
		} else if (type == 5) {
			// Type 5 ends location sharing. It stores "location" as false, stops polling, clears
			// markers, shows contact status dialog 3 and posts message 4 to the update handler.
			mapFragment.newMapPrefs.edit().putBoolean("location", false)
					.commit();
			if (mapFragment.pollTimer != null)
				mapFragment.pollTimer.cancel();

			if (mapFragment.markerManager != null)
				mapFragment.markerManager.clearAll();
			mapFragment.showContactStatusDialog(3);
			mapFragment.updateHandler.sendEmptyMessage(4);

		} else if (type == 6) {
			try {
				// 坐标格式为 "lat,lon"
				String latlon = intent.getStringExtra("location_lat_lon");
				if (latlon != null) {
					if (latlon.contains(",")) {
						String[] ptsArray = latlon.split(",");
						String lat = ptsArray[0];
						String lon = ptsArray[1];
						// A position update needs both the user's own car and the other car
						// already on the map; without either, nothing is redrawn.
						if (mapFragment.markerManager == null) {
							return;
						}
						ReleaseCar me = mapFragment.markerManager.findSelfCar();
						ReleaseCar end=mapFragment.markerManager.findOtherCar();
						if(me==null||end==null){
							return;
						}
						if (mapFragment.markerManager != null)
							if (mapFragment.aMap != null)
								;
						// The user's own marker follows the fragment's latest coordinates, and the
						// other marker takes the received ones. The distance between them is then
						// recomputed for both.
						me.setLat(mapFragment.latitude);
						me.setLon(mapFragment.longitude);

						end.setLat(Double.valueOf(lat));
						end.setLon(Double.valueOf(lon));
						int distance = (int) AMapUtils
								.calculateLineDistance(new LatLng(end
										.getLat(), end.getLon()),
										new LatLng(mapFragment.latitude,
												mapFragment.longitude));
						me.setDistance(distance + "");
						me.setRestMin(CommonUtil.estimateMinutes(distance));
						end.setDistance(distance + "");
						end.setRestMin(CommonUtil.estimateMinutes(distance));
						List<ReleaseCar> list = new ArrayList<ReleaseCar>();
						list.add(me);
						list.add(end);
						// The marker objects were taken from the manager, so all markers are
						// cleared before the updated pair is added back.
						mapFragment.markerManager.clearAll();
						mapFragment.addCarMarkers(list);
					}
				}
			} catch (Exception e) {
				Log.e("MapReceiver", "type 6 handling failed", e);
			}

		} else if (type == 7) {
			// Type 7 does the same clean-up as type 5 but shows status dialog 1. It leaves the
			// "location" preference and the poll timer as they are.
			if (mapFragment.markerManager != null)
				mapFragment.markerManager.clearAll();

			mapFragment.showContactStatusDialog(1);
			mapFragment.updateHandler.sendEmptyMessage(4);
		} else if (type == 8) {// 向对方发送当前位置
			// The recipient is the phone stored by type 2 plus the chat domain. If type 2 never
			// ran, an empty phone yields an address with only the domain.
			String dateMobile = mapFragment.newMapPrefs.getString("map_mobile",
					"");
			mapFragment.sendLocationMessage(mapFragment.latitude + "," + mapFragment.longitude,
					dateMobile + "@chat.example");
		} else if (type == 9) {// 向对方发送当前位置
			// Type 9 moves to the started-date panels with the pay bar shown, then sends the same
			// location message as type 8.
			mapFragment.passengerEachOtherLayout.setVisibility(View.GONE);
			mapFragment.dateCarStartLayout.setVisibility(View.VISIBLE);
			mapFragment.passengerWaitStartLayout.setVisibility(View.VISIBLE);
			mapFragment.passengerFinishPayBottomLayout
					.setVisibility(View.VISIBLE);
			String dateMobile = mapFragment.newMapPrefs.getString("map_mobile",
					"");
			mapFragment.sendLocationMessage(mapFragment.latitude + "," + mapFragment.longitude,
					dateMobile + "@chat.example");
		} else if (type == 10) {
			// Type 10 shows the fare screen. It stops polling, sets the marker refresh mode to 0,
			// closes any open pay popup, then shows the stored price and oil values.
			if (mapFragment.pollTimer != null)
				mapFragment.pollTimer.cancel();
			if (mapFragment.markerManager != null)
				mapFragment.markerManager.setRefreshMode(0);
			if (mapFragment.payPopup != null) {
				mapFragment.payPopup.dismiss();
			}
			mapFragment.passengerShareOilTopLayout.setVisibility(View.VISIBLE);
			mapFragment.passengerShareOilLayout.setVisibility(View.VISIBLE);

			mapFragment.dateCarStartLayout.setVisibility(View.GONE);
			mapFragment.passengerFinishPayBottomLayout.setVisibility(View.GONE);
			mapFragment.passengerWaitStartLayout.setVisibility(View.GONE);

			String price = mapFragment.newMapPrefs.getString("price", "");
			String oil = mapFragment.newMapPrefs.getString("oil", "");

			mapFragment.showFareText(price, oil);

		} else if (type == 11 && mapFragment.currentUser != null) {
			// Type 11 runs only when a current user is loaded. It stops polling, sets refresh mode
			// 2, swaps to the evaluation panels and shows the matched user for this bid.
			if (mapFragment.pollTimer != null)
				mapFragment.pollTimer.cancel();
			if (mapFragment.markerManager != null)
				mapFragment.markerManager.setRefreshMode(2);
			mapFragment.dateCarEvaluationTopLayout.setVisibility(View.VISIBLE);
			mapFragment.dateCarEvaluationBottomLayout.setVisibility(View.VISIBLE);
			mapFragment.dateCarStartLayout.setVisibility(View.GONE);
			mapFragment.passengerWaitStartLayout.setVisibility(View.GONE);
			mapFragment.carFinishConfirmBottomLayout.setVisibility(View.GONE);
			mapFragment.passengerFinishPayBottomLayout.setVisibility(View.GONE);

			mapFragment.showMatchedUser(1, mapFragment.currentUser, bid);
		}
	}
}
