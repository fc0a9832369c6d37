/*
 * Queries the external media store for JPEG and PNG images ordered by modification date. Each file
 * path is grouped into activity.folderImages under the name of its parent folder. When the scan
 * ends, message 1 goes to the activity's handler, which then builds the grid.
 */
package com.vellavel.datecar.activity;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore.Images.Media;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class ImageScanRunnable implements Runnable {

	final ImageActivty activity;
	ImageScanRunnable(ImageActivty activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		
		Uri mImageUri =  Media.EXTERNAL_CONTENT_URI;
		ContentResolver contentResolver = activity.getContentResolver();
		Cursor cursor = contentResolver.query(mImageUri, null, Media.MIME_TYPE + "=? or " + Media.MIME_TYPE + "=?", new String[] { "image/jpeg", "image/png" }, Media.DATE_MODIFIED);

		while (cursor.moveToNext()) {
			String data = cursor.getString(cursor.getColumnIndex(Media.DATA));
			// Folders are keyed by name only, so two different directories both called "Camera"
			// share one list.
			String folderName = new File(data).getParentFile().getName();
			if (!activity.folderImages.containsKey(folderName) ) {
				List<String> eachFolderImages = new ArrayList<String>();
				eachFolderImages.add(data);
				activity.folderImages.put(folderName, eachFolderImages);
			} else {
				// An existing folder list is appended in place, so the paths keep the query's date
				// order.
				List<String> eachFolderImages = activity.folderImages.get(folderName);
				eachFolderImages.add(data);
			}
		}
		cursor.close();
		// notify that the scan is finished
		activity.handler.sendEmptyMessage(1);
	}

}
