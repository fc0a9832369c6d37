/*
 * Handles the server reply to a plate number change from CarBrandActivity. It first closes
 * progressDialog3. On code 0 it saves the plate as the signature for the user's account and opens
 * LicencePlatesActivity with the plate and the activity's haveBrandNumber, then finishes. Code 10
 * shows an already-entered toast. Exceptions and HTTP failures cancel the dialog and show a
 * failure toast.
 */
package com.vellavel.datecar.activity;

import android.content.Intent;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.vellavel.datecar.util.UserInfoDao;

import org.apache.http.Header;

/**
 * 车牌号修改完提交处理
 * 
 */
class PlateSubmitHandler extends AsyncHttpResponseHandler{
	final CarBrandActivity activity;
	private final String userName;
	private final String plateNumber;
	
	PlateSubmitHandler(CarBrandActivity activity, String userName, String plateNumber){
		this.activity = activity;
		this.userName = userName;
		this.plateNumber = plateNumber;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
		try {
			// 取消进度框
			if (activity.progressDialog3 != null) {
				activity.progressDialog3.dismiss();
			}
			// Codes other than 0 and 10 close the dialog and show no message.
			int code = activity.carDataManager
					.parseCallCode(new String(binaryData));
			// 成功提交车牌号
			if (code == 0) { 
				// The account key is userName joined with a fixed suffix, so the plate is stored
				// under that id.
				UserInfoDao.setSignature(activity, userName
						+ "@chat.example", plateNumber);
				//到录入车牌号界面
				Intent intent = new Intent(activity,
						LicencePlatesActivity.class);
				// 车牌号
				intent.putExtra("car_brand_number", plateNumber);
				// 车品牌号
				intent.putExtra("have_brand_number", activity.haveBrandNumber);				
				activity.startActivity(intent);
				activity.finish();
				// 车牌号已录入
			} else if (code == 10) {
				UserInfoDao.showToast(activity, "你的车牌号已录入！");
			}
		} catch (Exception e) {
			e.printStackTrace();
			// 取消进度框
			if (activity.progressDialog3 != null
					&& activity.progressDialog3.isShowing()) {
				activity.progressDialog3.cancel();
			}
			UserInfoDao.showToast(activity, "修改失败,请稍后再试！");
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] binaryData,
			Throwable error) {
		// 取消进度框
		if (activity.progressDialog3 != null && activity.progressDialog3.isShowing()) {
			activity.progressDialog3.cancel();
		}
		Toast.makeText(activity, "修改失败，请稍后再试!", Toast.LENGTH_SHORT).show();		
	}	
}
