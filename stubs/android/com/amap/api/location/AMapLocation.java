// Stand-in for AMap's AMapLocation (own code written from its callers): an Android Location with
// the city and district of the nearest place of the stand-ins' place list, and the extras
// "desc" (省 市 区 地名, space separated), "citycode" and "adcode".
package com.amap.api.location;

import android.location.Location;
import android.os.Bundle;

import com.amap.api.services.core.Places;

public class AMapLocation extends Location {
	private final Places place;

	public AMapLocation(Location location) {
		super(location);
		place = Places.nearest(location.getLatitude(), location.getLongitude());
		Bundle extras = new Bundle();
		extras.putString("desc", place.province + " " + place.city + " " + place.district + " " + place.name);
		extras.putString("citycode", place.cityCode);
		extras.putString("adcode", place.adCode);
		setExtras(extras);
	}

	public String getCity() {
		return place.city;
	}

	public String getCityCode() {
		return place.cityCode;
	}

	public String getDistrict() {
		return place.district;
	}
}
