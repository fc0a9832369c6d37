/*
 * Handles the reply to uploading a new car photo. On code 0 it inserts an ImageInfo holding the
 * returned photo id before the last list entry and caps the list at eight. It then redraws and
 * saves the car photo string. The dialog passed in is closed on every outcome, and only a network
 * failure shows a toast.
 */
package com.vellavel.datecar.activity;

import android.app.ProgressDialog;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.vellavel.datecar.entity.JsonValues;
import com.vellavel.datecar.util.ImageInfo;
import com.vellavel.datecar.util.UserInfoDao;

import org.apache.http.Header;

class AddAlbumUploadResponseHandler extends AsyncHttpResponseHandler {
	
	final UpdateMyinfoActivity activity;
	private final String path;
	private final ProgressDialog progressDialog;
	
	AddAlbumUploadResponseHandler(UpdateMyinfoActivity activity,ProgressDialog progressDialog,String path){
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
			// The parsed JsonValues gives both the result code and the photo id that is stored in
			// the new entry.
			JsonValues jv = activity.apiClient.parseCarIconId(new String(response));
			if (jv.getCode() == 0) {
				ImageInfo imgInfo = new ImageInfo(activity.carUploadCount,path,jv.getPhoto_id());
				// Inserting at size()-1 keeps the final entry last, so [a, b, last] becomes [a, b,
				// new, last].
				activity.carPhotos.add(activity.carPhotos.size()-1,imgInfo);
				// keep at most 8 entries
				if(activity.carPhotos.size() == 9){
					activity.carPhotos.remove(8);
				}
				activity.refreshCarPhotos();
				UserInfoDao.setCarPhotoName(activity,activity.mobile+"@chat.example",
						activity.buildCarPhotoString());
				}
			} catch (Exception e) {
			e.printStackTrace();
			if (null != progressDialog && progressDialog.isShowing()) {
				progressDialog.cancel();
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] response,
			Throwable error) {
		if (null != progressDialog && progressDialog.isShowing()) {
			progressDialog.cancel();
		}
		UserInfoDao.showToast(activity,"保存失败，请重试！");
	}

}
