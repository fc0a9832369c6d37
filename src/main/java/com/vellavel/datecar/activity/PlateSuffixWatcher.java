/*
 * Forces the plate suffix field to upper case as the user types, by rewriting its text on every
 * change.
 */
package com.vellavel.datecar.activity;

import android.text.Editable;
import android.text.TextWatcher;

class PlateSuffixWatcher implements TextWatcher
{
    final PlateNumberActivity activity;

    PlateSuffixWatcher(PlateNumberActivity platenumberactivity)
    {
        super();
        activity = platenumberactivity;
    }

    public void afterTextChanged(Editable editable)
    {
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    	// The watcher is removed before setText and added back afterwards, because setText fires
    	// onTextChanged again and would otherwise recurse without end.
    	activity.plateSuffixEdit.removeTextChangedListener(this);
    	activity.plateSuffixEdit.setText(charsequence.toString().toUpperCase());
    	// The cursor moves to the end, so typing ab leaves AB with the cursor after the B.
    	activity.plateSuffixEdit.setSelection(charsequence.toString().length());
    	activity.plateSuffixEdit.addTextChangedListener(this);
    }
}
