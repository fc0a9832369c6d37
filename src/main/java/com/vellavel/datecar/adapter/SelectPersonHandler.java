/*
 * Handles the server reply after a person is chosen in RegistrationAdapter. When the reply's code
 * and eCode are both 0, it saves the choice in the host's preferences, broadcasts a map update
 * carrying the car and finishes the host activity. A reply with other codes, or a failed request,
 * shows a failure toast, while a reply that cannot be parsed only logs the error. Every outcome
 * clears the host's requesting flag and dismisses its progress dialog if there is one.
 */
package com.vellavel.datecar.adapter;

import android.content.Intent;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.vellavel.datecar.entity.JsonValues;
import com.vellavel.datecar.entity.ReleaseCar;
import com.vellavel.datecar.util.UserInfoDao;

import org.apache.http.Header;

class SelectPersonHandler extends AsyncHttpResponseHandler {
	final RegistrationAdapter host;
    private final ReleaseCar car;
	
	SelectPersonHandler(RegistrationAdapter host, ReleaseCar car) {
		this.host = host;
		this.car = car;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		// Cleared before parsing, so it is reset on every path through this method.
		host.requesting = false;
		try {
			if(host.progressDialog != null) host.progressDialog.dismiss();
			JsonValues jsonValues = host.dataManager.parseJsonValues(new String(response));
			if(jsonValues.getCode() == 0 && jsonValues.geteCode() == 0) {
				// host.type is written into the car before the car is added to the broadcast, so
				// receivers get it.
				car.setRequire(host.type);
				// Here and below, each edit is committed on its own and commit writes
				// synchronously, so this branch makes ten separate preference writes on the
				// calling thread.
				host.prefs.edit().putInt("registrationId", car.getId()).commit();
				Intent in = new Intent();
				in.setAction("com.vellavel.map.update");
				// The map update carries type 2 and the chosen car as the releaseCar extra.
				in.putExtra("type", 2);
				in.putExtra("releaseCar", car);
				host.activity.sendBroadcast(in);
				
				host.prefs.edit().putInt("select_person_id", car.getId()).commit();
				host.prefs.edit().putString("select_person_mobile", car.getPhone()).commit();
				host.prefs.edit().putString("select_person_name", car.getNickName()).commit();
				host.prefs.edit().putString("select_person_photo", car.getPhotoName()).commit();
				host.prefs.edit().putString("select_person_photo_path", car.getPhotoPath()).commit();
				// The coordinates are stored as strings through String.valueOf, so readers must
				// parse them back into numbers.
				host.prefs.edit().putString("select_person_photo_lat", String.valueOf(car.getLat())).commit();
				host.prefs.edit().putString("select_person_photo_lon", String.valueOf(car.getLon())).commit();
				host.prefs.edit().putInt("select_person_photo_user_type", car.getIs_car()).commit();
				host.prefs.edit().putInt("select_person_sex", car.getSex()).commit();
				
				// The host activity is finished only after a successful reply; on failure it stays
				// open.
				host.activity.finish();
			} else {
				UserInfoDao.showToast(host.activity, "选取失败，请稍后再试！");
			}
		} catch(Exception e) {
			e.printStackTrace();
			host.requesting = false;
			if(host.progressDialog != null) host.progressDialog.dismiss();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		host.requesting = false;
		if(host.progressDialog != null) host.progressDialog.dismiss();
		UserInfoDao.showToast(host.activity, "选取失败，请稍后再试！");
	}
}
