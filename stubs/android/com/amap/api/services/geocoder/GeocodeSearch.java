// Stand-in for AMap's GeocodeSearch (own code written from its callers): answers from the place
// list in core.Places, on the main thread, with rCode 0.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers from the place list in core.Places, ignoring the Context and a reverse query's radius,
 * where the AMap SDK asks its online service; callbacks still come later, on the main thread.
 */
public class GeocodeSearch {
	public static final String AMAP = "autonavi";

	public interface OnGeocodeSearchListener {
		void onGeocodeSearched(GeocodeResult result, int rCode);

		void onRegeocodeSearched(RegeocodeResult result, int rCode);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGeocodeSearchListener listener;

	public GeocodeSearch(Context context) {
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	/** 地理编码：按名称找地点 */
	public void getFromLocationNameAsyn(GeocodeQuery query) {
		final OnGeocodeSearchListener l = listener;
		final List<GeocodeAddress> list = new ArrayList<GeocodeAddress>();
		for (Places p : Places.find(query.getLocationName(), query.getCity())) {
			list.add(new GeocodeAddress(p.province + p.city + p.district + p.name, new LatLonPoint(p.latitude, p.longitude)));
		}
		handler.post(() -> { if (l != null) l.onGeocodeSearched(new GeocodeResult(list), 0); });
	}

	/** 逆地理编码：最近的地点，同城的地点按远近作为兴趣点 */
	public void getFromLocationAsyn(RegeocodeQuery query) {
		final OnGeocodeSearchListener l = listener;
		LatLonPoint pt = query.getPoint();
		List<Places> near = Places.byDistance(pt.getLatitude(), pt.getLongitude());
		Places first = near.get(0);
		List<PoiItem> pois = new ArrayList<PoiItem>();
		for (Places p : near) {
			if (p.city.equals(first.city)) pois.add(new PoiItem(new LatLonPoint(p.latitude, p.longitude), p.name));
		}
		final RegeocodeAddress address = new RegeocodeAddress(first, pois);
		handler.post(() -> { if (l != null) l.onRegeocodeSearched(new RegeocodeResult(address), 0); });
	}
}
