/*
 * Forces the plate prefix field to upper case as the user types, by rewriting its text on every
 * change.
 */
package com.vellavel.datecar.activity;

import android.text.Editable;
import android.text.TextWatcher;

class PlatePrefixWatcher implements TextWatcher
{
    final PlateNumberActivity activity;

    PlatePrefixWatcher(PlateNumberActivity platenumberactivity)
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
    	activity.platePrefixEdit.removeTextChangedListener(this);
    	activity.platePrefixEdit.setText(charsequence.toString().toUpperCase());
    	// The cursor moves to the end, so typing ab leaves AB with the cursor after the B.
    	activity.platePrefixEdit.setSelection(charsequence.toString().length());
    	activity.platePrefixEdit.addTextChangedListener(this);
    }
}
