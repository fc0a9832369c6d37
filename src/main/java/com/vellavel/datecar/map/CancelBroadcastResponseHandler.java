/*
 * Handles the server reply to a cancel request made from MapFragment, changing that fragment's
 * views and state through its package-visible fields. When code and eCode are both 0, it clears
 * newMapPrefs and switches the panels according to the stored car status. It then removes the
 * marker whose id equals the constructor's type argument, cancels secondTimer and calls
 * removeMyCars. A reply with a non-zero code only hides the loading UI. An HTTP failure, or any
 * exception while handling the reply, shows a failure toast and dismisses the loading dialog.
 */
package com.vellavel.datecar.map;

import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.vellavel.datecar.entity.JsonValues;
import com.vellavel.datecar.util.UserInfoDao;

import org.apache.http.Header;

class CancelBroadcastResponseHandler extends AsyncHttpResponseHandler {
	/**
	 * Passed to markerManager.removeCarById on success, so it acts as the id of the car marker to
	 * drop rather than as a mode.
	 */
	private final int type;
	final MapFragment host;

	CancelBroadcastResponseHandler(MapFragment fragment, int type) {
		this.host = fragment;
		this.type = type;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] bodyBytes) {

		// Dismissed before parsing, so every successful HTTP callback closes the dialog whatever
		// codes the body holds.
		if (this.host.loadingDialog != null) {
			this.host.loadingDialog.dismiss();
		}

		try {
			int carStatus = UserInfoDao.getCarStatus(this.host.getActivity());
			JsonValues jsonValues = this.host.cacheManager
					.parseJsonValues(new String(bodyBytes));
			if ((jsonValues.getCode() == 0)
					&& (jsonValues.geteCode() == 0)) {
				// Clearing the whole preference file drops every stored map key at once, including
				// map_accept_id that CarRemovedReceiver compares against, not just the cancelled
				// entry.
				this.host.newMapPrefs.edit().clear().commit();

				// Car status 2 ends with passengerTitleText and passengerDateChooseImage visible;
				// any other status ends with both hidden, while both branches show
				// passengerDateLayout and passengerReleaseMessageLayout.
				if (carStatus == 2) {
					this.host.carDateLayout.setVisibility(View.GONE);
					this.host.dateCarStartLayout.setVisibility(View.GONE);
					this.host.dateCarWaitPassengerLayout.setVisibility(View.GONE);
					this.host.passengerWaitNumberLayout.setVisibility(View.GONE);
					this.host.passengerDateTimeLayout.setVisibility(View.GONE);
					this.host.passengerReleaseMessageLayout.setVisibility(View.GONE);
					this.host.passengerTitleText.setVisibility(View.VISIBLE);
					this.host.passengerDateChooseImage.setVisibility(View.VISIBLE);
					this.host.passengerDateLayout.setVisibility(View.VISIBLE);
					this.host.passengerReleaseMessageLayout.setVisibility(View.VISIBLE);
				} else {
					this.host.passengerDateLayout.setVisibility(View.VISIBLE);
					this.host.passengerReleaseMessageLayout.setVisibility(View.VISIBLE);
					this.host.carDateLayout.setVisibility(View.GONE);
					this.host.passengerDateChooseImage.setVisibility(View.GONE);
					this.host.carDateLayout.setVisibility(View.GONE);
					this.host.passengerDateLayout.setVisibility(View.VISIBLE);
					this.host.dateCarStartLayout.setVisibility(View.GONE);
					this.host.dateCarWaitPassengerLayout.setVisibility(View.GONE);
					this.host.passengerWaitNumberLayout.setVisibility(View.GONE);
					this.host.passengerDateChooseImage.setVisibility(View.GONE);
					this.host.passengerTitleText.setVisibility(View.GONE);
					this.host.passengerDateTimeLayout.setVisibility(View.GONE);
				}

				this.host.markerManager.removeCarById(this.type);

				// secondTimer may never have been started, so it is cancelled only when present.
				if (this.host.secondTimer != null) {
					this.host.secondTimer.cancel();
				}

				this.host.removeMyCars();
			} else {
				this.host.hideLoading();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this.host.getActivity(), "取消失败！", Toast.LENGTH_LONG).show();
			if (this.host.loadingDialog != null) {
				this.host.loadingDialog.dismiss();
			}
		}

	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		Toast.makeText(this.host.getActivity(), "取消失败！", Toast.LENGTH_LONG).show();
		if (this.host.loadingDialog != null) {
			this.host.loadingDialog.dismiss();
		}
	}
}
