/*
 * Saves the "ticker" switch each time it is toggled; both branches store the same value that was
 * passed in.
 */
package com.vellavel.datecar.activity;

import com.vellavel.datecar.util.PreferenceUtil;
import com.vellavel.datecar.view.OnToggleListener;

class TickerSwitchListener implements OnToggleListener {

    final SetAppActivity activity;

    TickerSwitchListener(SetAppActivity setAppActivity) {
        this.activity = setAppActivity;
    }

    @Override
    public void onToggle(boolean enabled) {
        if (enabled) {
            PreferenceUtil.putBoolean(this.activity, "ticker", enabled);
        } else {
            PreferenceUtil.putBoolean(this.activity, "ticker", enabled);
        }
    }
}
