package com.vellavel.datecar.activity;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.vellavel.datecar.entity.JsonValues;
import com.vellavel.datecar.util.CommonUtil;

import java.util.List;
import java.util.Random;

import org.apache.http.Header;

class HorseListResponseHandler extends AsyncHttpResponseHandler {

	final MainActivity activity;

	HorseListResponseHandler(MainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] header, byte[] response) {
		try {
			JsonValues values = activity.appManager.parseHorseGroups(new String(response));
			if (values.getCode() == 0) {
				List<String> horses = CommonUtil.splitTags(values.getHorse());
				if (values.getNearGroup() == -1) {
					String selection = activity.horseListPrefs.getString("horse_select", "");
					if ("".equals(selection)) {
						activity.horseListPrefs.edit().putString("horse_select", horses.get(0)).commit();
					} else {
						String lastLat = activity.lastLocationPrefs.getString("last_lat", "");
						String lastLon = activity.lastLocationPrefs.getString("last_lon", "");
						if ("".equals(lastLat) && "".equals(lastLon)) {
							if (horses != null && horses.size() > 0) {
								activity.horseListPrefs.edit().putString("horse_select", horses.get(0)).commit();
							}
						} else {
							int distance = (int) AMapUtils.calculateLineDistance(
									new LatLng(Double.valueOf(lastLat).doubleValue(), Double.valueOf(lastLon).doubleValue()),
									new LatLng(MainActivity.latitude, MainActivity.longitude));
							if (distance > 3000) {
								if (horses.size() > 1) {
									selection = activity.horseListPrefs.getString("horse_select", "");
									if (!"".equals(selection)) {
										int position = 0;
										if (horses != null && horses.size() > 0) {
											for (int index = 0; index < horses.size(); index++) {
												if (selection.equals(horses.get(index))) {
													position = index;
													break;
												}
											}
										}
										int random = new Random().nextInt(horses.size() - 1);
										if (random >= position) {
											random++;
										}
										activity.horseListPrefs.edit().putString("horse_select", horses.get(random)).commit();
									}
								} else {
									if (horses != null && horses.size() > 0) {
										activity.horseListPrefs.edit().putString("horse_select", horses.get(0)).commit();
									}
								}
							}
						}
					}
				} else {
					activity.horseListPrefs.edit().putString("horse_select", String.valueOf(values.getNearGroup())).commit();
				}
				activity.lastLocationPrefs.edit().putString("last_lat", String.valueOf(MainActivity.latitude)).commit();
				activity.lastLocationPrefs.edit().putString("last_lon", String.valueOf(MainActivity.longitude)).commit();
			}
		} catch (Exception e) {
			
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] header, byte[] response, Throwable error) {
		
	}

}
