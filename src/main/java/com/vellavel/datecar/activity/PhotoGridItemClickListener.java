/*
 * Handles taps on the album grid. A cell whose photo id is 0 starts picking a new image, and any
 * other cell opens the edit dialog for its position.
 */
package com.vellavel.datecar.activity;

import android.view.View;
import android.widget.AdapterView;

//相片条目的点击事件
class PhotoGridItemClickListener implements AdapterView.OnItemClickListener {
	final UpdateMyinfosActivity activity;

	PhotoGridItemClickListener(final UpdateMyinfosActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView<?> adapterView,
			final View view, final int position, final long id) {
		if (activity.photos.get(position).getId() == 0L) {
			activity.pickMode = 0;
			activity.uploadCount = 0;
			activity.pickImage();
		} else {
			activity.showCarEditDialog(position);
		}
		// Whichever branch runs, selectType is reset to 0 and also committed to the select_type
		// preference.
		activity.selectType = 0;
		activity.selectTypePrefs.edit().putInt("select_type", 0).commit();
	}
}
