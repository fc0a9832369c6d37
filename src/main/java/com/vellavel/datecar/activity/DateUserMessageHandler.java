/*
 * Drives the sending dialog and the input bar of CommentDateUserActivity by message code: 0 shows
 * the dialog, 1 and 2 dismiss it, and 3 switches from voice input back to text input with the face
 * button shown.
 */
package com.vellavel.datecar.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class DateUserMessageHandler extends Handler {
	
	final CommentDateUserActivity activity;
	
	DateUserMessageHandler(CommentDateUserActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		switch (msg.what) {
		case 0:
			// Each dialog call checks isShowing first, so a repeated code does nothing.
			if(activity.sendingDialog != null && !activity.sendingDialog.isShowing()) {
				activity.sendingDialog.show();
			}
			break;
		case 1:
			if(activity.sendingDialog != null && activity.sendingDialog.isShowing()) {
				activity.sendingDialog.dismiss();
			}
			break;
		case 2:
			if(activity.sendingDialog != null && activity.sendingDialog.isShowing()) {
				activity.sendingDialog.dismiss();
			}
			break;
		case 3:
			activity.inputEdit.setVisibility(View.VISIBLE);
			activity.sendVoiceButton.setVisibility(View.VISIBLE);
			activity.keyboardSelectButton.setVisibility(View.GONE);
			activity.recordButton.setVisibility(View.GONE);
			activity.faceSwitchButton.setVisibility(View.VISIBLE);
			activity.voiceInputMode = false;
			activity.inputEdit.setHint("");
			break;
		default:
			break;
		}
	}

}
