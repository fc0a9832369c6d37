/*
 * Opens SelectPhotoActivty from SuggestActivity with the extra "type" set to 2, expecting a result
 * under request code 11.
 */
package com.vellavel.datecar.activity;

import android.content.Intent;
import android.view.View;

class SelectPhotoClickListener implements View.OnClickListener {
    final SuggestActivity activity;

    SelectPhotoClickListener(final SuggestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SelectPhotoActivty.class);
        intent.putExtra("type", 2);
        activity.startActivityForResult(intent, 11);
    }
}
