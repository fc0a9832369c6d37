/*
 * Handles the reply to saving the car background at position. On code 0 it stores position in the
 * car info record. On network failure it puts the frame back to the index kept in userInfo's
 * address field and shows a toast. progressDialog26 is closed in every case.
 */
package com.vellavel.datecar.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.vellavel.datecar.util.UserInfoDao;

import org.apache.http.Header;

class ChangeBackgroundResponseHandler extends AsyncHttpResponseHandler {
	
	final UpdateMyinfoActivity activity;
	private final int position;
	ChangeBackgroundResponseHandler(UpdateMyinfoActivity activity,int position){
		this.activity=activity;
		this.position=position;
	}
	@Override
    public void onSuccess(int statusCode, Header[] responseHeaders, byte[] response) {
    	try {
    		if (null != activity.progressDialog26 && activity.progressDialog26.isShowing()) {
    			activity.progressDialog26.cancel();
    		}
    		if (activity.apiClient.parseCode(new String(response)) == 0) {
    			UserInfoDao.updateCarInfo(activity,activity.mobile+"@chat.example",
    					-1, position);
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
    	// restore the previously saved background
    	if(activity.userInfo.getAddress() == null || "".equals(activity.userInfo.getAddress())){
    		activity.setBackgroundByIndex(activity.carImageFrame, 0);
       }else{
    	   activity.setBackgroundByIndex(activity.carImageFrame, Integer.valueOf(activity.userInfo.getAddress()));
        }
    	Toast.makeText(activity, "修改背景失败，请稍后再试", Toast.LENGTH_SHORT).show();
    }   
}
