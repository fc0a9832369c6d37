/*
 * Routes taps in the car photo grid. An entry with id 0 resets both replace modes and starts
 * background selection. Any other entry opens the photo options dialog for its position. In both
 * cases selectType becomes 1 and is saved under "select_type".
 */
package com.vellavel.datecar.activity;

import android.view.View;
import android.widget.AdapterView;

class AlbumPhotoItemClickListener implements AdapterView.OnItemClickListener {
	
	final UpdateMyinfoActivity activity;
	AlbumPhotoItemClickListener(UpdateMyinfoActivity activity){
		this.activity=activity;
	}
	@Override
	public void onItemClick(AdapterView<?> view, View itemView, int position, long id) {
		if (activity.carPhotos.get(position).getId() == 0) {
			activity.personReplaceMode = 0;
			activity.carReplaceMode = 0;
			activity.selectCarBackground();
		} else {
			activity.showPhotoOptionsDialog(position);
		}
		activity.selectType = 1;
		// commit writes the preference synchronously, so a read right after this sees 1.
		activity.headerTypePrefs.edit().putInt("select_type", 1).commit();
	}
}
