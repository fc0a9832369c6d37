/*
 * Runnable that hides the too-short hint if it is visible, clears the tooShort flag and sets
 * recordState to 1.
 */
package com.vellavel.datecar.activity;

import android.view.View;

class ResetStateTask implements Runnable {
    final FindCarOwnerActivity activity;

    ResetStateTask(FindCarOwnerActivity context) {
        this.activity = context;
    }

    @Override
    public void run() {
        if (activity.tooShortHint.getVisibility() == View.VISIBLE) {
            activity.tooShortHint.setVisibility(View.GONE);
        }
        activity.tooShort = false;
        activity.recordState = 1;
    }
}
