/*
 * Runs on the handler's thread when message 1 arrives at the end of the image scan. It closes the
 * progress dialog, builds image beans from folderImages and attaches a new ImageGroupAdapter to
 * the grid.
 */
package com.vellavel.datecar.activity;

import android.os.Handler;
import android.os.Message;

import com.vellavel.datecar.adapter.ImageGroupAdapter;
import com.vellavel.datecar.entity.ImageBean;

import java.util.ArrayList;

class ImageLoadHandler extends Handler {
	
	final ImageActivty activity;
	ImageLoadHandler(ImageActivty activity){
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 1: // image scan finished
			activity.progressDialog.dismiss();
			activity.imageBeans = activity.buildImageBeans(activity.folderImages);
			// A null result becomes an empty list, so the adapter and later folder taps never
			// receive null.
			if (activity.imageBeans == null) {
				activity.imageBeans = new ArrayList<ImageBean>();
			}
			activity.folderAdapter = new ImageGroupAdapter(activity, activity.imageBeans, activity.gridView);
			activity.gridView.setAdapter(activity.folderAdapter);

			break;
		}

	}
}
