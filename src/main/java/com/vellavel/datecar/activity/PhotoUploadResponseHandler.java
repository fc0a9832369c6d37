/*
 * Receives the reply to an avatar upload for RegisterInfoActivity. In every path the activity's
 * loadingDialog is cancelled if it is showing. On success with result code 0, the local file at
 * photoPath is decoded and shown in avatarImage. On a network failure, a toast reports it.
 */
package com.vellavel.datecar.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.vellavel.datecar.util.UserInfoDao;

import org.apache.http.Header;

class PhotoUploadResponseHandler extends AsyncHttpResponseHandler {

	final RegisterInfoActivity activity;
	private final String photoPath;

	PhotoUploadResponseHandler(RegisterInfoActivity activity, String photoPath) {
		this.activity = activity;
		this.photoPath = photoPath;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.loadingDialog.cancel();
			}
			// Any nonzero result code leaves the avatar unchanged and shows nothing; a parse
			// exception is caught below and only cancels the dialog.
			int result = activity.dataCenter.parseResultCode(new String(responseBody));
			if (result == 0) {
				Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
				activity.avatarImage.setImageBitmap(bitmap);
			}
		} catch (Exception localException) {
			localException.printStackTrace();
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing())
				activity.loadingDialog.cancel();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.cancel();
		}
		UserInfoDao.showToast(activity, "上传失败，请稍后再试！");
	}
}
