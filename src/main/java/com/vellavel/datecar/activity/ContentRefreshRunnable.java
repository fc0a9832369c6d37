/*
 * Reloads the roster through the observer's activity and gives it to the result adapter;
 * FriendsContentObserver posts this to the UI handler after each change.
 */
package com.vellavel.datecar.activity;

class ContentRefreshRunnable implements Runnable {

    final FriendsContentObserver observer;

    ContentRefreshRunnable(FriendsContentObserver friendsContentObserver) {
        this.observer = friendsContentObserver;
    }

    @Override
    public void run() {
        this.observer.activity.resultAdapter.setUsers(this.observer.activity.loadRoster());
    }
}
