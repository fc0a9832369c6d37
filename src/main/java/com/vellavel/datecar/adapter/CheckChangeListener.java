/*
 * Records a row checkbox's state under its message id in the adapter's checkedStates, which
 * getView reads to restore rows and getSelectedIds reads to list checked messages.
 */
package com.vellavel.datecar.adapter;

import android.widget.CompoundButton;

import com.vellavel.datecar.entity.Message;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final ChatAdapter adapter;

    private final Message message;

    CheckChangeListener(ChatAdapter adapter, Message message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
        adapter.checkedStates.put(message.get_id(), arg1);
    }
}
