/*
 * Receives a broadcast carrying a city name and code, stores the code in the filter popup's shared
 * static cityCode for the next confirm, and shows the name on its city label.
 */
package com.vellavel.datecar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CityChangeReceiver extends BroadcastReceiver {
	
	final FilterPopupWindow popup;
	
	public CityChangeReceiver(FilterPopupWindow _popup){
		popup = _popup;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String text = intent.getStringExtra("name");
		FilterPopupWindow.cityCode = intent.getStringExtra("cityCode");
		FilterPopupWindow.cityText.setText(text);
	}

}
