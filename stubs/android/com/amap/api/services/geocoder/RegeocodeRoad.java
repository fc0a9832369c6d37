// Stand-in for the road entries of AMap's RegeocodeAddress.getRoads() (own code written from its
// callers).
package com.amap.api.services.geocoder;

public class RegeocodeRoad {
	private final String name;

	RegeocodeRoad(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
