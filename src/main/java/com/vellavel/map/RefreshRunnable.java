/*
 * Runs manager.rebuildMarkers and then sends message code 1 through manager.refreshHandler.
 */
package com.vellavel.map;

class RefreshRunnable implements Runnable {
	final CarMarkerManager manager;

	RefreshRunnable(CarMarkerManager carmarkermanager) {
		manager = carmarkermanager;
	}

	@Override
	public void run() {
			manager.rebuildMarkers();
			// The message is sent only after the rebuild returns, so the handler sees the rebuilt
			// markers.
			manager.refreshHandler.sendEmptyMessage(1);
	}

}
