/*
 * Shows a short fixed toast on the search-friends activity when run; post it to a thread with a
 * looper, such as the main thread.
 */
package com.vellavel.datecar.activity;

import android.widget.Toast;

class LocationFailedRunnable implements Runnable {

    final SearchFriendsActivity activity;

    LocationFailedRunnable(SearchFriendsActivity searchFriendsActivity) {
        this.activity = searchFriendsActivity;
    }

    @Override
    public void run() {
        Toast.makeText(this.activity, "定位失败，请检查网络是否畅通", Toast.LENGTH_SHORT).show();
    }
}
