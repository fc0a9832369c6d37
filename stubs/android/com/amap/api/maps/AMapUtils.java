// Stand-in for AMap's AMapUtils (own code written from its callers).
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.Places;

public class AMapUtils {
	/** 两点间的大圆距离（米） */
	public static float calculateLineDistance(LatLng a, LatLng b) {
		return (float) Places.distance(a.latitude, a.longitude, b.latitude, b.longitude);
	}
}
