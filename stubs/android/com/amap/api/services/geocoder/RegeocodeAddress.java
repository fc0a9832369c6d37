// Stand-in for AMap's RegeocodeAddress (own code written from its callers), filled from a place of
// core.Places.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.Places;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class RegeocodeAddress {
	private final Places place;
	private final List<PoiItem> pois;

	RegeocodeAddress(Places place, List<PoiItem> pois) {
		this.place = place;
		this.pois = pois;
	}

	public String getFormatAddress() {
		return place.formatAddress();
	}

	public String getProvince() {
		return place.province;
	}

	public String getCity() {
		return place.city;
	}

	public String getDistrict() {
		return place.district;
	}

	public String getTownship() {
		return place.township;
	}

	public List<PoiItem> getPois() {
		return pois;
	}

	public List<RegeocodeRoad> getRoads() {
		// Always one road, the place's own, where the AMap SDK lists the roads near the point.
		List<RegeocodeRoad> roads = new ArrayList<RegeocodeRoad>();
		roads.add(new RegeocodeRoad(place.road));
		return roads;
	}
}
