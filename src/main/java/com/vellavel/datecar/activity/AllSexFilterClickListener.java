/*
 * Handles the "all" choice of the sex filter popup. A click while the popup is showing clears the
 * filter and closes the popup. A click while it is hidden opens it below the clicked view.
 */
package com.vellavel.datecar.activity;

import android.view.View;
import android.widget.PopupWindow;

class AllSexFilterClickListener implements View.OnClickListener {

    final SearchResultActivity activity;

    private final PopupWindow window;

    AllSexFilterClickListener(SearchResultActivity searchResultActivity, PopupWindow popupWindow) {
        this.activity = searchResultActivity;
        this.window = popupWindow;
    }

    @Override
    public void onClick(View view) {
        if (this.window.isShowing()) {
            // Stores 0 under "sex" and resets sexFilter, so item clicks index straight into
            // allUsers, the same list the adapter receives on the next line.
            this.activity.sexPrefs.edit().putInt("sex", 0).commit();
            this.activity.sexFilter = 0;
            this.activity.resultAdapter.setUsers(this.activity.allUsers);
            this.window.dismiss();
            return;
        }
        this.window.showAsDropDown(view);
    }
}
