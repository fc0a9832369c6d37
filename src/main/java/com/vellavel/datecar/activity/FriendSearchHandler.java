/*
 * Handles the asynchronous reply to a friend search from SearchFriendsActivity. On success it
 * closes the loading dialog and parses the body into a roster. When the code is 0 and the list is
 * not empty, it stores the list on the activity and opens FriendInfosActivity for the first user.
 * An empty or rejected result shows a fixed toast, and a thrown exception or an HTTP failure shows
 * the server exception message instead.
 */
package com.vellavel.datecar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.vellavel.datecar.R;
import com.vellavel.datecar.entity.Rosters;
import com.vellavel.datecar.entity.UserInfo;
import com.vellavel.datecar.util.UserInfoDao;

import org.apache.http.Header;

class FriendSearchHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final SearchFriendsActivity activity;

    FriendSearchHandler(SearchFriendsActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            // The null and isShowing checks let this run whether the dialog was never created or
            // is already closed.
            if (this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing()) {
                this.activity.loadingDialog.dismiss();
            }
            // Decodes the body with the platform default charset; a null body throws here and goes
            // to the catch.
            Rosters parseRosters = this.activity.dataManager.parseRostersText(new String(responseBody), this.activity);
            // Only the first match is opened. For example, a roster of three users opens the
            // detail screen for index 0, while all three stay in userList.
            if (parseRosters.getCode() == 0 && parseRosters.getRoster() != null && !parseRosters.getRoster().isEmpty()) {
                this.activity.userList = parseRosters.getRoster();
                UserInfo userInfo = this.activity.userList.get(0);
                Intent intent = new Intent(this.activity, FriendInfosActivity.class);
                Bundle bundle = new Bundle();
                // The user is passed as a Serializable extra under the key "roster".
                bundle.putSerializable("roster", userInfo);
                intent.putExtras(bundle);
                this.activity.startActivity(intent);
                return;
            }
            UserInfoDao.showToast(this.activity, "没有此用户，请试试其它的");
        } catch (Exception e) {
            e.printStackTrace();
            if (this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing()) {
                this.activity.loadingDialog.dismiss();
            }
            Toast.makeText(this.activity, this.activity.getString(R.string.server_exception), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        if (this.activity.loadingDialog != null && this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }
        Toast.makeText(this.activity, this.activity.getString(R.string.server_exception), Toast.LENGTH_SHORT).show();
    }
}
