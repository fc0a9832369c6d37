/*
 * Handles the reply to uploading a new person photo, the same way the car upload handler does but
 * for personPhotos. On code 0 it inserts an ImageInfo with the returned id before the last entry
 * and caps the list at eight. It then redraws and saves the string through setPhotos. A non-zero
 * code, a thrown exception and a network failure all show the upload-failure toast.
 */
package com.vellavel.datecar.activity;

import android.app.ProgressDialog;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.vellavel.datecar.entity.JsonValues;
import com.vellavel.datecar.util.ImageInfo;
import com.vellavel.datecar.util.UserInfoDao;

import org.apache.http.Header;

class AddPhotoUploadResponseHandler extends AsyncHttpResponseHandler {
	
	final UpdateMyinfoActivity activity;
	private final String path;
	private final ProgressDialog progressDialog;
	
	AddPhotoUploadResponseHandler(UpdateMyinfoActivity activity,ProgressDialog progressDialog,String path){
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
			JsonValues jv = activity.apiClient.parseUserIconId(new String(response));
			if (jv.getCode() == 0) {
				ImageInfo imgInfo = new ImageInfo(activity.personUploadCount,path,jv.getPhoto_id());
				// Inserting at size()-1 keeps the final entry last, so [a, b, last] becomes [a, b,
				// new, last].
				activity.personPhotos.add(activity.personPhotos.size()-1,imgInfo);
				// keep at most 8 entries
				if(activity.personPhotos.size() == 9){
					activity.personPhotos.remove(8);
				}
				activity.refreshPersonPhotos();
				UserInfoDao.setPhotos(activity,activity.mobile+"@chat.example",
						activity.buildPersonPhotoString());
				} else {
				UserInfoDao.showToast(activity,"上传失败，请重试！");
			} 
		} catch (Exception e) {
			// This is also reached when refreshing or storing throws after the dialog has closed;
			// the isShowing check then skips a second cancel.
			e.printStackTrace();
			if (null != progressDialog && progressDialog.isShowing()) {
				progressDialog.cancel();
			}
			UserInfoDao.showToast(activity,"上传失败，请重试！");
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
		if (null != progressDialog && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
		UserInfoDao.showToast(activity,"上传失败，请重试！");
	}
}
