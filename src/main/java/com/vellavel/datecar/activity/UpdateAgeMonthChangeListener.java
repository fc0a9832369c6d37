package com.vellavel.datecar.activity;

import android.widget.NumberPicker;

/**
 * 日选择
 * 
 */
class UpdateAgeMonthChangeListener implements NumberPicker.OnValueChangeListener {
	final UpdateAgeActivity activity;
	UpdateAgeMonthChangeListener(final UpdateAgeActivity activity) {
		this.activity = activity;
	}
	/**
	 * The new value i1 is stored as birthDay before showConstellation runs.
	 */
	@Override
	public void onValueChange(
			final android.widget.NumberPicker numberPicker, final int i,
			final int i1) {
		activity.birthDay = i1;
		activity.showConstellation();
	}

}
