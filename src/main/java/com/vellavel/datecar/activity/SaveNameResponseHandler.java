/*
 * Parses the reply as a user-icon list and, on code 0, stores the returned name as the person
 * photo for the given account. It then reloads the current user into MyinfoActivity and reloads
 * its person photos.
 */
package com.vellavel.datecar.activity;

import com.vellavel.datecar.entity.JsonValues;
import com.vellavel.datecar.util.UserInfoDao;

import org.apache.http.Header;

import android.util.Log;

class SaveNameResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final MyinfoActivity activity;

    private final String accountKey;

    SaveNameResponseHandler(MyinfoActivity myinfoactivity, String s) {
        super();
        activity = myinfoactivity;
        accountKey = s;
    }

    /**
     * Failures are ignored: no message is shown and the activity keeps its old state.
     */
    @Override
    public void onFailure(int i, Header aheader[], byte abyte0[],
            Throwable throwable) {
    }

    @Override
    public void onSuccess(int i, Header aheader[], byte abyte0[]) {
        try {
            JsonValues jsonValues = activity.apiClient
                    .parseUserIcons(activity, new String(abyte0));
            if(jsonValues.getCode() == 0)
                {
                UserInfoDao.updatePhotos(activity, accountKey, jsonValues.getName(), "");
                // The user is re-read before loadPersonPhotos so that the reload sees the names
                // just stored; any exception on the way is only logged.
                activity.userInfo = UserInfoDao.getCurrentUser(activity);
                activity.loadPersonPhotos();
                }
        } catch (Exception ex) {
            Log.e("SaveNameResponseHandler", "Failed to update user name", ex);
        }
    }
}
