/*
 * Reacts to the month picker. It stores the new value as birthMonth, resets the day picker's
 * maximum for that month, reads back the day and refreshes the constellation.
 */
package com.vellavel.datecar.activity;

import android.widget.NumberPicker;

import com.vellavel.datecar.view.CustomNumberPicker;

/**
 * 月份选择，并按月份调整日的最大值
 * 
 */
class UpdateAgeDayChangeListener implements NumberPicker.OnValueChangeListener {
	final UpdateAgeActivity activity;
	private final CustomNumberPicker dayPicker;
	UpdateAgeDayChangeListener(final UpdateAgeActivity activity,
			final CustomNumberPicker dayPicker) {
		this.activity = activity;
		this.dayPicker = dayPicker;
	}

	@Override
	public void onValueChange(
			final android.widget.NumberPicker numberPicker, final int i,
			final int i1) {
		activity.birthMonth = i1;
		// Months are matched as strings against longMonthList and shortMonthList; a month in
		// neither list gets the February rule below.
		if (activity.longMonthList.contains(String.valueOf(activity.birthMonth))) {
			dayPicker.setMaxValue(UpdateAgeActivity.maxDay);
		} else if (activity.shortMonthList.contains(String
				.valueOf(activity.birthMonth))) {
			dayPicker.setMaxValue(30);
		} else {
			// Gregorian leap-year test: 2024 and 2000 give 29 days, while 1900 and 2023 give 28.
			if ((activity.birthYear % 4 == 0 && activity.birthYear % 100 != 0)
					|| (activity.birthYear % 400 == 0)) {
				dayPicker.setMaxValue(29);
			} else {
				dayPicker.setMaxValue(28);
			}
		}
		// The day is read after setMaxValue, so a day clamped by a smaller maximum (31 down to 30,
		// for example) is the value stored.
		activity.birthDay = dayPicker.getValue();
		activity.showConstellation();
	}
}
