/*
 * After each edit, it swaps the send and voice buttons depending on whether text is present. It
 * disables sending above a length of 150 and writes the text back while keeping the cursor.
 */
package com.vellavel.datecar.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class TextLengthWatcher implements TextWatcher {
	private int selectionStart;
	private int selectionEnd;
	final CommentDateUserActivity activity;

	TextLengthWatcher(CommentDateUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > 0) {
			activity.sendButton.setVisibility(View.VISIBLE);
			activity.sendVoiceButton.setVisibility(View.GONE);
		} else {
			activity.sendButton.setVisibility(View.GONE);
			activity.sendVoiceButton.setVisibility(View.VISIBLE);
		}

		// setText moves the cursor, so its position is saved first and restored afterwards.
		selectionStart = activity.inputEdit.getSelectionStart();
		selectionEnd = activity.inputEdit.getSelectionEnd();
		// Detaching activity.inputWatcher stops setText below from firing it again, and it is
		// re-added at the end.
		activity.inputEdit.removeTextChangedListener(activity.inputWatcher);
		// Length is measured by activity.textLength: 151 disables sending, while 150 keeps it
		// enabled.
		if (activity.textLength(s.toString()) > 150L) {
			activity.sendButton.setEnabled(false);
		} else {
			activity.sendButton.setEnabled(true);
		}
		activity.inputEdit.setText(s);
		activity.inputEdit.setSelection(selectionStart);
		activity.inputEdit.addTextChangedListener(activity.inputWatcher);
	}
}
