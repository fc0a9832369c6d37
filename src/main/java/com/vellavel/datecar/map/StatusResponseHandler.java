/*
 * Turns the server's trip-status reply into the map screen's state. On success it parses a
 * MessageStatus, and it acts only when both code and ecode are zero. Then it hides the loading
 * views, builds a fresh CarMarkerManager and branches on status and releaseStatus. Each branch
 * sets mapType, shows its layouts, writes trip fields to newMapPrefs and often requests the other
 * party's info or places two markers. Worker-thread tasks call back into postStatus, which hands
 * the status to the fragment's overlayHandler as message 6.
 */
package com.vellavel.datecar.map;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.vellavel.datecar.entity.MessageStatus;
import com.vellavel.datecar.entity.ReleaseCar;
import com.vellavel.datecar.util.CommonUtil;
import com.vellavel.datecar.util.UserInfoDao;
import com.vellavel.map.CarMarkerManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

class StatusResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	/**
	 * Every branch drives this fragment's views, prefs, handlers and request methods. The helper
	 * listeners and tasks reach it through owner.fragment.
	 */
	final MapFragment fragment;

	StatusResponseHandler(MapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			MessageStatus status = fragment.cacheManager.parseMessageStatus(
					fragment.getActivity(), new String(responseBody));
			// A nonzero code or ecode leaves every view untouched, including the loading layout.
			if (status.getCode() == 0 && status.getEcode() == 0) {
				fragment.loadingLayoutView.setVisibility(View.GONE);
				fragment.nearNotWorkLayout.setVisibility(View.GONE);
				// Each successful reply replaces any earlier marker manager. The new one starts
				// from the fragment's releaseCars and current position, with defaultSeconds
				// converted by dpToPx as its size argument.
				fragment.markerManager = new CarMarkerManager(fragment.aMap,
						fragment.dpToPx(fragment.getActivity()
								.getApplicationContext(),
								fragment.defaultSeconds), fragment
								.getActivity().getApplicationContext(),
						fragment.getActivity(), fragment.releaseCars,
						fragment.latitude, fragment.longitude);
				// Any status not matched below, such as 24 with releaseStatus 3, gets only the
				// loading changes and the new marker manager. For 0 or -1, a car status of 2 picks
				// the fetch-list path and any other value shows dialog 0.
				if (status.getStatus() == 0 || status.getStatus() == -1) {
					if (UserInfoDao.getCarStatus(fragment.getActivity()) == 2) {
						// 如果是司机则获取接单大厅数据
						fragment.requestFetchList();
					} else {
						// 如果是乘客则没有约车任何信息
						fragment.showContactStatusDialog(0);
					}
				} else if (status.getStatus() == 1) {
					// 我发布的约车已经接上了
					fragment.mapType = 0;
					// showNoPerson runs before the layouts below are made visible, so the
					// visibility set here is the one those views keep.
					fragment.showNoPerson();
					fragment.passengerWaitNumberLayout
							.setVisibility(View.VISIBLE);
					fragment.passengerDateTimeLayout.setVisibility(View.VISIBLE);
					fragment.noPersonText.setVisibility(View.VISIBLE);
					fragment.showContactStatusDialog(0);
					// 接上的司机加入好友
					new Thread(new StatusMessageTask(this, status)).start();
					// The countdown takes getSeconds as milliseconds (90 s becomes 90000), split
					// by CommonUtil into second and minute fields. It starts right after the
					// StatusMessageTask thread, whose post arrives about 3 s later.
					fragment.startCountdown(CommonUtil
							.getSecondField(status.getSeconds() * 1000),
							CommonUtil.getMinuteField(status.getSeconds() * 1000));
					
					// The id is saved so that RegistrationClickListener can read it back later.
					fragment.messageId = status.getMessageId();
					fragment.newMapPrefs.edit()
							.putInt("messageId", fragment.messageId).commit();
				} else if (status.getStatus() == 2) {
					// Status 2 splits on releaseStatus. A value of 1 shows the registration-count
					// views, and any other value shows the waiting layout with the other party's
					// nickname.
					if (status.getReleaseStatus() == 1) {
						fragment.messageId = status.getMessageId();
						fragment.startCountdown(CommonUtil
								.getSecondField(status.getSeconds() * 1000),
								CommonUtil.getMinuteField(status.getSeconds() * 1000));
						// 司机要去乘客 乘客状态的约车
						int registrationNumber = status.getRegistrationNumber();
						fragment.messageId = status.getMessageId();
						fragment.showContactStatusDialog(0);
						// StatusDelayTask posts the status as message 6 after about 3 s, unless
						// the thread is interrupted.
						new Thread(new StatusDelayTask(this, status)).start();
						// A positive count is shown, and the waiting layout then opens
						// RegistrationActivity. Zero or a negative count hides the number layout
						// and installs a listener that does nothing.
						if (registrationNumber > 0) {
							fragment.passengerDateTimeLayout
									.setVisibility(View.VISIBLE);
							fragment.passengerWaitNumberLayout
									.setVisibility(View.VISIBLE);
							fragment.passengerNumberLayout
									.setVisibility(View.VISIBLE);
							fragment.waitNumberText.setText(String
									.valueOf(registrationNumber));
							fragment.passengerWaitNumberLayout
									.setOnClickListener(new RegistrationClickListener(this));
						} else {
							fragment.passengerDateTimeLayout
									.setVisibility(View.VISIBLE);
							fragment.passengerWaitNumberLayout
									.setVisibility(View.VISIBLE);
							fragment.passengerNumberLayout
									.setVisibility(View.GONE);
							fragment.noPersonText.setVisibility(View.VISIBLE);
							fragment.passengerWaitNumberLayout
									.setOnClickListener(new EmptyClickListener(
											this));
						}
						
						// Whichever count path ran, the release, date and start layouts are hidden
						// afterward.
						fragment.carDateLayout.setVisibility(View.GONE);
						fragment.passengerReleaseMessageLayout
								.setVisibility(View.GONE);
						fragment.passengerDateLayout.setVisibility(View.GONE);
						fragment.dateCarStartLayout.setVisibility(View.GONE);
						fragment.dateCarWaitPassengerLayout
								.setVisibility(View.GONE);
						fragment.noPersonText.setVisibility(View.GONE);
						// The empty message 3 is queued on updateHandler, so its handling runs on
						// that handler's looper after this method returns.
						fragment.updateHandler
								.sendEmptyMessage(3);
						fragment.mapType = 0;
						// registrationId and messageId both store the same id, and each commit is
						// a separate synchronous write.
						fragment.newMapPrefs
								.edit()
								.putInt("registrationId", fragment.messageId)
								.commit();
						fragment.newMapPrefs.edit()
								.putInt("messageId", fragment.messageId)
								.commit();
					} else {
						// 乘客要去找司机 司机的状态约车
						String nickName = status.getNickName();
						fragment.messageId = status.getMessageId();
						fragment.carDateLayout.setVisibility(View.GONE);
						fragment.passengerReleaseMessageLayout
								.setVisibility(View.GONE);
						fragment.passengerDateTimeLayout
								.setVisibility(View.GONE);
						fragment.passengerDateLayout.setVisibility(View.GONE);
						fragment.dateCarStartLayout.setVisibility(View.GONE);
						fragment.dateCarWaitPassengerLayout
								.setVisibility(View.GONE);
						fragment.dateCarWaitPassengerLayout
								.setVisibility(View.VISIBLE);
						// The nickname comes straight from the status, and the fetch-list request
						// that follows refreshes the released trips around the user.
						fragment.waitNameText.setText(nickName);
						// 获取当前所有发布的约车
						fragment.requestFetchList();
						// The other party's mobile and the release coordinates are stored as
						// strings. String.valueOf turns 31.2 into "31.2".
						fragment.mapType = 2;
						fragment.newMapPrefs
								.edit()
								.putString("map_accept_mobile",
										status.getEachOtherMobile()).commit();
						fragment.newMapPrefs
								.edit()
								.putString("map_accept_lat",
										String.valueOf(status.getReleaseLat())).commit();
						fragment.newMapPrefs
								.edit()
								.putString("map_accept_lon",
										String.valueOf(status.getReleaseLon())).commit();
						// After these writes, a MobileMessageTask thread sends the other party's
						// mobile as message 5 after about 3 s.
						fragment.newMapPrefs.edit()
								.putInt("registrationId", fragment.messageId)
								.commit();
						fragment.newMapPrefs.edit()
								.putInt("messageId", fragment.messageId)
								.commit();
						// 对方手机加入好友
						new Thread(new MobileMessageTask(this, status)).start();
					}

				} else if (status.getStatus() == 24
						&& status.getReleaseStatus() == 2) {
					// 上车中
					if (status.getReleaseStatus() == 1) {
						fragment.mapType = 0;
					} else {
						fragment.mapType = 2;
					}
					fragment.showNoPerson();
					// The trip-in-progress views come up, including the finish-confirm bar that
					// FinishTripResponseHandler hides again once the trip ends.
					fragment.passengerWaitStartLayout.setVisibility(View.VISIBLE);
					fragment.dateCarStartLayout.setVisibility(View.VISIBLE);
					fragment.carFinishConfirmBottomLayout.setVisibility(View.VISIBLE);
					// map_accept_id and map_accept_mobile keep this trip's id and the other
					// party's number.
					fragment.newMapPrefs
							.edit()
							.putInt("map_accept_id",
									status.getMessageId()).commit();
					fragment.newMapPrefs
							.edit()
							.putString("map_accept_mobile",
									status.getEachOtherMobile()).commit();
					// The other party's basic info is requested with mode 0 here, while the
					// drop-off and passenger-meets-driver branches pass 2.
					fragment.requestUserBasicInfo(status.getEachOtherMobile(),
							0);
					// Two markers are built. The user's own marker sits at the current position
					// and the other party's at the friend coordinates, and both carry the same
					// distance and estimated minutes.
					List<ReleaseCar> carList = new ArrayList<ReleaseCar>();
					final ReleaseCar myReleaseCar = fragment.buildMyRelease(true);
					myReleaseCar.setLat(fragment.latitude);
					myReleaseCar.setLon(fragment.longitude);
					myReleaseCar.setIs_car(2);
					// The straight-line distance from the current position to the friend position
					// is truncated to an int, so 1234.7 becomes 1234. That value feeds both
					// distance strings and CommonUtil.estimateMinutes.
					int distance = (int) AMapUtils
							.calculateLineDistance(new LatLng(fragment.latitude,
									fragment.longitude), new LatLng(status
									.getFriendLat(), status.getFriendLon()));
					myReleaseCar.setRestMin(CommonUtil
							.estimateMinutes(distance));
					myReleaseCar.setDistance(String.valueOf(distance));
					carList.add(myReleaseCar);
					final ReleaseCar friendReleaseCar = new ReleaseCar();
					friendReleaseCar.setPhone(status.getEachOtherMobile());
					friendReleaseCar.setLat(status.getFriendLat());
					friendReleaseCar.setLon(status.getFriendLon());
					friendReleaseCar.setDistance(String.valueOf(distance));
					friendReleaseCar.setRestMin(CommonUtil
							.estimateMinutes(distance));
					friendReleaseCar.setIs_car(0);
					// Only the other party's marker is flagged with setLocation and
					// setSelectPerson.
					friendReleaseCar.setLocation(true);
					friendReleaseCar.setSelectPerson(true);
					carList.add(friendReleaseCar);
					// Existing markers are cleared first, and then the two-entry list goes to
					// addCarMarkers.
					if (fragment.markerManager != null) {
						fragment.markerManager.clearAll();
					}
					fragment.addCarMarkers(carList);
					// Polling starts with an address made of the other party's mobile plus a fixed
					// suffix, and the current position as "lat,lon". For example, 31.2 and 121.4
					// give "31.2,121.4".
					fragment.startPollTimer(
							status.getEachOtherMobile() + "@chat.example",
							fragment.latitude + "," + fragment.longitude);
				} else if (status.getStatus() == 24
						&& status.getReleaseStatus() == 1) {
					// 下车中
					if (status.getReleaseStatus() == 1) {
						// 乘客是下车中状态
						fragment.mapType = 0;
					} else {
						fragment.mapType = 2;
					}
					fragment.showNoPerson();
					fragment.passengerWaitStartLayout
							.setVisibility(View.VISIBLE);
					// For drop-off, the date-time and wait-number views are hidden, and the
					// pay-finish bar appears instead of the finish-confirm bar.
					fragment.passengerDateTimeLayout.setVisibility(View.GONE);
					fragment.passengerWaitNumberLayout.setVisibility(View.GONE);
					fragment.dateCarStartLayout.setVisibility(View.VISIBLE);
					fragment.passengerFinishPayBottomLayout.setVisibility(View.VISIBLE);
					fragment.newMapPrefs.edit().putInt("messageId",
							status.getMessageId()).commit();
					// Price and oil are saved as the strings the server returned, for the payment
					// step that follows.
					fragment.newMapPrefs.edit()
							.putString("price", status.getPrice()).commit();
					fragment.newMapPrefs.edit()
							.putString("oil", status.getOil()).commit();
					fragment.requestUserBasicInfo(status.getEachOtherMobile(),
							2);
					// Unlike pickup, the own marker sits at the release coordinates, and the
					// distance runs from the friend position to the current position. The other
					// party's marker is flagged as a car (is_car 2).
					List<ReleaseCar> carList = new ArrayList<ReleaseCar>();
					final ReleaseCar myPassengerReleaseCar = fragment
							.buildMyRelease(true);
					int distance = (int) AMapUtils.calculateLineDistance(
							new LatLng(status.getFriendLat(), status
									.getFriendLon()), new LatLng(
									fragment.latitude, fragment.longitude));
					myPassengerReleaseCar.setRestMin(CommonUtil
							.estimateMinutes(distance));
					myPassengerReleaseCar.setDistance(String.valueOf(distance));
					myPassengerReleaseCar.setLat(status.getReleaseLat());
					myPassengerReleaseCar.setLon(status.getReleaseLon());
					carList.add(myPassengerReleaseCar);
					final ReleaseCar friendCar = new ReleaseCar();
					friendCar.setLat(status.getFriendLat());
					friendCar.setLon(status.getFriendLon());
					friendCar.setPhone(status.getEachOtherMobile());
					friendCar.setDistance(String.valueOf(distance));
					friendCar.setRestMin(CommonUtil.estimateMinutes(distance));
					friendCar.setIs_car(2);
					friendCar.setLocation(true);
					friendCar.setSelectPerson(true);
					carList.add(friendCar);
					if (fragment.markerManager != null) {
						fragment.markerManager.clearAll();
					}
					fragment.addCarMarkers(carList);
					fragment.startPollTimer(
							status.getEachOtherMobile() + "@chat.example",
							fragment.latitude + "," + fragment.longitude);
				} else if (status.getStatus() == 22
						&& status.getReleaseStatus() == 2) {
					// 司机去接人
					if (status.getReleaseStatus() == 1) {
						fragment.mapType = 0;
					} else {
						fragment.mapType = 2;
					}
					fragment.showNoPerson();
					fragment.passengerWaitStartLayout
							.setVisibility(View.VISIBLE);
					fragment.carWaitLayout.setVisibility(View.VISIBLE);
					fragment.carStartBottomLayout.setVisibility(View.VISIBLE);
					fragment.newMapPrefs
							.edit()
							.putInt("map_accept_id",
									status.getMessageId()).commit();
					fragment.newMapPrefs
							.edit()
							.putString("map_accept_mobile",
									status.getEachOtherMobile()).commit();
					fragment.requestUserBasicInfo(status.getEachOtherMobile(),
							0);
					List<ReleaseCar> carList = new ArrayList<ReleaseCar>();
					final ReleaseCar myDriverReleaseCar = fragment
							.buildMyRelease(true);
					myDriverReleaseCar.setLat(fragment.latitude);
					myDriverReleaseCar.setLon(fragment.longitude);
					myDriverReleaseCar.setIs_car(2);
					// Here the distance runs from the current position to the release point. The
					// other party's marker sits at that release point, not at the friend
					// coordinates.
					int distance = (int) AMapUtils.calculateLineDistance(
							new LatLng(fragment.latitude, fragment.longitude),
							new LatLng(status.getReleaseLat(),
									status.getReleaseLon()));
					myDriverReleaseCar.setRestMin(CommonUtil
							.estimateMinutes(distance));
					myDriverReleaseCar.setDistance(String.valueOf(distance));
					carList.add(myDriverReleaseCar);

					final ReleaseCar friendCar = new ReleaseCar();
					friendCar.setPhone(status.getEachOtherMobile());
					friendCar.setLat(status.getReleaseLat());
					friendCar.setLon(status.getReleaseLon());
					friendCar.setDistance(String.valueOf(distance));
					friendCar.setRestMin(CommonUtil.estimateMinutes(distance));
					friendCar.setIs_car(0);
					friendCar.setLocation(true);
					friendCar.setSelectPerson(true);
					carList.add(friendCar);
					if (fragment.markerManager != null) {
						fragment.markerManager.clearAll();
					}
					// Neither status 22 branch starts the poll timer, unlike both status 24
					// branches.
					fragment.addCarMarkers(carList);
				} else if (status.getStatus() == 22
						&& status.getReleaseStatus() == 1) {
					// 乘客去找司机
					if (status.getReleaseStatus() == 1) {
						fragment.mapType = 0;
					} else {
						fragment.mapType = 2;
					}
					fragment.showNoPerson();
					fragment.passengerEachOtherLayout.setVisibility(View.VISIBLE);
					fragment.passengerWaitStartLayout.setVisibility(View.VISIBLE);
					fragment.newMapPrefs.edit().putInt("messageId",
							status.getMessageId()).commit();
					// The other party's number is stored under map_mobile here, not
					// map_accept_mobile as in the other branches.
					fragment.newMapPrefs.edit().putString("map_mobile",
							status.getEachOtherMobile()).commit();
					fragment.newMapPrefs.edit()
							.putString("price", status.getPrice()).commit();
					fragment.newMapPrefs.edit()
							.putString("oil", status.getOil()).commit();
					fragment.requestUserBasicInfo(status.getEachOtherMobile(),
							2);
					List<ReleaseCar> carList = new ArrayList<ReleaseCar>();
					final ReleaseCar myPassengerReleaseCar = fragment
							.buildMyRelease(true);

					// The distance uses the coordinates that buildMyRelease returned, so it must
					// be computed before the next lines overwrite them with the release point.
					int distance = (int) AMapUtils.calculateLineDistance(
							new LatLng(status.getReleaseLat(), status
									.getReleaseLon()), new LatLng(
									myPassengerReleaseCar.getLat(),
									myPassengerReleaseCar.getLon()));
					myPassengerReleaseCar.setRestMin(CommonUtil
							.estimateMinutes(distance));
					myPassengerReleaseCar.setDistance(String.valueOf(distance));
					myPassengerReleaseCar.setLat(status.getReleaseLat());
					myPassengerReleaseCar.setLon(status.getReleaseLon());
					carList.add(myPassengerReleaseCar);
					final ReleaseCar friendCar = new ReleaseCar();
					friendCar.setLat(status.getFriendLat());
					friendCar.setLon(status.getFriendLon());
					friendCar.setPhone(status.getEachOtherMobile());
					friendCar.setDistance(String.valueOf(distance));
					friendCar.setRestMin(CommonUtil.estimateMinutes(distance));
					friendCar.setIs_car(2);
					friendCar.setLocation(true);
					friendCar.setSelectPerson(true);
					carList.add(friendCar);
					if (fragment.markerManager != null) {
						fragment.markerManager.clearAll();
					}
					fragment.addCarMarkers(carList);
				} else if (status.getStatus() == 26) {
					// 乘客评论界面
					if (status.getReleaseStatus() == 1) {
						// 我是乘客
						fragment.mapType = 0;
						fragment.showNoPerson();
						fragment.requestUserBasicInfoAndShow(
								status.getEachOtherMobile(),
								status.getMessageId());
						fragment.passengerShareOilTopLayout
								.setVisibility(View.VISIBLE);
						fragment.passengerShareOilLayout
								.setVisibility(View.VISIBLE);// 乘客底部显示支付，评论，放弃支付
						fragment.newMapPrefs
								.edit()
								.putInt("messageId", status.getMessageId())
								.commit();
						// shareText keeps the other party's mobile number for the share-oil step.
						fragment.shareText = status.getEachOtherMobile();
						fragment.showFareText(status.getPrice(),
								status.getOil());
					} else {
						// 我是司机查看乘客的约车评论 乘客给的评论司机能看到
						fragment.mapType = 2;
						fragment.showNoPerson();
						fragment.dateCarEvaluationTopLayout
								.setVisibility(View.VISIBLE);
						fragment.dateCarEvaluationBottomLayout
								.setVisibility(View.VISIBLE);
						fragment.newMapPrefs
								.edit()
								.putInt("messageId", status.getMessageId())
								.commit();// 记录约车的id
						// mapType was just set to 2, so type evaluates to 0 here.
						int type = fragment.mapType == 0 ? 2 : 0;// 如果是司机为0 ，如果是乘客则显示司机信息，
						fragment.requestUserInfo(
								status.getEachOtherMobile(), type,
								status.getMessageId());
					}

				} else if (status.getStatus() == 28) {
					// 初始化评论界面司机像乘客打分
					if (status.getReleaseStatus() == 1) {
						fragment.mapType = 0;
					} else {
						fragment.mapType = 2;
					}
					fragment.showNoPerson();
					fragment.dateCarEvaluationTopLayout
							.setVisibility(View.VISIBLE);
					fragment.dateCarEvaluationBottomLayout
							.setVisibility(View.VISIBLE);
					fragment.newMapPrefs
							.edit()
							.putInt("messageId", status.getMessageId())
							.commit();
					// A releaseStatus of 1 gives mapType 0 and so type 2. Any other releaseStatus
					// gives mapType 2 and type 0.
					int type = fragment.mapType == 0 ? 2 : 0;
					fragment.requestUserInfo(status.getEachOtherMobile(),
							type, status.getMessageId());
				}
			}
		} catch (Exception e) {
			// Every exception is caught here, including ones from the UI calls. A failure partway
			// through a branch leaves whatever views and prefs were already changed.
			e.printStackTrace();
		}
	}

	/** Posts the status to the overlay handler as message 6 (StatusMessageTask, StatusDelayTask). */
	void postStatus(MessageStatus status) {
		Message msg = new Message();
		msg.what = 6;
		Bundle data = new Bundle();
		// The status travels as a Serializable under "message_status". The receiver reads it back
		// with that key.
		data.putSerializable("message_status", status);
		msg.setData(data);
		// sendMessage may be called from a worker thread. The handler runs the message on its own
		// looper, so the fragment's views are touched there, not here.
		fragment.overlayHandler.sendMessage(msg);
	}

	/**
	 * A failed request is ignored: the loading layout stays as it was and no branch runs.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
	}

}
