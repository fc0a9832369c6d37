/*
 * Runs searches on the looper given at construction. Message 0 searches by searchKey using the
 * saved account, message 3 searches nearby with the stored latitude, longitude and phone, and
 * every other code does nothing.
 */
package com.vellavel.datecar.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vellavel.datecar.util.PreferenceUtil;

public class SearchResultHandler extends Handler {

    final SearchResultActivity activity;

    SearchResultHandler(SearchResultActivity searchResultActivity, Looper looper) {
        super(looper);
        this.activity = searchResultActivity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 0:
                // Case 0 falls through to the return it shares with 1, 2 and default, so it stops
                // after this single search.
                this.activity.searchByKeyword(this.activity.searchKey, PreferenceUtil.getString(this.activity, "account", ""));
            case 1:
            case 2:
            default:
                return;
            case 3:
                this.activity.searchNearby(this.activity.latitude, this.activity.longitude, this.activity.phone);
                return;
        }
    }
}
