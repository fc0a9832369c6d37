/*
 * Dispatches every click inside the filter popup by view id, working only through
 * FilterPopupWindow's static fields. Option texts call the matching select method, which restyles
 * that group and records its index, and the close image dismisses the popup. The city row opens
 * the city-picking activity with the current city name. The confirm button broadcasts the chosen
 * filters, saves them for the current role and dismisses the popup.
 */
package com.vellavel.datecar.view;

import android.content.Intent;
import android.view.View;

import com.vellavel.datecar.R;
import com.vellavel.datecar.activity.ChangeCityActivity;
import com.vellavel.datecar.activity.MainActivity;

class FilterClickListener implements View.OnClickListener{

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.unlimite_trade_text:
			FilterPopupWindow.selectUnlimitedTrade();
			break;
		case R.id.same_trade_text:
			FilterPopupWindow.selectSameTrade();
			break;
		case R.id.have_car_text:
			FilterPopupWindow.selectHaveCar();
			break;
		case R.id.no_have_car_text:
			FilterPopupWindow.selectNoCar();
			break;
		case R.id.unlimite_car_text:
			FilterPopupWindow.selectUnlimitedCar();
			break;
		case R.id.male_text:
			FilterPopupWindow.selectMaleSex();
			break;
		case R.id.female_text:
			FilterPopupWindow.selectFemaleSex();
			break;
		case R.id.unlimite_sex_text:
			FilterPopupWindow.selectUnlimitedSex();
			break;
		case R.id.close_image:
			FilterPopupWindow.instance.dismiss();
			break;
		case R.id.city_relative:
			
			// The city name passed on comes from the role's saved "citys" label. When that is
			// empty it falls back to MainActivity.city for role 1 or MainActivity.cityName for
			// role 2, and other roles pass an empty string.
			String citys = "";
			
			if(FilterPopupWindow.userRole == 1){
				citys = FilterPopupWindow.carPrefs.getString("citys", "");
				citys = "".equals(citys)?MainActivity.city:citys;
			}
			
			if(FilterPopupWindow.userRole == 2){
				citys = FilterPopupWindow.userPrefs.getString("citys", "");
				citys = "".equals(citys)?MainActivity.cityName:citys;
			}
			
			Intent city = new Intent(FilterPopupWindow.activity, ChangeCityActivity.class);
			city.putExtra("city", citys);
			FilterPopupWindow.activity.startActivity(city);
			break;
		case R.id.ok:
			// The extras carry the indexes recorded by the select methods. For example, choosing
			// female, has car and any trade sends sex 1, car 1 and trade 0, plus the city code and
			// a fixed type of 3.
			Intent intent = new Intent();
			intent.putExtra("sex", FilterPopupWindow.sexIndex);
			intent.putExtra("car", FilterPopupWindow.carIndex);
			intent.putExtra("trade", FilterPopupWindow.tradeIndex);
			intent.putExtra("city", FilterPopupWindow.cityCode);
			intent.putExtra("type", 3);
			
			// Role 1 broadcasts "com.vellavel.datecar_list" and role 2 broadcasts
			// "com.vellavel.dateuser_list". Any other role sends the intent with no action and
			// saves nothing.
			if(FilterPopupWindow.userRole == 1){
				intent.setAction("com.vellavel.datecar_list");
				// Each value is committed separately. "city" stores the code and "citys" stores
				// the label text, so the next opening of the popup shows the same name.
				FilterPopupWindow.carPrefs.edit().putInt("sex", FilterPopupWindow.sexIndex).commit();
				FilterPopupWindow.carPrefs.edit().putInt("car", FilterPopupWindow.carIndex).commit();
				FilterPopupWindow.carPrefs.edit().putInt("trade", FilterPopupWindow.tradeIndex).commit();
				FilterPopupWindow.carPrefs.edit().putString("city", FilterPopupWindow.cityCode).commit();
				FilterPopupWindow.carPrefs.edit().putString("citys", FilterPopupWindow.cityText.getText().toString()).commit();
			}
			else if(FilterPopupWindow.userRole == 2){
				intent.setAction("com.vellavel.dateuser_list");
				FilterPopupWindow.userPrefs.edit().putInt("sex", FilterPopupWindow.sexIndex).commit();
				FilterPopupWindow.userPrefs.edit().putInt("car", FilterPopupWindow.carIndex).commit();
				FilterPopupWindow.userPrefs.edit().putInt("trade", FilterPopupWindow.tradeIndex).commit();
				FilterPopupWindow.userPrefs.edit().putString("city", FilterPopupWindow.cityCode).commit();
				FilterPopupWindow.userPrefs.edit().putString("citys", FilterPopupWindow.cityText.getText().toString()).commit();
			}
		
			FilterPopupWindow.activity.sendBroadcast(intent);
			// Dismissing also unregisters the popup's city receiver.
			FilterPopupWindow.instance.dismiss();
			break;
		}
	}

}
