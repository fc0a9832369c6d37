/*
 * Opens ShowBugPhotoActivity for the photo path currently held by SuggestActivity, under request
 * code 13. That is the same code RemovePhotoConfirmListener returns as its result code.
 */
package com.vellavel.datecar.activity;

import android.content.Intent;
import android.view.View;

class ShowBugPhotoClickListener implements View.OnClickListener {
    final SuggestActivity activity;

    ShowBugPhotoClickListener(final SuggestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ShowBugPhotoActivity.class);
        intent.putExtra("photoPath", activity.photoPath);
        activity.startActivityForResult(intent, 13);
    }
}
