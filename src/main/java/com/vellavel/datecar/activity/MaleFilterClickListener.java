/*
 * Handles the male choice of the sex filter popup. While the popup is showing, a click stores 1,
 * shows only filterMale(allUsers) and closes the popup. Otherwise the click opens the popup.
 */
package com.vellavel.datecar.activity;

import android.view.View;
import android.widget.PopupWindow;

class MaleFilterClickListener implements View.OnClickListener {

    final SearchResultActivity activity;

    private final PopupWindow window;

    MaleFilterClickListener(SearchResultActivity searchResultActivity, PopupWindow popupWindow) {
        this.activity = searchResultActivity;
        this.window = popupWindow;
    }

    @Override
    public void onClick(View view) {
        if (this.window.isShowing()) {
            this.activity.sexPrefs.edit().putInt("sex", 1).commit();
            this.activity.resultAdapter.setUsers(this.activity.filterMale(this.activity.allUsers));
            // Set after the adapter update, but within the same click, so item clicks that follow
            // already see 1 and map positions through filterMale.
            this.activity.sexFilter = 1;
            this.window.dismiss();
            return;
        }
        this.window.showAsDropDown(view);
    }
}
