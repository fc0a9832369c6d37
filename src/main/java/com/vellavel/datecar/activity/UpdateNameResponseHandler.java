/*
 * Handles a user-icon list reply. On code 0 it stores the returned name for the given name and
 * reloads userInfo. It then calls loadPersonPhotos. Failures and exceptions are ignored.
 */
package com.vellavel.datecar.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.vellavel.datecar.entity.JsonValues;
import com.vellavel.datecar.util.UserInfoDao;

import org.apache.http.Header;

class UpdateNameResponseHandler extends AsyncHttpResponseHandler{
	final UpdateMyinfoActivity activity;
	private final String name;
	UpdateNameResponseHandler(UpdateMyinfoActivity activity,String name){
		this.activity=activity;
		this.name=name;
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		try {
			JsonValues jv = activity.apiClient.parseUserIcons(activity,new String(response));
			if (jv.getCode() == 0) {
				// The parsed name goes in the middle argument with the last one empty, the reverse
				// of the alias handler.
				UserInfoDao.updatePhotos(activity, name, jv.getName(),"");
				// Reload userInfo after updatePhotos so loadPersonPhotos reads the value just stored.
				activity.userInfo =UserInfoDao.getCurrentUser(activity);
				activity.loadPersonPhotos();				
			}
		} catch (Exception e) {
			// ignored
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
		
	}

}
