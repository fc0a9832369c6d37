/*
 * Toggles selectView between shown and gone each time the attached view is clicked.
 */
package com.vellavel.datecar.activity;

import android.view.View;

class FilterToggleClickListener implements View.OnClickListener {

    final SearchResultActivity activity;

    FilterToggleClickListener(SearchResultActivity searchResultActivity) {
        this.activity = searchResultActivity;
    }

    @Override
    public void onClick(View view) {
        // 0 is View.VISIBLE, so a visible view is hidden, and any other state, INVISIBLE or GONE,
        // becomes visible.
        if (this.activity.selectView.getVisibility() == 0) {
            this.activity.selectView.setVisibility(View.GONE);
        } else {
            this.activity.selectView.setVisibility(View.VISIBLE);
        }
    }
}
