/*
 * Click handler that switches the FindCarOwnerActivity input bar to text entry. It hides the
 * keyboard-select and record buttons, shows the voice button, text field and face switch, hides
 * send, and clears voiceEnabled.
 */
package com.vellavel.datecar.activity;

import android.view.View;

class ResetViewsClickListener implements View.OnClickListener {
    final FindCarOwnerActivity activity;

    ResetViewsClickListener(FindCarOwnerActivity context) {
        this.activity = context;
    }

    @Override
    public void onClick(View view) {
        activity.keyboardSelect.setVisibility(View.GONE);
        activity.btnRecord.setVisibility(View.GONE);
        activity.sendVoiceButton.setVisibility(View.VISIBLE);
        activity.inputEdit.setVisibility(View.VISIBLE);
        activity.sendButton.setVisibility(View.GONE);
        activity.faceSwitchButton.setVisibility(View.VISIBLE);
        activity.voiceEnabled = false;
    }
}
