/*
 * Sets MyPhotographActivity's loading bar and loading text to GONE, which also frees their layout
 * space. Both views must already exist when this runs.
 */
package com.vellavel.datecar.activity;

import android.view.View;

class HideViewsTask implements Runnable {
    final MyPhotographActivity activity;

    HideViewsTask(MyPhotographActivity myphotographactivity) {
        super();
        activity = myphotographactivity;
    }

    public void run() {
        activity.loadingBar.setVisibility(View.GONE);
        activity.loadingText.setVisibility(View.GONE);
    }
}
