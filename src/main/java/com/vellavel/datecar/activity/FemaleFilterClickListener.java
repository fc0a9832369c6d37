/*
 * Handles the female choice of the sex filter popup. While the popup is showing, a click stores 2,
 * shows only filterFemale(allUsers) and closes the popup. Otherwise the click opens the popup.
 */
package com.vellavel.datecar.activity;

import android.view.View;
import android.widget.PopupWindow;

class FemaleFilterClickListener implements View.OnClickListener {

    final SearchResultActivity activity;

    private final PopupWindow window;

    FemaleFilterClickListener(SearchResultActivity searchResultActivity, PopupWindow popupWindow) {
        this.activity = searchResultActivity;
        this.window = popupWindow;
    }

    @Override
    public void onClick(View view) {
        if (this.window.isShowing()) {
            // sexFilter 2 makes SearchResultItemClickListener map a tapped position through
            // filterFemale, so it has to match the list given to the adapter below.
            this.activity.sexFilter = 2;
            this.activity.sexPrefs.edit().putInt("sex", 2).commit();
            this.activity.resultAdapter.setUsers(this.activity.filterFemale(this.activity.allUsers));
            this.window.dismiss();
            return;
        }
        this.window.showAsDropDown(view);
    }
}
