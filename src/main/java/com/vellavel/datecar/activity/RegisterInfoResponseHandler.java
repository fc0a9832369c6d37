/*
 * Handles the server reply to the registration info submission of RegisterInfoActivity. On result
 * 0 it wipes the previous user's local data: the roster and chat providers, three database tables
 * and the stored current user. It then saves the new account, clears the logged-out flag, inserts
 * the new user's profile record and calls showLoading with the mobile and password. A nonzero code
 * or a parse exception shows a failure toast, and so does a network failure, after the loading
 * dialog is cancelled where needed.
 */
package com.vellavel.datecar.activity;

import android.content.SharedPreferences.Editor;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.vellavel.datecar.db.ChatProvider;
import com.vellavel.datecar.db.DateCarDatabase;
import com.vellavel.datecar.db.DateCarDatabaseHolder;
import com.vellavel.datecar.db.RosterProvider;
import com.vellavel.datecar.util.UserInfoDao;

import org.apache.http.Header;

class RegisterInfoResponseHandler extends AsyncHttpResponseHandler {

	final RegisterInfoActivity activity;

	RegisterInfoResponseHandler(RegisterInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
				activity.loadingDialog.cancel();
			}
			int result = activity.dataCenter.parseResultCode(new String(responseBody));
			if (result == 0) {
				// If loginPrefs is null, the is_vatition flag is left as it was and registration
				// still proceeds.
				if (activity.loginPrefs != null) {
					Editor edit = activity.loginPrefs.edit();
					edit.putBoolean("is_vatition", false).commit();
				}
				// 清楚聊天信息
				activity.getContentResolver().delete(RosterProvider.CONTENT_URI, null, null);
				activity.getContentResolver().delete(ChatProvider.CONTENT_URI, null, null);
				// The clearing steps run before saveAccount and insertUser, so the records written
				// next are not removed by them.
				DateCarDatabase database = DateCarDatabaseHolder.getInstance(activity);
				database.clearDateCar();
				database.clearNearUser();
				database.clearDateUser();
				UserInfoDao.deleteCurrentUser(activity, UserInfoDao.getAccount(activity));
				// 注册成功保存帐号和密码
				activity.saveAccount(activity.mobile, activity.password, activity.nickname);

				// 重置退出登录状态
				Editor edit = activity.outPrefs.edit();
				// commit writes synchronously, so login_out is already false on disk when
				// showLoading starts.
				edit.putBoolean("login_out", false).commit();
				UserInfoDao.insertUser(activity, activity.mobile + "@chat.example", activity.nickname, 0, "", "", activity.sex,
						activity.birthday, "", "", "", activity.avatarPath, "", 1, 0, "", -1, 0, "", "", "", "", 0, 0, 0, 1,
						activity.age, "", "", "", "", "", activity.constellation, "");
				activity.showLoading(activity.mobile, activity.password);
			} else {
				UserInfoDao.showToast(activity, "注册失败，请稍后再试。");
			}
		} catch (Exception localException) {
			localException.printStackTrace();
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing())
				activity.loadingDialog.cancel();
			UserInfoDao.showToast(activity, "注册失败，请稍后再试。");
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing())
			activity.loadingDialog.cancel();
		Toast.makeText(activity, "注册失败，请稍后再试", Toast.LENGTH_SHORT).show();
	}
}
