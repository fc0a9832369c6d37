/*
 * Register button on the last guide page: clears the first-launch flag, then opens registration
 * and finishes the guide.
 */
package com.vellavel.datecar.adapter;

import android.view.View;

class GuideRegisterListener implements View.OnClickListener {
    final GuidePagerAdapter adapter;

    GuideRegisterListener(GuidePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.markFirstLaunchDone();
        adapter.openRegister();
    }
}
