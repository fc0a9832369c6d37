package com.vellavel.datecar.activity;

import android.content.Intent;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.vellavel.datecar.entity.JsonValues;
import com.vellavel.datecar.util.UserInfoDao;

import org.apache.http.Header;

/**
 * 获取登录信息，更新本地用户并发送刷新广播
 */
class LoginInfoResponseHandler extends AsyncHttpResponseHandler {

	final LoginActivity activity;

	LoginInfoResponseHandler(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		try {
			JsonValues value = activity.appConfig.parseUserIcons(activity, new String(response));
			if (value.getCode() == 0) {
				UserInfoDao.updatePhotos(activity, activity.userName.getText().toString(), value.getName(), "");
				Intent intent = new Intent();
				intent.putExtra("type", 1);
				intent.setAction("com.vellavel.datecar.refresh");
				activity.sendBroadcast(intent);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		
	}

}
