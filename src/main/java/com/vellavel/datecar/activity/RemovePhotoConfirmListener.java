/*
 * On confirmation, finishes ShowBugPhotoActivity with result code 13 and an empty intent.
 * ShowBugPhotoClickListener opens that activity under request code 13, and the caller decides what
 * removal means.
 */
package com.vellavel.datecar.activity;

import android.content.DialogInterface;
import android.content.Intent;

class RemovePhotoConfirmListener implements DialogInterface.OnClickListener {
    final RemovePhotoClickListener listener;

    RemovePhotoConfirmListener(final RemovePhotoClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        listener.activity.setResult(13, intent);
        listener.activity.finish();
    }
}
