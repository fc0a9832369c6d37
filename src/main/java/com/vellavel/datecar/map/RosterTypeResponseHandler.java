/*
 * Fetches a user's profile and then shows it. When code and ecode are both 0, it stores the parsed
 * user in host.currentUser and calls showMatchedUser with the constructor's type and position. Any
 * other reply, a JSON error or an HTTP failure does nothing, so the matched user is not shown.
 */
package com.vellavel.datecar.map;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.vellavel.datecar.entity.Rosters;

import org.apache.http.Header;
import org.json.JSONException;

class RosterTypeResponseHandler extends AsyncHttpResponseHandler {
	final MapFragment host;
	private final int type;
	private final int position;

	RosterTypeResponseHandler(MapFragment fragment, int type,
			int position) {
		this.host = fragment;
		this.type = type;
		this.position = position;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			String jsonString = new String(responseBody);
			Rosters rosterBean = this.host.cacheManager.parseRosters(
					jsonString, this.host.getActivity());
			if ((rosterBean.getCode() == 0)
					&& (rosterBean.getEcode() == 0)) {

				this.host.currentUser = rosterBean.getUserInfo();
				// Passes the freshly stored currentUser, so later handlers that check currentUser,
				// such as PayResponseHandler, can reuse it.
				this.host.showMatchedUser(this.type,
						this.host.currentUser, this.position);
			} else {

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

	}
}
