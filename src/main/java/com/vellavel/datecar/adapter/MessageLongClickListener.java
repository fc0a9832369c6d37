/*
 * Shows a one-item delete dialog when a voice message is long-pressed; choosing the item, through
 * MessageDeleteDialogListener, puts the activity into delete mode and the adapter into select
 * mode.
 */
package com.vellavel.datecar.adapter;

import android.app.AlertDialog;
import android.view.View;

/**
 * 消息长按监听
 */
class MessageLongClickListener implements View.OnLongClickListener {

    final ChatAdapter adapter;

    MessageLongClickListener(ChatAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLongClick(View v) {
        final CharSequence[] items = { "删除" };
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
        builder.setItems(items, new MessageDeleteDialogListener(this)).create();
        builder.show();
        return true;
    }
}
