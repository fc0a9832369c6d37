/*
 * Runs one of three dialog actions, chosen by the command code the listener was built with, and
 * then dismisses the dialog whatever the code; any other code only dismisses. Command 0 asks again
 * for the broadcast status of the saved messageId and prunes expired markers. Command 1 cancels
 * the saved registration, and command 2 requests a status change for the saved message and
 * account. Commands 1 and 2 first need NetworkUtil to report a network type other than 0; without
 * one they only show a network toast.
 */
package com.vellavel.datecar.map;

import android.app.AlertDialog;
import android.view.View;

import com.vellavel.datecar.util.NetworkUtil;
import com.vellavel.datecar.util.UserInfoDao;
import com.vellavel.datecar.view.LoadingDialogHelper;

class DialogActionListener implements View.OnClickListener {
	DialogActionListener(MapFragment owner, int cmd, AlertDialog dialog) {
		this.owner = owner;
		this.cmd = cmd;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		switch (cmd) {
		case 0:
			owner.messageId = owner.newMapPrefs.getInt("messageId", 1);
			owner.requestBroadcastStatus(owner.messageId, 0);
			if (owner.markerManager != null) {
				owner.markerManager.removeExpiredMarkers();
			}
			break;
		case 1:
			if (NetworkUtil.getNetworkType(owner.activity) != 0) {
				int rid = owner.newMapPrefs
						.getInt("registrationId", -1);
				// With no saved registrationId no request is sent and a toast is shown, but the
				// registration buttons below are still shown.
				if (rid == -1) {
					UserInfoDao.showToast(owner.activity, "取消失败，请稍后再试！");
				} else {
					owner.loadingDialog = LoadingDialogHelper
							.showCancelableProgress(owner.activity);
					owner.requestCancelApply(rid);
				}
				if (owner.markerManager != null)
					owner.markerManager.showRegistrationButtons();
			} else {
				UserInfoDao.showToast(owner.activity, "网络连接失败，请检查网络！");
			}
			break;
		case 2:
			if (NetworkUtil.getNetworkType(owner.activity) != 0) {
				owner.messageId = owner.newMapPrefs.getInt(
						"messageId", -1);
				// The id falls back to map_accept_id; if both keys are missing, -1 is sent.
				if (owner.messageId == -1) {
					owner.messageId = owner.newMapPrefs.getInt(
							"map_accept_id", -1);
				}
				owner.loadingDialog = LoadingDialogHelper
						.showCancelableProgress(owner.activity);
				owner.requestStatusChange(owner.messageId,
						UserInfoDao.getAccount(owner.getActivity()));
			} else {
				UserInfoDao.showToast(owner.activity, "网络连接失败，请检查网络！");
			}
			break;
		}
		dialog.dismiss();
	}

	final MapFragment owner;
	private final AlertDialog dialog;
	private final int cmd;
}
