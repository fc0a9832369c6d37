/*
 * On click, starts deleting the car photo at position. With no network it only shows a toast.
 * Otherwise it opens a cancelable progress dialog in progressDialog26 and calls deleteCarIcon with
 * that entry's type and position. The options dialog is dismissed in both cases.
 */
package com.vellavel.datecar.activity;

import android.app.AlertDialog;
import android.view.View;

import com.vellavel.datecar.util.NetworkUtil;
import com.vellavel.datecar.util.UserInfoDao;
import com.vellavel.datecar.view.LoadingDialogHelper;

class UploadPhotoClickListener implements View.OnClickListener {
	final UpdateMyinfoActivity activity;
	private final AlertDialog dialog;
	private final int position;
	UploadPhotoClickListener(UpdateMyinfoActivity activity, int position, AlertDialog dialog) {
		this.activity = activity;
		this.position = position;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (NetworkUtil.getNetworkType(activity) == 0) {
			UserInfoDao.showToast(activity, "网络连接失败,请检查网络!");
		} else {
			// Keeping the dialog in progressDialog26 lets the response handlers that read this
			// field close it.
			activity.progressDialog26 = LoadingDialogHelper.showCancelableProgress(activity);
			activity.deleteCarIcon(activity.carPhotos.get(position).getType(), position);
		}
		dialog.dismiss();
	}
}
