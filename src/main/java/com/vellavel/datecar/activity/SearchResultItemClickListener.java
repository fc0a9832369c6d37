package com.vellavel.datecar.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.vellavel.datecar.entity.UserInfo;

/**
 * Opens FriendInfosActivity for the tapped search result. It finds the user by rebuilding the list
 * the adapter currently shows from allUsers and sexFilter.
 */
class SearchResultItemClickListener implements AdapterView.OnItemClickListener {

    final SearchResultActivity activity;

    SearchResultItemClickListener(SearchResultActivity searchResultActivity) {
        this.activity = searchResultActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        UserInfo userInfo = null;
        // The position counts rows in the filtered list, so it is looked up in the same filtered
        // list; e.g. with sexFilter 2, position 1 is item 1 of filterFemale(allUsers), not of
        // allUsers.
        if (this.activity.sexFilter == 0) {
            userInfo = this.activity.allUsers.get(position);
        } else if (this.activity.sexFilter == 1) {
            userInfo = (UserInfo) this.activity.filterMale(this.activity.allUsers).get(position);
        } else if (this.activity.sexFilter == 2) {
            userInfo = (UserInfo) this.activity.filterFemale(this.activity.allUsers).get(position);
        }
        Intent intent = new Intent(this.activity, FriendInfosActivity.class);
        intent.putExtra("roster", userInfo);
        this.activity.startActivity(intent);
    }
}
