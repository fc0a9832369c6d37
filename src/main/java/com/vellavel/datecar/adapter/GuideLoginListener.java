/*
 * Login button on the last guide page: clears the first-launch flag, then opens login and finishes
 * the guide.
 */
package com.vellavel.datecar.adapter;

import android.view.View;

class GuideLoginListener implements View.OnClickListener {
    final GuidePagerAdapter adapter;

    GuideLoginListener(GuidePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.markFirstLaunchDone();
        adapter.openLogin();
    }
}
