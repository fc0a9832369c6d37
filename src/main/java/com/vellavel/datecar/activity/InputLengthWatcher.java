/*
 * Keeps UpdateNickNameActivity.clearButton in step with the nickname text. Only onTextChanged
 * acts; the other two callbacks do nothing.
 */
package com.vellavel.datecar.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 输入框有内容时显示清除按钮，清空后隐藏
 */
class InputLengthWatcher implements TextWatcher {
	final UpdateNickNameActivity activity;

	InputLengthWatcher(UpdateNickNameActivity activity) {
		this.activity = activity;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// INVISIBLE keeps the button's space, so the field does not shift when it appears.
		activity.clearButton.setVisibility(s.length() == 0 ? View.INVISIBLE : View.VISIBLE);
	}

	public void afterTextChanged(Editable s) {
	}
}
