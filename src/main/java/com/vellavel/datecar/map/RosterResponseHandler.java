/*
 * Handles a user profile reply whose use depends on type. When code and ecode are both 0, any type
 * other than 3 stores the user in host.currentUser and calls fillPassengerInfo(type). Type 3 saves
 * only the user's rate into bigVPrefs as trip_rate, and only when the rate is non-null and
 * non-empty. Error codes, JSON errors and HTTP failures are ignored.
 */
package com.vellavel.datecar.map;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.vellavel.datecar.entity.Rosters;

import org.apache.http.Header;
import org.json.JSONException;

// type 3 只保存行程评分，其他 type 保存用户并填充信息
class RosterResponseHandler extends AsyncHttpResponseHandler {
	final private int type;
	final MapFragment host;

	RosterResponseHandler(MapFragment fragment, int type) {
		this.host = fragment;
		this.type = type;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] bodyBytes) {

		try {
			String jsonString = new String(bodyBytes);
			Rosters rosterBean = this.host.cacheManager.parseRosters(jsonString,
					this.host.getActivity());
			if ((rosterBean.getCode() != 0)
					|| (rosterBean.getEcode() != 0)) {

			} else {

				if (type != 3) {
					this.host.currentUser = rosterBean.getUserInfo();
					this.host.fillPassengerInfo(type);
				} else if (rosterBean.getUserInfo().getRate() != null
						&& !"".equals(rosterBean.getUserInfo().getRate())) {

					// A rate of "4.5" is stored as 4.5f; a non-numeric rate throws
					// NumberFormatException, which is caught, so nothing is written.
					try {
						this.host.bigVPrefs.edit().putFloat("trip_rate", Float.valueOf(rosterBean.getUserInfo().getRate())).commit();
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseString, Throwable throwable) {

	}
}
