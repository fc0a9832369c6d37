/*
 * Shows a city list for the user-info screen and reads city names and coordinates from the bundled
 * lat_lon XML resource. loadCities walks the XML with a pull parser and fills in a City from each
 * lon_lan element's citys, lat and lon children. showCities binds the cities field to the list
 * view, and goBack, which the back key calls, either restores that list after a filtered view or
 * closes the screen.
 */
package com.vellavel.datecar.activity;

import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.AdapterView;
import android.widget.ListView;

import com.vellavel.datecar.R;
import com.vellavel.datecar.adapter.CityListAdapter;
import com.vellavel.datecar.entity.City;
import com.vellavel.datecar.entity.UserInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/*用户信息 城市选择*/
public class SetUserinfoCity extends BaseActivity {

	/**
	 * The list showCities binds to the adapter.
	 */
	List<UserInfo> cities;
	private CityListAdapter cityAdapter;
	ListView cityListView;
	List<UserInfo> cityCandidates;
	CityListAdapter userCityAdapter;
	/**
	 * When this is non-null and non-empty, the back key restores the full list instead of closing
	 * the screen.
	 */
	List<UserInfo> filteredCities;
	String cityName;
	Intent resultIntent;


	public void showCities() {
		// The third argument, 1, selects the adapter's mode for this screen; itemClickListener is
		// reattached each time the list is rebound.
		cityAdapter = new CityListAdapter(this,cities,1);
		cityListView.setAdapter(cityAdapter);
		cityListView.setOnItemClickListener(itemClickListener);
	}

	public void goBack() {
		// filteredCities is cleared after the full list is restored, so a second back press
		// finishes the activity.
		if (filteredCities!=null&&filteredCities.size()!=0) {
			showCities();
			filteredCities=null;
		}else{
			finish();
		}

	}

	private AdapterView.OnItemClickListener itemClickListener = new CityListItemClickListener(this);
	AdapterView.OnItemClickListener itemSelectListener = new CityPickItemClickListener(this);

	/**
	 * Any IOException or XmlPullParserException propagates to the caller; the parser is closed in
	 * the finally block either way.
	 */
	public List<UserInfo> loadCities() throws IOException, XmlPullParserException{
		XmlResourceParser xrp = getResources().getXml(R.xml.lat_lon);
		try {

		City city = null;
		List<UserInfo> cities = null;
		int eventType = xrp.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				cities = new ArrayList<UserInfo>();
				break;
			case XmlPullParser.START_TAG:

				// A City is created when a lon_lan tag opens, so citys, lat and lon must appear
				// inside a lon_lan element, or city is still null when they are read.
				if (xrp.getName().equals("lon_lan")) {
					city = new City();
				}

				else if (xrp.getName().equals("citys")) {
					// next() moves from the start tag to its text event so getText returns the
					// element's content; Double.valueOf throws NumberFormatException if a lat or
					// lon text is not numeric.
					xrp.next();
					city.setName(xrp.getText());
				}
				else if (xrp.getName().equals("lat")) {
					xrp.next();
					city.setLat(Double.valueOf(xrp.getText()));
				}

				else if (xrp.getName().equals("lon")) {
					xrp.next();

					city.setLon(Double.valueOf(xrp.getText()));
				}


				"citys".equals(xrp.getName());

				break;
			case XmlPullParser.END_TAG:

				// Clearing city at the end of lon_lan starts the next entry fresh.
				if ("lon_lan".equals(xrp.getName())) {
					city = null;
				}

				break;
			}
			eventType = xrp.next();
		}

		return cities;
		} finally {
			xrp.close();
		}
	}


	/*界面创建 初始化*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		com.g.a.a_2.c(this);
		setContentView(R.layout.setuserinfocity);
		try {
			// Parse failures are only printed, and the activity carries on with its layout.
			this.loadCities();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*  按钮监听*/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back is sent to goBack and consumed by returning true; other keys go to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	/*activity onPause*/
	@Override
	protected void onPause() {
		super.onPause();
		com.g.a.a_2.a(this);
	}
	/*avtivity onResume*/
	@Override
	protected void onResume() {
		super.onResume();
		com.g.a.a_2.b(this);
	}


}
