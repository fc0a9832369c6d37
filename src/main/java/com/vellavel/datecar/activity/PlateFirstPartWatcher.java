/*
 * Forces the plate prefix field to upper case as the user types: it rewrites the field's text and
 * moves the cursor to the end.
 */
package com.vellavel.datecar.activity;

import android.text.Editable;
import android.text.TextWatcher;

class PlateFirstPartWatcher implements TextWatcher {

	final ScanPlateNumberActivity activity;

	PlateFirstPartWatcher(ScanPlateNumberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The watcher detaches itself first because setText would fire onTextChanged again and
		// recurse without end; it reattaches afterwards.
		activity.platePrefixEdit.removeTextChangedListener(this);
		activity.platePrefixEdit.setText(s.toString().toUpperCase());
		activity.platePrefixEdit.setSelection(s.toString().length());
		activity.platePrefixEdit.addTextChangedListener(this);
	}
}
