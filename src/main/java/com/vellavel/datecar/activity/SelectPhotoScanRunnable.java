/*
 * Fills folderMap from a MediaStore query for JPEG and PNG images, newest first. It groups each
 * file path under the name of its containing directory, then sends message 1 to the activity's
 * handler so the grid is built. The query runs on whatever thread runs this.
 */
package com.vellavel.datecar.activity;

import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class SelectPhotoScanRunnable implements Runnable {

    final SelectPhotoActivty activity;

    SelectPhotoScanRunnable(SelectPhotoActivty selectPhotoActivty) {
        this.activity = selectPhotoActivty;
    }

    @Override
    public void run() {
        Cursor query = this.activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "mime_type=? or mime_type=?", new String[]{"image/jpeg", "image/png"}, "date_added DESC");
        while (query.moveToNext()) {
            String string = query.getString(query.getColumnIndex("_data"));
            // Groups by the directory's name alone, so two directories both named "Camera" share
            // one list.
            String name = new File(string).getParentFile().getName();
            if (!this.activity.folderMap.containsKey(name)) {
                List arrayList = new ArrayList();
                arrayList.add(string);
                this.activity.folderMap.put(name, arrayList);
            } else {
                ((List) this.activity.folderMap.get(name)).add(string);
            }
        }
        query.close();
        // Sent only after the cursor is closed and every path is in folderMap.
        this.activity.handler.sendEmptyMessage(1);
    }
}
