package com.vellavel.datecar.adapter;

import android.content.DialogInterface;

class MessageDeleteDialogListener implements DialogInterface.OnClickListener {

    final MessageLongClickListener longClickListener;

    MessageDeleteDialogListener(MessageLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        // Index 0 is the only item. It calls the activity's enterDeleteMode and then enters
        // select mode.
        switch (arg1) {
            case 0:
                // 删除
                longClickListener.adapter.context.enterDeleteMode();
                longClickListener.adapter.enterSelectMode();
                break;
        }
    }
}
