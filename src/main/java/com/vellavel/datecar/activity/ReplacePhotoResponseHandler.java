/*
 * Handles the reply to replacing a person photo at personPhotoIndex. On code 0 it swaps in an
 * ImageInfo built from personUploadCount, path and index, then redraws. It writes the rebuilt
 * string to the user row and to the photo store. progressDialog26 closes in every case, and only a
 * network failure shows a toast.
 */
package com.vellavel.datecar.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.vellavel.datecar.util.ImageInfo;
import com.vellavel.datecar.util.UserInfoDao;

import org.apache.http.Header;

class ReplacePhotoResponseHandler extends AsyncHttpResponseHandler {
	final UpdateMyinfoActivity activity;
	private final String path;
	private final int index;
	ReplacePhotoResponseHandler(UpdateMyinfoActivity activity,String path,int index){
		this.activity=activity;
		this.path=path;
		this.index=index;
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		try {
			if (null != activity.progressDialog26 && activity.progressDialog26.isShowing()) {
				activity.progressDialog26.cancel();
			}
			if (activity.apiClient.parseCode(new String(response)) == 0) {   
				// Removing and then adding at personPhotoIndex keeps the size, so [a, b, c] with
				// index 1 becomes [a, new, c].
				activity.personPhotos.remove(activity.personPhotoIndex);
				ImageInfo imgInfo = new ImageInfo(activity.personUploadCount,path,index);
				activity.personPhotos.add(activity.personPhotoIndex,imgInfo);
				activity.refreshPersonPhotos();
				// updateUser takes the person photo string as its fifth argument; the car replace
				// handler puts its string in the seventh.
				UserInfoDao.updateUser(activity, activity.mobile+"@chat.example", "", "",activity.buildPersonPhotoString(), -1, "","", "", -1, -1,"");
				UserInfoDao.setPhotos(activity,activity.mobile+"@chat.example", activity.buildPersonPhotoString());
				
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (null != activity.progressDialog26 && activity.progressDialog26.isShowing()) {
				activity.progressDialog26.cancel();
			}
		}
	}
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
		if (null != activity.progressDialog26 && activity.progressDialog26.isShowing()) {
			activity.progressDialog26.cancel();
		}
		UserInfoDao.showToast(activity,"保存失败，请重试！");
	}   
}
