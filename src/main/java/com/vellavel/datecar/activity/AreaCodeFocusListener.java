/*
 * Keeps CarBrandActivity.focusedField in step with this view's focus: 1 while focused and 2 after,
 * the reverse of CarBrandEditFocusListener.
 */
package com.vellavel.datecar.activity;

import android.view.View;

class AreaCodeFocusListener implements View.OnFocusChangeListener{
	final CarBrandActivity activity;
	
	AreaCodeFocusListener(CarBrandActivity activity){
		this.activity = activity;
	}

	/**
	 * 获取焦点
	 */
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.focusedField = 1;
		} else {
			activity.focusedField = 2;
		}
	}
}
