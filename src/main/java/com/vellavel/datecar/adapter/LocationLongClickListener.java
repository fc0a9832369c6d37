/*
 * Shows a one-item delete dialog when a location thumbnail is long-pressed; choosing it, through
 * LocationDeleteDialogListener, puts the activity and adapter into delete select mode. Returning
 * true consumes the press.
 */
package com.vellavel.datecar.adapter;

import android.app.AlertDialog;
import android.view.View;

/**
 * 位置长按监听
 */
class LocationLongClickListener implements View.OnLongClickListener {

    final ChatAdapter adapter;

    LocationLongClickListener(ChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        final CharSequence[] items = { "删除" };
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
        builder.setItems(items, new LocationDeleteDialogListener(this)).create();
        builder.show();
        return true;
    }

}
