/*
 * Click handler that toggles the FindCarOwnerActivity input bar between voice and text. When
 * isSelf(1) is true it only writes a log line. In voice mode it brings back the text field, voice
 * and face-switch buttons. Otherwise it hides the soft keyboard and shows the record and
 * keyboard-select buttons. Both branches hide the face panel and flip voiceEnabled.
 */
package com.vellavel.datecar.activity;

import android.util.Log;
import android.view.View;

class ToggleSearchClickListener implements View.OnClickListener {
    final FindCarOwnerActivity activity;

    ToggleSearchClickListener(FindCarOwnerActivity context) {
        this.activity = context;
    }

    @Override
    public void onClick(View view) {
        if (activity.isSelf(1)) {
            Log.e(activity.TAG, "log3");
        } else if (activity.voiceEnabled) {
            activity.btnRecord.setVisibility(View.GONE);
            activity.sendVoiceButton.setVisibility(View.VISIBLE);
            activity.inputEdit.setVisibility(View.VISIBLE);
            activity.sendButton.setVisibility(View.GONE);
            activity.faceSwitchButton.setVisibility(View.VISIBLE);
            activity.keyboardSelect.setVisibility(View.GONE);
            activity.faceLayout.setVisibility(View.GONE);
            activity.voiceEnabled = false;
        } else {
            // The keyboard is dismissed through the text field's window token while the field is
            // still shown, just before the field is hidden.
            activity.inputMethodManager.hideSoftInputFromWindow(activity.inputEdit.getWindowToken(), 0);
            activity.btnRecord.setVisibility(View.VISIBLE);
            activity.keyboardSelect.setVisibility(View.VISIBLE);
            activity.sendVoiceButton.setVisibility(View.GONE);
            activity.inputEdit.setVisibility(View.GONE);
            activity.sendButton.setVisibility(View.GONE);
            activity.faceSwitchButton.setVisibility(View.GONE);
            activity.faceLayout.setVisibility(View.GONE);
            activity.voiceEnabled = true;
        }
    }
}
