/*
 * Content observer whose callbacks are delivered on the activity's uiHandler. Each change
 * schedules a ContentRefreshRunnable 100 ms later instead of reloading at once.
 */
package com.vellavel.datecar.activity;

import android.database.ContentObserver;

class FriendsContentObserver extends ContentObserver {

    final SearchResultActivity activity;

    public FriendsContentObserver(SearchResultActivity searchResultActivity) {
        super(searchResultActivity.uiHandler);
        this.activity = searchResultActivity;
    }

    @Override
    public void onChange(boolean selfChange) {
        this.activity.uiHandler.postDelayed(new ContentRefreshRunnable(this), 100);
    }
}
