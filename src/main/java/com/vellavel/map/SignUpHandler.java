/*
 * Handles the HTTP reply to a sign-up request. Every path clears manager.requestSent and dismisses
 * manager.progressDialog. A reply whose code and eCode are both 0 saves the car's map_accept_*
 * details, resets the detail panels and info windows, shows the tab layout if it is INVISIBLE,
 * marks the car's phone as registered, saves registrationId, and sends the
 * "com.vellavel.map.update" broadcast. Any other reply ends quietly with no toast.
 */
package com.vellavel.map;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.vellavel.datecar.R;
import com.vellavel.datecar.entity.JsonValues;
import com.vellavel.datecar.entity.ReleaseCar;
import com.vellavel.datecar.util.UserInfoDao;

import org.apache.http.Header;

class SignUpHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final CarMarkerManager manager;
	private final ReleaseCar car;
	private final int registrationId;
	private final String nickname;

	SignUpHandler(CarMarkerManager carmarkermanager, ReleaseCar releasecar, int registrationid, String nick) {
		manager = carmarkermanager;
		car = releasecar;
		registrationId = registrationid;
		nickname = nick;
	}

	@Override
	public void onSuccess(int statusCode, Header headers[], byte responseBody[]) {
		// The flag is cleared before parsing, so it is reset even if the body cannot be parsed.
		manager.requestSent = false;
		try {
			if (manager.progressDialog != null) {
				manager.progressDialog.dismiss();
			}
			JsonValues jsonValues = manager.settings.parseJsonValues(new String(
					responseBody));
			// Both codes must be 0. If either is non-zero, the method returns with only the dialog
			// dismissed.
			if (jsonValues.getCode() == 0 && jsonValues.geteCode() == 0) {

				manager.prefs.edit().putString("map_accept_mobile", car.getPhone())
						.commit();
				manager.prefs.edit().putInt("map_accept_id", car.getId()).commit();
				manager.prefs.edit().putInt("map_accept_sex", car.getSex()).commit();
				manager.prefs.edit().putString("map_accept_nickname", car.getNickName())
						.commit();
				manager.prefs.edit().putString("map_accept_require", car.getRequire())
						.commit();
				manager.prefs.edit()
						.putString("map_accept_photo_name", car.getPhotoName())
						.commit();
				manager.prefs.edit()
						.putString("map_accept_photo_path", car.getPhotoPath())
						.commit();
				// "map_accept_require" gets the same value a second time, which does not change
				// the stored result.
				manager.prefs.edit().putString("map_accept_require", car.getRequire())
						.commit();
				manager.prefs.edit()
						.putString("map_accept_lat", String.valueOf(car.getLat()))
						.commit();
				manager.prefs.edit()
						.putString("map_accept_lon", String.valueOf(car.getLon()))
						.commit();
				// The panels are hidden and the info windows refreshed before the tab layout is
				// animated back.
				manager.hideDetailPanels();
				manager.refreshInfoWindows();
				// Only INVISIBLE triggers this. A tab layout that is GONE stays hidden.
				if (manager.tabLayout.getVisibility() == View.INVISIBLE) {
					Animation animation = AnimationUtils.loadAnimation(
							manager.context, R.anim.dialog_enter_anim);
					// A 150 ms duration replaces whatever the animation resource sets.
					animation.setDuration(150);
					manager.tabLayout.setAnimation(animation);
					// The same animation object is given to passengerWaitLayout, but only
					// tabLayout is made visible here.
					manager.passengerWaitLayout.setAnimation(animation);
					manager.tabLayout.setVisibility(View.VISIBLE);
				}
				manager.markRegistered(car.getPhone());
				// The id passed to the constructor is stored, not car.getId(), so the two may
				// differ.
				manager.prefs.edit()
						.putInt("registrationId", registrationId)
						.commit();

				Intent intent = new Intent();
				intent.setAction("com.vellavel.map.update");
				intent.putExtra("nickname", nickname);
				// Type 1 and the nickname are the only extras the receivers get.
				intent.putExtra("type", 1);
				manager.activity.sendBroadcast(intent);

			}
		} catch (Exception e) {
			manager.requestSent = false;
			e.printStackTrace();
			// The dialog can be dismissed a second time here if the exception happened after the
			// first dismiss.
			if (manager.progressDialog != null) {
				manager.progressDialog.dismiss();
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Header headers[],
			byte responseBody[], Throwable error) {
		// A network failure resets the same flag and dialog as the success path, then shows the
		// failure toast.
		manager.requestSent = false;

		if (manager.progressDialog != null) {
			manager.progressDialog.dismiss();
		}

		UserInfoDao.showToast(manager.activity, "报名失败，请稍后再试！");
	}

}
