/*
 * When a folder tile is tapped, opens ShowImageActivity with that folder's image paths, saves the
 * folder's directory under "groupid" in the "group" preferences and finishes this screen.
 * FLAG_ACTIVITY_FORWARD_RESULT passes this activity's result request on to the viewer.
 */
package com.vellavel.datecar.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class ImageFolderClickListener implements AdapterView.OnItemClickListener {

	final ImageActivty activity;
	ImageFolderClickListener(ImageActivty activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		List<String> list = activity.folderImages.get(activity.imageBeans.get(position).getFolderName());
		Intent intent = new Intent(activity, ShowImageActivity.class);
		intent.putStringArrayListExtra("data", (ArrayList<String>) list);
		// The directory is taken from the first path, so the list must not be empty;
		// ImageScanRunnable creates each list with its first path already added.
		String groupId = new File(list.get(0)).getParent();
		activity.getSharedPreferences("group", Context.MODE_PRIVATE).edit().putString("groupid", groupId).commit();
		intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
		activity.startActivity(intent);
		activity.finish();
	}

}
