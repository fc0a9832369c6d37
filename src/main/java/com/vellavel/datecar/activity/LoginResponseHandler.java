package com.vellavel.datecar.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 保存登录信息，加载好友列表
 */
class LoginResponseHandler extends AsyncHttpResponseHandler {

	final LoginActivity activity;
	
	LoginResponseHandler(LoginActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		activity.appConfig.parseAndSavePaths(activity, new String(response));
		activity.loadFriendsList();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		
	}

}
