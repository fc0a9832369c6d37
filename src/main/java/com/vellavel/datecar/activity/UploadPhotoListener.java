/*
 * Closes the popup and checks the network type. Unless that type is 0, it stores a cancelable
 * progress dialog in the static uploadDialog field, which the photo reply handlers cancel, and
 * asks the activity to delete the icon at the stored index, passing the entry's type. A network
 * type of 0 only shows a toast.
 */
package com.vellavel.datecar.activity;

import android.view.View;

import com.vellavel.datecar.util.NetworkUtil;
import com.vellavel.datecar.util.UserInfoDao;
import com.vellavel.datecar.view.LoadingDialogHelper;

// 上传图片弹出框事件处理
class UploadPhotoListener implements View.OnClickListener {
	private final int index;
	final UpdateMyinfosActivity activity;

	UploadPhotoListener(final UpdateMyinfosActivity activity, final int index) {
		super();
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(final View view) {
		activity.popupWindow.dismiss();
		if (NetworkUtil.getNetworkType(activity) != 0) {
			UpdateMyinfosActivity.uploadDialog = LoadingDialogHelper
					.showCancelableProgress(activity);
			activity.deleteUserIcon(
					activity.photos.get(index).getType(),
					index);
			return;
		}
		UserInfoDao.showToast(activity, "\u7f51\u7edc\u8fde\u63a5\u5931\u8d25,\u8bf7\u68c0\u67e5\u7f51\u7edc!");
	}
}
