/*
 * Opens the report popup at anchorView for the current post, passing the login account, post id
 * and the constant 1, then dismisses the dialog.
 */
package com.vellavel.datecar.activity;

import android.app.AlertDialog;
import android.view.View;

import com.vellavel.datecar.util.UserInfoDao;
import com.vellavel.datecar.view.ActionPopup;

class ReportClickListener implements View.OnClickListener {
	final CommentDateUserActivity activity;
	private final AlertDialog dialog;
	private final View anchorView;

	ReportClickListener(CommentDateUserActivity activity, View anchorView, AlertDialog dialog) {
		this.activity = activity;
		this.anchorView = anchorView;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		String loginMobile = UserInfoDao.getAccount(activity);
		ActionPopup.show(activity, anchorView, loginMobile, activity.releaseCar.getId(), 1);

		dialog.dismiss();
	}
}
