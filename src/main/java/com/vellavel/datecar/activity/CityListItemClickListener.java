/*
 * Handles a tap on the top-level city list of SetUserinfoCity. It reloads the candidate cities and
 * keeps those whose pid equals the tapped entry's sign. With no matches it returns the tapped name
 * at once; otherwise it shows the matches as a second list. Both paths write into the activity's
 * shared fields cityName, filteredCities and resultIntent.
 */
package com.vellavel.datecar.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.vellavel.datecar.adapter.CityListAdapter;
import com.vellavel.datecar.entity.UserInfo;

import java.util.ArrayList;

class CityListItemClickListener implements AdapterView.OnItemClickListener {
    final SetUserinfoCity activity;

    CityListItemClickListener(final SetUserinfoCity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A fresh list on each tap, so matches from an earlier tap never carry over into this one.
        activity.filteredCities = new ArrayList<>();
        UserInfo info = activity.cities.get(position);
        activity.cityName = info.getCity();
        // If loadCities throws, only the stack trace is printed, and the loop below iterates
        // whatever cityCandidates already held.
        try {
            activity.cityCandidates = activity.loadCities();
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (UserInfo item : activity.cityCandidates) {
            if (info.getSign() == item.getPid()) {
                activity.filteredCities.add(item);
            }
        }
        // An entry with no children ends the pick here, returning just its own name under result
        // code 29.
        if (activity.filteredCities.size() == 0) {
            Bundle bundle = new Bundle();
            bundle.putString("city", activity.cityName);
            activity.resultIntent = activity.getIntent();
            activity.resultIntent.putExtras(bundle);
            activity.setResult(29, activity.resultIntent);
            activity.finish();
        } else {
            activity.userCityAdapter = new CityListAdapter(activity, activity.filteredCities, 2);
            activity.cityListView.setAdapter(activity.userCityAdapter);
            activity.cityListView.setOnItemClickListener(activity.itemSelectListener);
        }
    }
}
