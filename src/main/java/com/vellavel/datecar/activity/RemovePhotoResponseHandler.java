/*
 * Handles the reply to deleting the person photo at position. On code 0 it removes that entry,
 * redraws and saves the rebuilt person photo string through setPhotos. progressDialog26 closes in
 * every case, and a toast appears only on network failure.
 */
package com.vellavel.datecar.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.vellavel.datecar.util.UserInfoDao;

import org.apache.http.Header;

class RemovePhotoResponseHandler extends AsyncHttpResponseHandler{
	private final int position;
	final UpdateMyinfoActivity activity;
	RemovePhotoResponseHandler(UpdateMyinfoActivity activity,int position){
		this.activity=activity;
		this.position=position;
	}
	 @Override
     public void onSuccess(int statusCode, Header[] headers, byte[] response) {
         try {
             if (null != activity.progressDialog26 && activity.progressDialog26.isShowing()) {
            	 activity.progressDialog26.cancel();
             }
             if (activity.apiClient.parseCode(new String(response)) == 0) {
            	 // position must still be a valid index when the reply arrives. An out-of-range
            	 // value throws, and the catch below only closes the dialog.
            	 activity.personPhotos.remove(position);
            	 activity.refreshPersonPhotos();
            	 // The string is rebuilt from the list after the removal, so [a, b, c] minus index
            	 // 0 saves the string for [b, c].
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
