/*
 * Builds the folder grid once the photo scan is done. Message 1, sent by SelectPhotoScanRunnable
 * after it fills folderMap, closes the progress dialog, builds folderList from the map and
 * attaches a new ImageGroupAdapter to the grid. Every other message code is ignored.
 */
package com.vellavel.datecar.activity;

import android.os.Handler;
import android.os.Message;

import com.vellavel.datecar.adapter.ImageGroupAdapter;

import java.util.ArrayList;

class PhotoHandler extends Handler {

    final SelectPhotoActivty activity;

    PhotoHandler(SelectPhotoActivty selectPhotoActivty) {
        this.activity = selectPhotoActivty;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 0:
            default:
                return;
            case 1:
                this.activity.progressDialog.dismiss();
                this.activity.folderList = this.activity.buildFolderList(this.activity.folderMap);
                // A null result is replaced by an empty list, so the adapter and later folder
                // clicks never get null.
                if (this.activity.folderList == null) {
                    this.activity.folderList = new ArrayList();
                }
                this.activity.imageFolderAdapter = new ImageGroupAdapter(this.activity, this.activity.folderList, this.activity.gridView);
                this.activity.gridView.setAdapter(this.activity.imageFolderAdapter);
                return;
        }
    }
}
