/*
 * Handles a tap in the second-level city list. It appends the tapped entry's name to the cityName
 * stored by the first-level tap, returns the result under code 29 and finishes.
 */
package com.vellavel.datecar.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.vellavel.datecar.entity.UserInfo;

class CityPickItemClickListener implements AdapterView.OnItemClickListener {
    final SetUserinfoCity activity;

    CityPickItemClickListener(final SetUserinfoCity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UserInfo info = activity.filteredCities.get(position);
        // Two spaces separate the levels, so "A" then "B" gives "A  B".
        activity.cityName = activity.cityName + "  " + info.getCity();
        Bundle bundle = new Bundle();
        bundle.putString("city", activity.cityName);
        activity.resultIntent = activity.getIntent();
        activity.resultIntent.putExtras(bundle);
        activity.setResult(29, activity.resultIntent);
        activity.finish();
    }
}
