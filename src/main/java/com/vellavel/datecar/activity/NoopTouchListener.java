/*
 * Touch listener that consumes nothing: returning false lets every touch event go on to the view's
 * other handling.
 */
package com.vellavel.datecar.activity;

import android.view.MotionEvent;
import android.view.View;

class NoopTouchListener implements View.OnTouchListener {
    final FindCarOwnerActivity activity;

    NoopTouchListener(FindCarOwnerActivity context) {
        this.activity = context;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }
}
