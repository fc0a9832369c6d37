/*
 * Forwards a click on a car-photo list item to showCarPhotoDetail, turning the zero-based position
 * into a one-based one, so the first item passes 1.
 */
package com.vellavel.datecar.activity;

import android.view.View;
import android.widget.AdapterView;

class InfoSwitchClickListener implements android.widget.AdapterView.OnItemClickListener {
	final MyinfoActivity activity;

	InfoSwitchClickListener(MyinfoActivity myinfoactivity) {
		super();
		activity = myinfoactivity;
	}

	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		activity.showCarPhotoDetail(i + 1);
	}
}
