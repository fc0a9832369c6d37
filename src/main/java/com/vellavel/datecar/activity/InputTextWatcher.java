/*
 * Swaps ChatActivity's send and voice buttons on each text change, so exactly one of the two is
 * visible at a time.
 */
package com.vellavel.datecar.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 聊天输入框有文字时显示发送按钮，清空后换回语音按钮
 */
class InputTextWatcher implements TextWatcher {
	final ChatActivity activity;

	InputTextWatcher(ChatActivity activity) {
		this.activity = activity;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Both use GONE, so the shown button takes the freed space; typing one character gives
		// length 1, showing send and hiding voice.
		activity.sendButton.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
		activity.sendVoiceButton.setVisibility(s.length() == 0 ? View.VISIBLE : View.GONE);
	}

	public void afterTextChanged(Editable s) {
	}
}
