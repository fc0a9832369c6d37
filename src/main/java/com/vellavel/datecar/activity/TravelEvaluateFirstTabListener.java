package com.vellavel.datecar.activity;

import android.graphics.Color;
import android.view.View;

/**
 * 选项卡点击事件
 * 
 */
class TravelEvaluateFirstTabListener implements View.OnClickListener {
	final TravelEvaluateActivity activity;
	TravelEvaluateFirstTabListener(final TravelEvaluateActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(final View v) {
		// Tapping the current tab does nothing. type is set before loadEvaluates so the load uses
		// the new tab. The first color marks the selected tab.
		if (activity.type != 1) {
			activity.showProgressDelayed();
			activity.type = 1;
			activity.loadEvaluates();
			activity.personSelectedLine.setVisibility(View.VISIBLE);
			activity.carSelectedLine.setVisibility(View.INVISIBLE);
			activity.personTab.setTextColor(Color.parseColor("#546979"));
			activity.carTab.setTextColor(Color.parseColor("#8994A2"));
		}
	}

}
