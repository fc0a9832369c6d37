/*
 * Handles the server reply to a finish-trip request. When both codes in the parsed JsonValues are
 * zero, it cancels position polling, clears the markers, switches the marker manager to refresh
 * mode 2, swaps the trip layouts for the evaluation layouts and shows the matched user with the
 * stored type. A JSON error is printed, and a failed request changes nothing.
 */
package com.vellavel.datecar.map;

import android.view.View;

import com.vellavel.datecar.entity.JsonValues;

import org.apache.http.Header;
import org.json.JSONException;

class FinishTripResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final MapFragment fragment;
	/**
	 * Passed unchanged to showMatchedUser. The caller chooses it when it builds this handler.
	 */
	private final int type;

	FinishTripResponseHandler(MapFragment fragment, int type) {
		this.fragment = fragment;
		this.type = type;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			byte[] responseBody) {
		try {
			JsonValues values = fragment.cacheManager
					.parseJsonValues(new String(responseBody));
			if (values.getCode() == 0 && values.geteCode() == 0) {
				// The null checks cover a screen where polling or the marker manager was never set
				// up.
				if (fragment.pollTimer != null) {
					fragment.pollTimer.cancel();
				}
				if (fragment.markerManager != null) {
					fragment.markerManager.clearAll();
					fragment.markerManager
							.setRefreshMode(2);
				}
				fragment.dateCarEvaluationTopLayout.setVisibility(View.VISIBLE);
				fragment.dateCarEvaluationBottomLayout
						.setVisibility(View.VISIBLE);
				fragment.dateCarStartLayout.setVisibility(View.GONE);
				fragment.passengerWaitStartLayout.setVisibility(View.GONE);
				fragment.carFinishConfirmBottomLayout.setVisibility(View.GONE);
				fragment.showMatchedUser(1, fragment.currentUser, type);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
	}
}
