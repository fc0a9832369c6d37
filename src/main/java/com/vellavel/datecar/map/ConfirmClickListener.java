/*
 * Confirms a payment from the pay popup. It dismisses the popup, and when NetworkUtil reports a
 * network type other than 0 it shows a cancelable progress dialog and calls requestPayConfirm with
 * the stored messageId (-1 if absent), 1 and an empty string. Otherwise it shows the no-network
 * toast.
 */
package com.vellavel.datecar.map;

import android.view.View;

import com.vellavel.datecar.R;
import com.vellavel.datecar.util.NetworkUtil;
import com.vellavel.datecar.util.UserInfoDao;
import com.vellavel.datecar.view.LoadingDialogHelper;

class ConfirmClickListener implements View.OnClickListener {
	final MapFragment host;

	ConfirmClickListener(MapFragment fragment) {
		host = fragment;
	}

	@Override
	public void onClick(View view) {
		host.payPopup.dismiss();
		if (NetworkUtil.getNetworkType(host.getActivity()) != 0) {
			// Kept on the host so a later response handler can dismiss it, as PayResponseHandler
			// does with host.progressDialog.
			host.progressDialog = LoadingDialogHelper
					.showCancelableProgress(host.getActivity());
			host.requestPayConfirm(host.newMapPrefs.getInt("messageId", -1), 1, "");
		} else {
			UserInfoDao.showToast(host.getActivity(), host.getResources().getString(R.string.no_network));
		}
	}
}
