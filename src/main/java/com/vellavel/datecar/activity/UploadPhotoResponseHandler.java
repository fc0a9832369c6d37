/*
 * Handles the reply to setting the person image. On code 0 it shows path in personImage, from disk
 * when path contains "/" and otherwise from the car path prefix. It then stores path with
 * setImage. The dialog passed in closes in every case, and exceptions and network failures both
 * show the upload-failure toast.
 */
package com.vellavel.datecar.activity;

import android.app.ProgressDialog;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.vellavel.datecar.util.UserInfoDao;

import org.apache.http.Header;

class UploadPhotoResponseHandler extends AsyncHttpResponseHandler {
	final UpdateMyinfoActivity activity;
	private final String path;
	private final ProgressDialog progressDialog;
	
	UploadPhotoResponseHandler(UpdateMyinfoActivity activity,ProgressDialog progressDialog,String path){
		this.activity=activity;
		this.progressDialog=progressDialog;
		this.path=path;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		try {
			if (null != progressDialog && progressDialog.isShowing()) {
				progressDialog.cancel();
			}
			if (activity.apiClient.parseCode(new String(response)) == 0) {
				if (path.contains("/")) {
					activity.imageLoader.displayImage("file://" + path,activity.personImage);
				} else {
					// A bare name such as "p.jpg" is appended to userInfo's car path prefix.
					activity.imageLoader.displayImage(activity.userInfo.getCarPath() + path, activity.personImage);
				}
				// The record key is the mobile number plus the same fixed suffix every handler
				// here uses.
				String mobile = activity.mobile+"@chat.example";
				UserInfoDao.setImage(activity,mobile, path);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (null != progressDialog && progressDialog.isShowing()) {
				progressDialog.cancel();
			}
			UserInfoDao.showToast(activity,"上传失败,请稍后再试！");
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
		UserInfoDao.showToast(activity,"上传失败,请稍后再试！");
		if (null != progressDialog && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
	}

}
