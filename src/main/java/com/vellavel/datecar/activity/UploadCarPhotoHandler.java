/*
 * Handles the reply after an image upload whose result is shown in activity.personImage. It
 * cancels the dialog it was given and, on code 0, displays the image and saves the file name with
 * UserInfoDao.setImage for the current user. Parse errors and request failures both cancel the
 * dialog and show the same toast.
 */
package com.vellavel.datecar.activity;

import android.app.ProgressDialog;

import org.apache.http.Header;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.vellavel.datecar.util.UserInfoDao;

//上传车辆信息图片数据保存回调
class UploadCarPhotoHandler extends AsyncHttpResponseHandler {
	private final ProgressDialog dialog;
	private final String fileName;
	final UpdateMyinfosActivity activity;

	UploadCarPhotoHandler(final UpdateMyinfosActivity activity,
			final ProgressDialog dialog, final String fileName) {
		super();
		this.activity = activity;
		this.dialog = dialog;
		this.fileName = fileName;
	}

	@Override
	public void onSuccess(final int statusCode, final Header[] headers, final byte[] responseBody) {
		try {
			if (dialog != null && dialog.isShowing()) {
				dialog.cancel();
			}
			// A nonzero code only closes the dialog, with no toast and no change to the image.
			if (activity.apiClient.parseCode(new String(responseBody)) == 0) {
				if (fileName.contains("/")) {
					activity.imageLoader.displayImage("file://"
							+ fileName, activity.personImage);
				} else {
					activity.imageLoader
							.displayImage(activity.userInfo
									.getCarPath() + fileName,
									activity.personImage);
				}
				UserInfoDao.setImage(activity,
						activity.mobile + "@chat.example",
						fileName);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			if (dialog != null && dialog.isShowing()) {
				dialog.cancel();
			}
			UserInfoDao.showToast(activity, "\u4e0a\u4f20\u5931\u8d25,\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01");
		}
	}

	@Override
	public void onFailure(final int statusCode, final Header[] headers, final byte[] responseBody,
			final Throwable error) {
		UserInfoDao.showToast(activity, "\u4e0a\u4f20\u5931\u8d25,\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01");
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
		}
	}
}
