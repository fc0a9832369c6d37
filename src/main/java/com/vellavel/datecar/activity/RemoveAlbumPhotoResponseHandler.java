/*
 * Handles the reply to deleting the car photo at position. On code 0 it removes that entry,
 * redraws the grid and saves the rebuilt car photo string. progressDialog26 closes in every case,
 * and a toast appears only on network failure.
 */
package com.vellavel.datecar.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.vellavel.datecar.util.UserInfoDao;

import org.apache.http.Header;

class RemoveAlbumPhotoResponseHandler extends AsyncHttpResponseHandler {
	final UpdateMyinfoActivity activity;
	private final int position;
	RemoveAlbumPhotoResponseHandler(UpdateMyinfoActivity activity,int position){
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
            	 // position was captured when the request was made and must still be in range. An
            	 // out-of-range value throws IndexOutOfBoundsException, and the catch only closes
            	 // the dialog.
            	 activity.carPhotos.remove(position);
            	 activity.refreshCarPhotos();
            	 // The string is built after the removal, so [a, b, c] minus index 1 saves the
            	 // string for [a, c].
            	 UserInfoDao.setCarPhotoName(activity,activity.mobile+"@chat.example", activity.buildCarPhotoString());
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
