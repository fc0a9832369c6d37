/*
 * Spins on MainActivity's shared location fields until a latitude arrives or locating is disabled,
 * then signals the owning list fragment's handler: code 10 once a latitude is known, otherwise it
 * queries cars from the database into carList and cachedCars and sends code 4. Clearing hasMore
 * ends the loop.
 */
package com.vellavel.datecar.map;

import com.vellavel.datecar.activity.MainActivity;
import com.vellavel.datecar.util.CommonUtil;

class DeferredLocationTask implements Runnable {

	final DateCarListFragment owner;

	DeferredLocationTask(DateCarListFragment fragment) {
		owner = fragment;
	}

	@Override
	public void run() {
		// 等待定位结果
		while (owner.hasMore) {
			// Busy-waits with no sleep while latitude is still 0.0 and location is enabled.
			if (MainActivity.latitude == 0.0 && MainActivity.enabled)
				continue;
			if (MainActivity.latitude != 0.0) {
				owner.handler.sendEmptyMessage(10);
				owner.hasMore = false;
			} else if (!MainActivity.enabled) {
				owner.hasMore = false;
				MainActivity.latitude = CommonUtil
						.getLatitude(DateCarListFragment.context);
				MainActivity.longitude = CommonUtil
						.getLongitude(DateCarListFragment.context);
				if (MainActivity.latitude != 0.0) {
					owner.handler.sendEmptyMessage(10);
				} else {
					owner.carList = owner.queryCarsFromDb();
					owner.cachedCars = owner.carList;
					owner.handler.sendEmptyMessage(4);
				}
			}
		}
	}

}
