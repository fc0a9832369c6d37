/*
 * Handles the reply to a profile update from CarInfoActivity, closing the loading dialog first. On
 * code 0 it stores the brand id and model id for the user's account, sends the
 * com.vellavel.datecar.info broadcast and finishes the activity. Other codes close the dialog
 * silently. Exceptions and HTTP failures also show a toast.
 */
package com.vellavel.datecar.activity;

import android.content.Intent;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.vellavel.datecar.util.UserInfoDao;

import org.apache.http.Header;

/**
 * 个人信息修改-修改个人档案的返回信息
 * 
 */
class ProfileUpdateHandler extends AsyncHttpResponseHandler{
	final CarInfoActivity activity;
	
	ProfileUpdateHandler(CarInfoActivity activity){
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
		try {
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.loadingDialog.cancel();
			}
			String result = new String(binaryData);
			int code = activity.dataManager.parseCallCode(result);
			if (code == 0) {
				// 修改用户信息，存储到userinfo，
				UserInfoDao.updateBrandAndCar(activity, activity.mobile + "@chat.example",
						activity.brandId, activity.brandModelId + "", 2);
				Intent ref = new Intent();
				ref.setAction("com.vellavel.datecar.info");
				activity.sendBroadcast(ref);
				activity.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.loadingDialog.cancel();
			}
			Toast.makeText(activity, "修改个人信息失败，请稍后再试", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] binaryData,
			Throwable error) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.cancel();
		}
		Toast.makeText(activity, "修改个人信息失败，请稍后再试", Toast.LENGTH_SHORT).show();		
	}
}
