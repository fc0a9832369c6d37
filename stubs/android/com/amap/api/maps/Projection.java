// Stand-in for AMap's Projection (own code written from its callers): Web Mercator with 256-pixel
// tiles, around the map's current camera and the view's centre.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;

public class Projection {
	private final AMap map;

	Projection(AMap map) {
		this.map = map;
	}

	public Point toScreenLocation(LatLng latLng) {
		double size = 256 * Math.pow(2, map.camera.zoom);
		LatLng centre = map.camera.target;
		return new Point((int) Math.round((x(latLng) - x(centre)) * size + map.view.getWidth() / 2.0),
				(int) Math.round((y(latLng) - y(centre)) * size + map.view.getHeight() / 2.0));
	}

	private static double x(LatLng p) {
		return (p.longitude + 180) / 360;
	}

	private static double y(LatLng p) {
		double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, p.latitude))));
		return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
	}
}
