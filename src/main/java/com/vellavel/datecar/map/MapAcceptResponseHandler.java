/*
 * Handles the reply to accepting a match on the map. When code and eCode are both 0, it hides the
 * waiting panels and shows the started-trip and finish-confirm panels. It then starts the host's
 * poll timer with two strings: the accepted user's mobile from newMapPrefs joined to a fixed chat
 * domain, and the current position. Non-zero replies, JSON errors and HTTP failures leave the UI
 * unchanged.
 */
package com.vellavel.datecar.map;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.vellavel.datecar.entity.JsonValues;

import org.apache.http.Header;
import org.json.JSONException;

class MapAcceptResponseHandler extends AsyncHttpResponseHandler {
	final MapFragment host;

	MapAcceptResponseHandler(MapFragment fragment) {
		host = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			JsonValues confirmJson = host.cacheManager
					.parseJsonValues(new String(responseBody));

			if ((confirmJson.getCode() == 0)
					&& (confirmJson.geteCode() == 0)) {
				host.carWaitLayout.setVisibility(View.GONE);
				host.passengerWaitStartLayout.setVisibility(View.VISIBLE);
				host.passengerEachOtherLayout.setVisibility(View.GONE);
				host.carStartBottomLayout.setVisibility(View.GONE);

				host.carWaitLayout.setVisibility(View.GONE);
				host.dateCarStartLayout.setVisibility(View.VISIBLE);
				host.carFinishConfirmBottomLayout.setVisibility(View.VISIBLE);

				// An empty default gives an address that is only the domain suffix when no mobile
				// is stored.
				String userMobile = host.newMapPrefs.getString(
						"map_accept_mobile", "");

				// The position string is latitude, a comma, then longitude; latitude 22.5 and
				// longitude 113.9 give "22.5,113.9".
				host.startPollTimer(
						userMobile + "@chat.example",
						host.latitude + "," + host.longitude);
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
