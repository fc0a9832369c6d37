/*
 * Forwards a click on a photo list item to MyinfosActivity.showPhotoDetail with a one-based
 * position, so the first item passes 1.
 */
package com.vellavel.datecar.activity;

import android.view.View;
import android.widget.AdapterView;

class InfosItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final MyinfosActivity activity;

	InfosItemClickListener(MyinfosActivity myinfosactivity) {
		super();
		activity = myinfosactivity;
	}

	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		activity.showPhotoDetail(i + 1);
	}
}
