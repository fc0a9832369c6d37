package com.vellavel.datecar.activity;

import android.graphics.Color;
import android.view.View;

class TravelEvaluateSecondTabListener implements View.OnClickListener {
	final TravelEvaluateActivity activity;
	TravelEvaluateSecondTabListener(final TravelEvaluateActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(final View v) {
		// Tapping the current tab does nothing. type is set before loadEvaluates so the load uses
		// the new tab. The first color marks the selected tab.
		if (activity.type != 2) {
			activity.showProgressDelayed();
			activity.type = 2;
			activity.loadEvaluates();
			activity.personSelectedLine.setVisibility(View.INVISIBLE);
			activity.carSelectedLine.setVisibility(View.VISIBLE);
			activity.carTab.setTextColor(Color.parseColor("#546979"));
			activity.personTab.setTextColor(Color.parseColor("#8994A2"));
		}
	}

}
