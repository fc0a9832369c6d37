/*
 * Map helpers: a null check on the AMap that shows a "map failed to load" toast and returns false
 * when the map is missing, and a conversion of a search-service LatLonPoint into the map's LatLng.
 */
package com.vellavel.datecar.util;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

public class MapUtil {

	/**
	 * 地图没有取到时提示，返回false
	 */
	public static boolean checkMapReady(Context context, AMap aMap) {
		if (aMap == null) {
			ToastUtil.showToast(context, "地图加载失败");
			return false;
		}
		return true;
	}

	public static LatLng toLatLng(LatLonPoint point) {
		return new LatLng(point.getLatitude(), point.getLongitude());
	}
}
