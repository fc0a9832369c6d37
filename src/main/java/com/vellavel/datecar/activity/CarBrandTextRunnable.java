/*
 * Runnable for CarBrandActivity that puts a brand name, spaced by CommonUtil.insertSpaces and
 * upper-cased, into areaCodeEdit, then moves the cursor to the end of the text.
 */
package com.vellavel.datecar.activity;

import com.vellavel.datecar.util.CommonUtil;

class CarBrandTextRunnable implements Runnable{
	final CarBrandActivity activity;
	private final String brandName;
	
	CarBrandTextRunnable(CarBrandActivity activity, String brandName){
		this.activity = activity;
		this.brandName = brandName;
	}

	/** 设置格式化后的文字并重新添加输入监听 */
	public void run() {
		String car = CommonUtil.insertSpaces(brandName);
		activity.areaCodeEdit.setText(car.toUpperCase());
		activity.areaCodeEdit.setSelection(car.length());
		// The activity is attached as text watcher only after setText, so this programmatic change
		// is not reported through this registration.
		activity.areaCodeEdit.addTextChangedListener(activity);
	}
}
