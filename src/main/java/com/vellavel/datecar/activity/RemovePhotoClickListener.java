/*
 * Asks for confirmation before removing the photo shown in ShowBugPhotoActivity. Only the positive
 * button acts, through RemovePhotoConfirmListener; the negative button just closes the dialog.
 */
package com.vellavel.datecar.activity;

import android.app.AlertDialog;
import android.view.View;

class RemovePhotoClickListener implements View.OnClickListener {
    final ShowBugPhotoActivity activity;

    RemovePhotoClickListener(final ShowBugPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new AlertDialog.Builder(activity)
                .setTitle("确认")
                .setMessage("确定要移除该图片吗？")
                .setPositiveButton("是", new RemovePhotoConfirmListener(this))
                .setNegativeButton("否", null)
                .show();
    }
}
