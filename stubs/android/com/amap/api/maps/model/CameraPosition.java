// Stand-in for AMap's CameraPosition (own code written from its callers).
package com.amap.api.maps.model;

public class CameraPosition {
	public final LatLng target;
	public final float zoom;

	public CameraPosition(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
