/*
 * Background loop started by startLocating that spins until MainActivity has a latitude or
 * location is disabled. A known latitude posts code 10; when disabled it falls back to
 * CommonUtil's coordinates, and if those are still 0.0 it reloads cached rows and posts code 4.
 * Clearing locating ends the loop.
 */
package com.vellavel.datecar.map;

import com.vellavel.datecar.activity.MainActivity;
import com.vellavel.datecar.util.CommonUtil;

class NearbyLocationTask implements Runnable {

	final NearbyFragment fragment;

	NearbyLocationTask(NearbyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// 等待定位结果
		while (fragment.locating) {
			if (MainActivity.latitude == 0.0 && MainActivity.enabled)
				continue;
			if (MainActivity.latitude != 0.0) {
				fragment.messageHandler.sendEmptyMessage(10);
				fragment.locating = false;
			} else if (!MainActivity.enabled) {
				fragment.locating = false;
				MainActivity.latitude = CommonUtil
						.getLatitude(NearbyFragment.appContext);
				MainActivity.longitude = CommonUtil
						.getLongitude(NearbyFragment.appContext);
				if (MainActivity.latitude != 0.0) {
					fragment.messageHandler.sendEmptyMessage(10);
				} else {
					fragment.nearPersons = fragment.loadNearPersonsFromDb();
					fragment.messageHandler.sendEmptyMessage(4);
				}
			}
		}
	}
}
