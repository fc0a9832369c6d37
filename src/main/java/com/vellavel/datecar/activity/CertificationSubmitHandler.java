/*
 * Handles the reply to submitting certification images. Call code 0 shows a success toast, stores
 * approval_status 2 and closes CarCertificationActivity. Other codes, exceptions and HTTP failures
 * show a failure toast and leave the screen open. onFinish dismisses the progress in both cases.
 */
package com.vellavel.datecar.activity;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.vellavel.datecar.util.UserInfoDao;

import org.apache.http.Header;

/**
 * 提交认证图片的返回处理
 * 
 */
class CertificationSubmitHandler extends AsyncHttpResponseHandler{
	final CarCertificationActivity activity;
	
	CertificationSubmitHandler(CarCertificationActivity activity){
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
		try {
			String response = new String(binaryData);			
			if (activity.apiClient.parseCallCode(response) == 0) {
				UserInfoDao.showToast(activity, "提交成功，请耐心等待");				
				// 2 is the same stored value that CertificationQueryHandler writes while a review
				// is pending.
				activity.sharedPreferences.edit().putInt("approval_status", 2)
				.commit();				
				activity.finish();
			} else {
				UserInfoDao.showToast(activity, "提交失败,请稍后再试！");
			}
		} catch (Exception e) {
			e.printStackTrace();
			UserInfoDao.showToast(activity, "提交失败,请稍后再试！");
		} 
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
		Toast.makeText(activity, "提交失败，请稍后再试!", Toast.LENGTH_SHORT).show();	
	}

	@Override
	public void onFinish() {
		super.onFinish();
		activity.dismissProgress();
	}
}
