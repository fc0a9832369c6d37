// Stand-in for AMap's UiSettings (own code written from its callers): the stand-in map draws no
// controls and takes no gestures, so the settings change nothing.
package com.amap.api.maps;

public class UiSettings {
	public void setZoomControlsEnabled(boolean enabled) {
	}

	public void setZoomPosition(int position) {
	}

	public void setLogoPosition(int position) {
	}

	public void setRotateGesturesEnabled(boolean enabled) {
	}

	public void setTiltGesturesEnabled(boolean enabled) {
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
	}
}
