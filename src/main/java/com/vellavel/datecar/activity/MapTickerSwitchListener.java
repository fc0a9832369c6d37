/*
 * Saves the "map_ticker" switch and shows the voice option layout only while that switch is on.
 */
package com.vellavel.datecar.activity;

import android.view.View;

import com.vellavel.datecar.util.PreferenceUtil;
import com.vellavel.datecar.view.OnToggleListener;

class MapTickerSwitchListener implements OnToggleListener {

    final SetMapNotificationActivity activity;

    MapTickerSwitchListener(SetMapNotificationActivity setMapNotificationActivity) {
        this.activity = setMapNotificationActivity;
    }

    @Override
    public void onToggle(boolean enabled) {
        // Both branches store the new state; the branch only decides whether voiceLayout is shown
        // or gone, so the voice setting is hidden while map tickers are off.
        if (enabled) {
            PreferenceUtil.putBoolean(this.activity, "map_ticker", enabled);
            this.activity.voiceLayout.setVisibility(View.VISIBLE);
            return;
        }
        PreferenceUtil.putBoolean(this.activity, "map_ticker", enabled);
        this.activity.voiceLayout.setVisibility(View.GONE);
    }
}
