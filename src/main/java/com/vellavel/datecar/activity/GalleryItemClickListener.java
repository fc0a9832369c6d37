/*
 * Opens the photo detail view for a tapped gallery item, passing position plus one, so position 0
 * requests photo 1.
 */
package com.vellavel.datecar.activity;

import android.view.View;
import android.widget.AdapterView;

class GalleryItemClickListener implements AdapterView.OnItemClickListener {

	final FriendInfosActivity activity;

	GalleryItemClickListener(FriendInfosActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.showPhotoDetail(position + 1);
	}
}
