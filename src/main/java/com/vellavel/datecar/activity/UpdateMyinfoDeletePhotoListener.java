/*
 * Dismisses the dialog first. With a connection it then shows a progress dialog and calls
 * uploadUserIcon with the name of the person photo at the given position, plus that position.
 */
package com.vellavel.datecar.activity;

import android.app.AlertDialog;
import android.view.View;

import com.vellavel.datecar.util.NetworkUtil;
import com.vellavel.datecar.util.UserInfoDao;
import com.vellavel.datecar.view.LoadingDialogHelper;

class UpdateMyinfoDeletePhotoListener implements View.OnClickListener {
	final UpdateMyinfoActivity activity;
	private final AlertDialog dialog;
	private final int position;
	UpdateMyinfoDeletePhotoListener(final UpdateMyinfoActivity activity,
			final AlertDialog dialog, final int position) {
		this.activity = activity;
		this.dialog = dialog;
		this.position = position;
	}
	@Override
	public void onClick(final View v) {
		dialog.dismiss();
		final int networkType = NetworkUtil
				.getNetworkType(activity);
		if (networkType != 0) {
			// progressDialog26 is static on UpdateMyinfoActivity, so every instance of that
			// activity shares it.
			UpdateMyinfoActivity.progressDialog26 = LoadingDialogHelper
					.showCancelableProgress(activity);
			activity.uploadUserIcon(
					activity.personPhotos.get(position).getName(),
					position);
		} else {
			UserInfoDao.showToast(activity, "网络连接失败,请检查网络!");
		}
	}

}
