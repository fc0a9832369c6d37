/*
 * Stores the profile from a roster reply in host.currentUser, but only when code and ecode are
 * both 0. Any other reply, a JSON parse error or an HTTP failure leaves currentUser unchanged.
 * Unlike RosterResponseHandler, it fills no views.
 */
package com.vellavel.datecar.map;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.vellavel.datecar.entity.Rosters;

import org.apache.http.Header;
import org.json.JSONException;

class LocationRosterResponseHandler extends AsyncHttpResponseHandler {
	final MapFragment host;

	LocationRosterResponseHandler(MapFragment fragment) {
		host = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			String jsonString = new String(responseBody);
			Rosters rosterBean = host.cacheManager.parseRosters(
					jsonString, host.getActivity());
			if ((rosterBean.getCode() != 0)
					|| (rosterBean.getEcode() != 0)) {

			} else {
				
					host.currentUser = rosterBean.getUserInfo();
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
