// Stand-in for AMap's LocationProviderProxy (own code written from its callers).
package com.amap.api.location;

public class LocationProviderProxy {
	/** AMap 的网络定位（基站、WiFi 与 GPS 混合） */
	public static final String AMapNetwork = "lbs";
}
