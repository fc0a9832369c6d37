/*
 * Copies the last saved coordinates from latLonPrefs into host.latitude and host.longitude, using
 * fixed default strings when a key is missing.
 */
package com.vellavel.datecar.map;

class LocationLoader implements Runnable {

	final MapFragment host;

	LocationLoader(MapFragment fragment) {
		host = fragment;
	}

	@Override
	public void run() {

		String latString = host.latLonPrefs.getString("lat", "22.542922");
		String lonString = host.latLonPrefs.getString("lon", "113.935191");

		// Double.valueOf throws NumberFormatException if a stored string is not a valid number.
		host.latitude = Double.valueOf(latString);
		host.longitude = Double.valueOf(lonString);

	}
}
