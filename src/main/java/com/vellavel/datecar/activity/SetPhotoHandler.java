/*
 * Handles the reply after a car image is saved for the user. It cancels the dialog it was given
 * and, on code 0, shows the image in activity.carImage and writes the file name into the user
 * store through updateUser.
 */
package com.vellavel.datecar.activity;

import android.app.ProgressDialog;

import org.apache.http.Header;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.vellavel.datecar.util.UserInfoDao;

//学车图片用户行为保存
class SetPhotoHandler extends AsyncHttpResponseHandler {
	private final ProgressDialog dialog;
	private final String fileName;
	final UpdateMyinfosActivity activity;

	SetPhotoHandler(final UpdateMyinfosActivity activity,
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
			if (activity.apiClient.parseCode(new String(responseBody)) == 0) {
				if (fileName.contains("/")) {
					activity.imageLoader.displayImage("file://"
							+ fileName, activity.carImage);
				} else {
					activity.imageLoader
							.displayImage(activity.userInfo
									.getCarPath() + fileName,
									activity.carImage);
				}
				// Only the file name argument is filled; every other argument is an empty string
				// or -1.
				UserInfoDao.updateUser(activity,
						activity.mobile + "@chat.example", "",
						"", "", -1, "", fileName, "", -1, -1, "");
			}
		} catch (Exception ex) {
			// Exceptions only log and cancel the dialog, while onFailure also shows a toast.
			ex.printStackTrace();
			if (dialog != null && dialog.isShowing()) {
				dialog.cancel();
			}
		}
	}

	@Override
	public void onFailure(final int statusCode, final Header[] headers, final byte[] responseBody,
			final Throwable error) {
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
		}
		UserInfoDao.showToast(activity, "\u4fdd\u5b58\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\uff01");
	}
}
