/*
 * Keeps the send controls in step with the input text: a non-empty box shows the text send button
 * in place of the voice button, and a text longer than 150 units by getCharUnits disables sending.
 */
package com.vellavel.datecar.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class CommentTextWatcher implements TextWatcher {
			
	final CommentDateCarActivity activity;
	
	private int selectionStart;
	private int selectionEnd;
	
	CommentTextWatcher(CommentDateCarActivity activity) {
		this.activity = activity;
	}
			
	@Override
	public void afterTextChanged(Editable arg0) {
		if(arg0.length() > 0) {
			activity.sendButton.setVisibility(View.VISIBLE);
			activity.sendVoiceButton.setVisibility(View.GONE);
		} else {
			activity.sendButton.setVisibility(View.GONE);
			activity.sendVoiceButton.setVisibility(View.VISIBLE);
		}
		selectionStart = activity.inputEdit.getSelectionStart();
		selectionEnd = activity.inputEdit.getSelectionEnd();
		// The watcher in inputWatcher is removed around setText, because setText would otherwise
		// fire the watchers again from inside this call; it is added back at the end.
		activity.inputEdit.removeTextChangedListener(activity.inputWatcher); 
		if (activity.getCharUnits(arg0.toString()) > 150L) {
			activity.sendButton.setEnabled(false);
		} else {
			activity.sendButton.setEnabled(true);
		}
		activity.inputEdit.setText(arg0);
		// Setting the text again moves the cursor, so the start saved above is put back.
		activity.inputEdit.setSelection(selectionStart);
		activity.inputEdit.addTextChangedListener(activity.inputWatcher);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
