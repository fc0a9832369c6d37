/*
 * Processes the payment request reply for MapFragment. A non-zero code or eCode, a JSON error or
 * an HTTP failure dismisses the progress dialog and shows a failure toast. On success it dismisses
 * the dialog, cancels pollTimer, clears all markers and sets refresh mode 0. It then branches on
 * type: type 1 opens the evaluation panels and shows the matched user, while other types restore
 * the idle layout for the current map type and reload data.
 */
package com.vellavel.datecar.map;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.vellavel.datecar.entity.JsonValues;
import com.vellavel.datecar.util.UserInfoDao;

import org.apache.http.Header;
import org.json.JSONException;

//支付请求的回调
class PayResponseHandler extends AsyncHttpResponseHandler {
	/**
	 * Value 1 selects the evaluation flow; every other value selects the reset flow.
	 */
	private final int type;
	/**
	 * Forwarded unchanged to showMatchedUser or requestUserBasicInfoAndShow in the type 1 flow.
	 */
	private final int position;
	/**
	 * Read only in the type 1 flow when currentUser is null, as the first argument of
	 * requestUserBasicInfoAndShow.
	 */
	private final String message;
	final MapFragment host;

	PayResponseHandler(MapFragment fragment, int type,
			int position, String message) {
		host = fragment;
		this.type = type;
		this.position = position;
		this.message = message;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {

			JsonValues jsonValues = this.host.cacheManager
					.parseJsonValues(new String(responseBody));
			if ((jsonValues.getCode() != 0)
					|| (jsonValues.geteCode() != 0)) {
				if (this.host.progressDialog != null) {
					this.host.progressDialog.dismiss();
				}
				UserInfoDao.showToast(host.getActivity(), "支付失败，请稍后再试！");
				// Returning early skips all timer, marker and layout changes, so a rejected
				// payment leaves the current screen as it was.
				return;
			}

			if (this.host.progressDialog != null) {
				this.host.progressDialog.dismiss();
			}
			
			// pollTimer is null when it was never started, hence the check.
			if(this.host.pollTimer != null){
				this.host.pollTimer.cancel();
			}
			
			// Clearing markers and setting refresh mode 0 happens for both branches below, before
			// any layout change.
			if(this.host.markerManager != null){
				this.host.markerManager.clearAll();
				this.host.markerManager.setRefreshMode(0);
			}

			if (this.type == 1) {
				this.host.dateCarEvaluationTopLayout.setVisibility(View.VISIBLE);
				this.host.dateCarEvaluationBottomLayout.setVisibility(View.VISIBLE);
				this.host.passengerShareOilTopLayout.setVisibility(View.GONE);
				this.host.passengerShareOilLayout.setVisibility(View.GONE);
				
				this.host.dateCarStartLayout.setVisibility(View.GONE);
				this.host.passengerWaitStartLayout.setVisibility(View.GONE);
				this.host.carFinishConfirmBottomLayout.setVisibility(View.GONE);
				
				// A cached currentUser lets showMatchedUser run at once with a fixed first
				// argument of 2; without it, requestUserBasicInfoAndShow is called with message
				// and position.
				if (this.host.currentUser != null) {
					this.host.showMatchedUser(2,
							this.host.currentUser, this.position);
				} else {
					this.host.requestUserBasicInfoAndShow(
							this.message, this.position);
				}
			} else {
				this.host.passengerShareOilTopLayout.setVisibility(View.GONE);
				this.host.passengerShareOilLayout.setVisibility(View.GONE);
				
				// mapType 0 shows the passenger release layout and calls handleRefreshResult(0);
				// any other map type shows the car-date layout and calls requestFetchList.
				if (this.host.mapType == 0) {
					this.host.carDateLayout.setVisibility(View.GONE);
					this.host.passengerReleaseMessageLayout.setVisibility(View.VISIBLE);
					this.host.passengerDateLayout.setVisibility(View.VISIBLE);
					this.host.passengerDateTimeLayout.setVisibility(View.GONE);
					this.host.dateCarStartLayout.setVisibility(View.GONE);
					this.host.dateCarWaitPassengerLayout
							.setVisibility(View.GONE);
					this.host.passengerWaitNumberLayout
							.setVisibility(View.GONE);
					this.host.passengerDateChooseImage
							.setVisibility(View.GONE);
					this.host.passengerTitleText.setVisibility(View.GONE);
					this.host.handleRefreshResult(0);
				} else {
					this.host.carDateLayout.setVisibility(View.VISIBLE);
					this.host.passengerDateLayout.setVisibility(View.GONE);
					this.host.passengerDateTimeLayout.setVisibility(View.GONE);
					this.host.dateCarStartLayout.setVisibility(View.GONE);
					this.host.dateCarWaitPassengerLayout
							.setVisibility(View.GONE);
					this.host.passengerWaitNumberLayout
							.setVisibility(View.GONE);
					this.host.passengerReleaseMessageLayout
							.setVisibility(View.GONE);
					this.host.passengerDateChooseImage
							.setVisibility(View.VISIBLE);
					this.host.passengerTitleText.setVisibility(View.VISIBLE);
					this.host.requestFetchList();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			if (this.host.progressDialog != null) {
				this.host.progressDialog.dismiss();
			}
			UserInfoDao.showToast(host.getActivity(), "支付失败，请稍后再试！");
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		if (this.host.progressDialog != null) {
			this.host.progressDialog.dismiss();
		}
		UserInfoDao.showToast(host.getActivity(), "支付失败，请稍后再试！");
	}
}
