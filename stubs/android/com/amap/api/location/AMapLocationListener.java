// Stand-in for AMap's AMapLocationListener (own code written from its callers): an Android
// LocationListener that also takes AMapLocation fixes.
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {
	void onLocationChanged(AMapLocation location);
}
