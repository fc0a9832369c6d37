/*
 * Parses the reply as a car-icon list and, on code 0, stores the returned name as the car photo
 * for the given account. It then reloads the current user into MyinfoActivity and reloads its car
 * photos.
 */
package com.vellavel.datecar.activity;

import com.vellavel.datecar.entity.JsonValues;
import com.vellavel.datecar.util.UserInfoDao;

import org.apache.http.Header;

import android.util.Log;
import android.widget.Toast;

class SaveAliasResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final MyinfoActivity activity;

    private final String accountKey;

    SaveAliasResponseHandler(MyinfoActivity myinfoactivity, String s) {
        super();
        activity = myinfoactivity;
        accountKey = s;
    }

    /**
     * Failures are ignored with no message, and the activity keeps its old state.
     */
    @Override
    public void onFailure(int i, Header aheader[], byte abyte0[],
            Throwable throwable) {
    }

    @Override
    public void onSuccess(int i, Header aheader[], byte abyte0[]) {
        JsonValues result;
        try {
        	result = activity.apiClient
                    .parseCarIcons(activity, new String(abyte0));
        if(result.getCode() == 0){
        	// Here the name fills the fourth argument and the third is left empty, the reverse of
        	// SaveNameResponseHandler.
        	UserInfoDao.updatePhotos(activity, accountKey, "", result.getName());
        	activity.userInfo = UserInfoDao.getCurrentUser(activity);
        	activity.loadCarPhotos();
        }
        } catch (Exception exception) {
            Log.e("SaveAliasResponseHandler", "Failed to handle the car photo list", exception);
            Toast.makeText(activity, "数据加载失败!", Toast.LENGTH_SHORT).show();
        }
    }
}
