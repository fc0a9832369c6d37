/*
 * Stores the voice switch under "map_ticker_voice" each time it is toggled. Both branches write
 * the same value, so the stored result is simply the boolean passed in.
 */
package com.vellavel.datecar.activity;

import com.vellavel.datecar.util.PreferenceUtil;
import com.vellavel.datecar.view.OnToggleListener;

class MapTickerVoiceSwitchListener implements OnToggleListener {

    final SetMapNotificationActivity activity;

    MapTickerVoiceSwitchListener(SetMapNotificationActivity setMapNotificationActivity) {
        this.activity = setMapNotificationActivity;
    }

    @Override
    public void onToggle(boolean enabled) {
        if (enabled) {
            PreferenceUtil.putBoolean(this.activity, "map_ticker_voice", enabled);
        } else {
            PreferenceUtil.putBoolean(this.activity, "map_ticker_voice", enabled);
        }
    }
}
