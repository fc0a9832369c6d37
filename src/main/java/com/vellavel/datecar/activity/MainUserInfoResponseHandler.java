package com.vellavel.datecar.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.vellavel.datecar.entity.Rosters;
import com.vellavel.datecar.entity.UserInfo;
import com.vellavel.datecar.util.UserInfoDao;

import org.apache.http.Header;
import org.json.JSONException;

/**
 * 获取当前用户信息
 */
class MainUserInfoResponseHandler extends AsyncHttpResponseHandler {

	final MainActivity activity;
	private final int loadType;

	MainUserInfoResponseHandler(MainActivity activity, int loadType) {
		super();
		this.activity = activity;
		this.loadType = loadType;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		try {
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			Rosters rosters = activity.appManager.parseRosters(new String(response), activity);
			if (rosters.getCode() == 0 && rosters.getEcode() == 0) {
				UserInfo userInfo = rosters.getUserInfo();
				if (loadType == 0) {
					UserInfoDao.insertUser(activity, userInfo.getJid(), userInfo.getAlias(), 0, "", "", userInfo.getSex(),
							userInfo.getBrithday(), "", userInfo.getCarBrandNumber(), userInfo.getHubby(),
							userInfo.getImage(), "", 1, 0, userInfo.getPhotoPath(), userInfo.getTradeCode(),
							userInfo.getBrandCode(), String.valueOf(userInfo.getModelCode()), "", userInfo.getCarBg(),
							userInfo.getCarPath(), userInfo.getIs_car(), userInfo.getUser_bg(), 0, 1,
							userInfo.getAge(), userInfo.getCompany(), userInfo.getSchool(), userInfo.getHome(),
							userInfo.getOften_palce(), userInfo.getPersonal_explanation(), userInfo.getConstellation(),
							userInfo.getSignature());
				}
				activity.loader.loadImage(userInfo.getPhotoPath() + userInfo.getImage(), (com.nostra13.universalimageloader.core.listener.ImageLoadingListener) null);
				if (userInfo.getRate() != null && !"".equals(userInfo.getRate())) {
					try {
						activity.bigVPrefs.edit().putFloat("trip_rate", Float.valueOf(userInfo.getRate())).commit();
						activity.bigVPrefs.edit().putBoolean("is_big_v", userInfo.isAuthenticate()).commit();
					} catch (Exception e) {
						
					}
				}
				int status = userInfo.getApprovalStatus();
				if (status == 0 || status == 2) {

					status = 1;

				} else if (status == 1) {

					status = 2;

				} else if (status == 3) {

					status = 3;

				} else {

					status = 1;

				}
				activity.bigVPrefs.edit().putInt("approval_status", status).commit();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
	}
	
}
