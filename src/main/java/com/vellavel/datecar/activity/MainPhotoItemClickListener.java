/*
 * Routes taps in the person photo grid. An entry with id 0 resets both replace modes and starts
 * background selection. Any other entry opens the car options dialog for its position. Then
 * selectType is set to 0 and committed under "select_type", the key that
 * AlbumPhotoItemClickListener sets to 1.
 */
package com.vellavel.datecar.activity;

import android.view.View;
import android.widget.AdapterView;

class MainPhotoItemClickListener implements AdapterView.OnItemClickListener {
	
	final UpdateMyinfoActivity activity;
	MainPhotoItemClickListener(UpdateMyinfoActivity activity){
		this.activity=activity;
	}

	@Override
	public void onItemClick(AdapterView<?> view, View itemView, int position, long id) {
		if (activity.personPhotos.get(position).getId() == 0) {
			activity.personReplaceMode = 0;
			activity.carReplaceMode = 0;
			activity.selectCarBackground();
		} else {
			activity.showCarOptionsDialog(position);
		}
		activity.selectType = 0;
		activity.headerTypePrefs.edit().putInt("select_type", 0).commit();
	}
}
