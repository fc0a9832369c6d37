/*
 * Volley success callback for search results, parsed with appManager.parseRosterList. Code 0
 * stores the roster in allUsers and calls showResults. Code 2 hides the progress bar and shows its
 * own fixed message. Any other code, or an exception while parsing or showing, hides the bar and
 * shows a fixed failure message.
 */
package com.vellavel.datecar.activity;

import android.view.View;

import com.vellavel.datecar.entity.Rosters;

class SearchResultListener implements com.android.volley.Response.Listener<String> {

    final SearchResultActivity activity;

    SearchResultListener(SearchResultActivity searchResultActivity) {
        this.activity = searchResultActivity;
    }

    @Override
    public void onResponse(String response) {
        try {
            Rosters parseRosters = this.activity.appManager.parseRosterList(response, this.activity);
            if (parseRosters.getCode() == 0) {
                // allUsers is replaced before showResults, so the filter listeners and item clicks
                // work from the new list.
                this.activity.allUsers = parseRosters.getRoster();
                this.activity.showResults();
            } else if (parseRosters.getCode() == 2) {
                this.activity.progressBar.setVisibility(View.GONE);
                this.activity.loadingText.setText("没有好友");
            } else {
                this.activity.progressBar.setVisibility(View.GONE);
                this.activity.loadingText.setText("加载失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.progressBar.setVisibility(View.GONE);
            this.activity.loadingText.setText("加载失败");
        }
    }
}
