/*
 * Runnable for CarBrandActivity that puts a plate number, spaced by CommonUtil.insertSpaces and
 * upper-cased, into carBrandEdit, moves the cursor to the end and re-attaches the activity as text
 * watcher.
 */
package com.vellavel.datecar.activity;

import com.vellavel.datecar.util.CommonUtil;

/**
 * 设置车牌号文字
 */
class CarNumberTextRunnable implements Runnable{
	final CarBrandActivity activity;
	private final String plateNumber;
	
	CarNumberTextRunnable(CarBrandActivity activity, String plateNumber){
		this.activity = activity;
		this.plateNumber = plateNumber;
	}
	
	/** 设置格式化后的文字并重新添加输入监听 */
	public void run() {
		String car = CommonUtil.insertSpaces(plateNumber);
		activity.carBrandEdit.setText(car.toUpperCase());
		activity.carBrandEdit.setSelection(car.length());
		activity.carBrandEdit.addTextChangedListener(activity);
	}
}
