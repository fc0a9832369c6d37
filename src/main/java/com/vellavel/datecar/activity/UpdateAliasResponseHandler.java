package com.vellavel.datecar.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.vellavel.datecar.entity.JsonValues;
import com.vellavel.datecar.util.UserInfoDao;

import org.apache.http.Header;

class UpdateAliasResponseHandler extends AsyncHttpResponseHandler{

	final UpdateMyinfoActivity activity;
	private final String name;
	UpdateAliasResponseHandler(UpdateMyinfoActivity activity,String name){
		this.activity=activity;
		this.name=name;
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		try {
			// Same flow as UpdateNameResponseHandler, but the returned name fills the last
			// updatePhotos argument and loadCarPhotos runs.
			JsonValues jv = activity.apiClient.parseCarIcons(activity,new String(response));
			if (jv.getCode() == 0) {
				UserInfoDao.updatePhotos(activity, name, "",jv.getName());
				// Reload before loadCarPhotos so it sees the stored value.
				activity.userInfo = UserInfoDao.getCurrentUser(activity);
                activity.loadCarPhotos();
							}
		} catch (Exception e) {
			// ignored
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {

	}
}
