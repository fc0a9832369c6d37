/*
 * Handles a tap in the photo grid by storing the tapped path on ShowPhotoActivity. The activity's
 * type then decides whether the path goes back to the caller or on to cropping.
 */
package com.vellavel.datecar.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class PickPhotoItemClickListener implements AdapterView.OnItemClickListener {
    final ShowPhotoActivity activity;

    PickPhotoItemClickListener(final ShowPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tap position is used as an index into photoPaths, so the grid's items must follow
        // that list's order.
        activity.photoPath = activity.photoPaths.get(position);
        // Type 0 returns the path with result code 12; type 3 opens ClipImageHeaderActivity with
        // request 10. Other types only record photoPath.
        if (activity.type == 0) {
            Intent intent = new Intent();
            intent.putExtra("photoPath", activity.photoPath);
            activity.setResult(12, intent);
            // Finishing right after setResult delivers the path to the activity that started this
            // one for a result.
            activity.finish();
        } else if (activity.type == 3) {
            Intent intent = new Intent(activity, ClipImageHeaderActivity.class);
            intent.putExtra("photoPath", activity.photoPath);
            activity.startActivityForResult(intent, 10);
        }
    }
}
