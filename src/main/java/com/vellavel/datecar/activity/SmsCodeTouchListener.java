/*
 * Toggles the soft keyboard on any touch event on the attached view. It returns false, so the
 * event still reaches the view's own handling.
 */
package com.vellavel.datecar.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SmsCodeTouchListener implements View.OnTouchListener {
    final SmsCodeActivity activity;

    SmsCodeTouchListener(final SmsCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        return false;
    }
}
