/*
 * Handles the reply to saving the main car image. On code 0 it shows the image in carImage and
 * records path in the user row through updateUser. Whether the image loads from disk or from the
 * server depends on the path. The dialog passed in closes on every outcome, and only a network
 * failure shows a toast.
 */
package com.vellavel.datecar.activity;

import android.app.ProgressDialog;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.vellavel.datecar.util.UserInfoDao;

import org.apache.http.Header;

class LoadPhotoResponseHandler extends AsyncHttpResponseHandler{
	final UpdateMyinfoActivity activity;
	private final String path;
	private final ProgressDialog progressDialog;
	LoadPhotoResponseHandler(UpdateMyinfoActivity activity,ProgressDialog progressDialog,String path){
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
				// a path with "/" is a local file, otherwise a name on the server
				if (path.contains("/")) {
					activity.imageLoader.displayImage("file://" + path, activity.carImage);
				} else {
					// A bare name such as "a.jpg" is appended to the car path prefix from
					// userInfo.
					activity.imageLoader.displayImage(activity.userInfo.getCarPath() + path, activity.carImage);
				}
				// The same path string is stored whether it is a local file or a server name.
				UserInfoDao.updateUser(activity, activity.mobile+"@chat.example", "", "", "", -1, "",path, "", -1, -1,"");
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (null != progressDialog && progressDialog.isShowing()) {
				progressDialog.cancel();
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
		if (null != progressDialog && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
		UserInfoDao.showToast(activity,"保存失败，请重试！");
	}
}
