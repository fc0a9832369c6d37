/*
 * Takes an index from nextDifferentRandom and applies it to carImageFrame. If a network is
 * available, it opens a cancelable progress dialog in progressDialog26 and passes the same index
 * to updateBannerColor. With no network it only shows a toast.
 */
package com.vellavel.datecar.activity;

import android.view.View;

import com.vellavel.datecar.util.NetworkUtil;
import com.vellavel.datecar.util.UserInfoDao;
import com.vellavel.datecar.view.LoadingDialogHelper;

class AddPhotoClickListener implements View.OnClickListener {
	final UpdateMyinfoActivity activity;
	AddPhotoClickListener(UpdateMyinfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		int imageId = activity.nextDifferentRandom();
		activity.setBackgroundByIndex(activity.carImageFrame, imageId);
		// The frame background is set before this check, so it changes even when the no-connection
		// toast is shown.
		if (NetworkUtil.getNetworkType(activity) == 0) {
			UserInfoDao.showToast(activity, "网络连接失败,请检查网络!");
		} else {
			activity.progressDialog26 = LoadingDialogHelper.showCancelableProgress(activity);
			activity.updateBannerColor(imageId);
		}
	}
}
