package com.vellavel.datecar.activity;

import com.vellavel.datecar.util.PreferenceUtil;
import com.vellavel.datecar.view.OnToggleListener;

class MapTickerSwitchListener implements OnToggleListener {

    final SetMapNotificationActivity activity;

    MapTickerSwitchListener(SetMapNotificationActivity setMapNotificationActivity) {
        this.activity = setMapNotificationActivity;
    }

    @Override
    public void onToggle(boolean enabled) {
        if (enabled) {
            PreferenceUtil.putBoolean(this.activity, "map_ticker", enabled);
            this.activity.voiceLayout.setVisibility(0);
            return;
        }
        PreferenceUtil.putBoolean(this.activity, "map_ticker", enabled);
        this.activity.voiceLayout.setVisibility(8);
    }
}
