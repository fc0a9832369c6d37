/*
 * Opens a viewer for the photo folder tapped in the picker. It looks up the folder's image paths
 * in folderMap by the folder name of the tapped ImageBean and starts a viewer for result with
 * request code 13. selectType chooses the viewer: 1 opens ShowImageActivity with a size limit, 2
 * opens ShowPhotoActivity, and 3 opens ShowPhotoActivity and also passes the type. Each branch
 * saves the folder's directory under "phototgroupid", and any other selectType does nothing.
 */
package com.vellavel.datecar.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.vellavel.datecar.entity.ImageBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class PhotoFolderClickListener implements AdapterView.OnItemClickListener {

    final SelectPhotoActivty activity;

    PhotoFolderClickListener(SelectPhotoActivty selectPhotoActivty) {
        this.activity = selectPhotoActivty;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position must line up with folderList. The map value is cast to List here and to
        // ArrayList below, which holds for the ArrayLists that SelectPhotoScanRunnable stores.
        List list = (List) this.activity.folderMap.get(((ImageBean) this.activity.folderList.get(position)).getFolderName());
        Intent intent;
        String parent;
        if (this.activity.selectType == 1) {
            intent = new Intent(this.activity, ShowImageActivity.class);
            intent.putStringArrayListExtra("data", (ArrayList) list);
            // Takes the first path's parent directory, e.g. "/sdcard/DCIM/Camera/a.jpg" gives
            // "/sdcard/DCIM/Camera"; the list must hold at least one path.
            parent = new File((String) list.get(0)).getParent();
            this.activity.getSharedPreferences("phototgroup", Context.MODE_PRIVATE).edit().putString("phototgroupid", parent).commit();
            // At most one limit is sent: carPhotoSize when photoSize is -1, otherwise photoSize
            // when carPhotoSize is -1. If neither is -1, no limit extra is added.
            if (this.activity.photoSize == -1) {
                intent.putExtra("carPhotoSize", this.activity.carPhotoSize);
            } else if (this.activity.carPhotoSize == -1) {
                intent.putExtra("photoSize", this.activity.photoSize);
            }
            this.activity.startActivityForResult(intent, 13);
        } else if (this.activity.selectType == 2) {
            intent = new Intent(this.activity, ShowPhotoActivity.class);
            intent.putStringArrayListExtra("data", (ArrayList) list);
            parent = new File((String) list.get(0)).getParent();
            this.activity.getSharedPreferences("phototgroup", Context.MODE_PRIVATE).edit().putString("phototgroupid", parent).commit();
            this.activity.startActivityForResult(intent, 13);
        } else if (this.activity.selectType == 3) {
            intent = new Intent(this.activity, ShowPhotoActivity.class);
            intent.putExtra("type", this.activity.selectType);
            intent.putStringArrayListExtra("data", (ArrayList) list);
            parent = new File((String) list.get(0)).getParent();
            this.activity.getSharedPreferences("phototgroup", Context.MODE_PRIVATE).edit().putString("phototgroupid", parent).commit();
            this.activity.startActivityForResult(intent, 13);
        }
    }
}
