/*
 * Handles the confirm button of the blacklist dialog. It builds a chat address for the shown user
 * and asks the message service to block it. On success it records the block locally and closes the
 * profile screen; on failure it shows a retry toast.
 */
package com.vellavel.datecar.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.vellavel.datecar.util.UserInfoDao;
import com.vellavel.datecar.view.LoadingDialogHelper;

/**
 * Adds the shown user to the blacklist from the confirm dialog.
 */
class AddToBlacklistClickListener implements android.view.View.OnClickListener {

	final FriendInfosActivity activity;
	private final AlertDialog dialog;

	AddToBlacklistClickListener(FriendInfosActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		String mobile2 = null;
		if (activity.mobile.contains("@")) {
			mobile2 = activity.mobile;
		} else {
			mobile2 = activity.mobile + "@chat.example";
		}
		activity.loadingDialog = LoadingDialogHelper.showCancelableProgress(activity);
		// addToBlacklist returns its answer directly. The loading dialog shown above is dismissed
		// only on failure, since on success the activity finishes.
		boolean result = activity.messageService.addToBlacklist(mobile2, activity.userInfo.getAlias());
		if (result) {
			UserInfoDao.block(activity, mobile2);
			Toast.makeText(activity, "添加成功", Toast.LENGTH_SHORT).show();
			activity.finish();
		} else {
			if (activity.loadingDialog != null) {
				activity.loadingDialog.dismiss();
			}
			Toast.makeText(activity, "添加失败,请稍后再试", Toast.LENGTH_SHORT).show();
		}
		// The confirm dialog is dismissed on both outcomes.
		dialog.dismiss();

	}

}
