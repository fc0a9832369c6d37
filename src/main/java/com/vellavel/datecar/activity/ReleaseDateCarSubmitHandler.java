/*
 * Handles the HTTP reply to the release request sent from ReleaseDateCarActivity. If both result
 * codes are zero, it saves the submitted position, details and form values in the activity's
 * preferences, puts a NewMapMessage in the result intent with result code 20 and finishes the
 * activity. Any other code, and any request failure, shows a failure toast. The progress dialog is
 * cancelled on every path.
 */
package com.vellavel.datecar.activity;

import android.content.Intent;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.vellavel.datecar.entity.JsonValues;
import com.vellavel.datecar.entity.NewMapMessage;
import com.vellavel.datecar.util.UserInfoDao;

import org.apache.http.Header;

class ReleaseDateCarSubmitHandler extends AsyncHttpResponseHandler {

	final ReleaseDateCarActivity activity;
	/**
	 * Coordinates and details come from the caller; they are written to preferences and to the
	 * message only after a successful reply.
	 */
	private final double lat;
	private final String details;
	private final double lon;

	ReleaseDateCarSubmitHandler(ReleaseDateCarActivity activity, double lat,
			String details, double lon) {
		this.activity = activity;
		this.lat = lat;
		this.details = details;
		this.lon = lon;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			if (activity.progressDialog16 != null
					&& activity.progressDialog16.isShowing()) {
				activity.progressDialog16.cancel();
			}
			// The body is decoded with the platform default charset. An exception from here on
			// goes to the catch, which only logs it and closes the dialog, so no toast appears.
			JsonValues jsonValues = activity.appData.parseBidResult(new String(
					responseBody));
			// Both code and eCode must be zero; code 1 and every other value lead to the same
			// failure toast.
			if (jsonValues.getCode() == 0 && jsonValues.geteCode() == 0) {
				Intent intent = new Intent();
				// Each value gets its own edit() and commit(), so every key is a separate
				// synchronous write.
				activity.prefs.edit()
						.putInt("messageId", jsonValues.getPhoto_id()).commit();
				activity.prefs.edit().putString("lat", String.valueOf(lat))
						.commit();
				activity.prefs.edit().putString("details", details).commit();
				activity.prefs.edit().putString("startDetail", activity.departDetail).commit();
				activity.prefs.edit().putString("oil", activity.oilAmount + "").commit();
				activity.prefs.edit().putString("price", activity.price + "").commit();
				// minutesUntilDeparture is evaluated when the reply arrives, not when the request
				// was sent.
				activity.prefs.edit().putInt("release_rest_time", activity.minutesUntilDeparture()).commit();
				activity.prefs.edit().putString("release_show_rest_time", activity.startTimeText).commit();
				activity.prefs.edit().putString("lon", String.valueOf(lon))
						.commit();
				long messageTime = System.currentTimeMillis();
				activity.prefs.edit().putLong("messageTime", messageTime)
						.commit();
				activity.prefs.edit().putInt("type", activity.defaultSlot)
						.commit();
				NewMapMessage newMessage = new NewMapMessage();
				newMessage.setLat(lat);
				newMessage.setLon(lon);
				newMessage.setMsgId(jsonValues.getPhoto_id());
				newMessage.setDesc(details);
				intent.putExtra("new_message", newMessage);
				// The caller gets result code 20 and the NewMapMessage under the key new_message.
				activity.setResult(20, intent);
				activity.finish();
			} else if (jsonValues.getCode() == 1) {
				UserInfoDao.showToast(activity,
						"发送失败，请稍后再试！");
			} else {
				UserInfoDao.showToast(activity,
						"发送失败，请稍后再试！");
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (activity.progressDialog16 != null
					&& activity.progressDialog16.isShowing()) {
				activity.progressDialog16.cancel();
			}
		}

	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		if (activity.progressDialog16 != null
				&& activity.progressDialog16.isShowing()) {
			activity.progressDialog16.cancel();
		}
		UserInfoDao.showToast(activity, "发送失败，请稍后再试！");
	}

}
