/*
 * Backs a list of city rows from a list of UserInfo, showing each entry's city name and, when
 * editMode is 1, an edit icon on every row; the list is kept by reference, not copied.
 */
package com.vellavel.datecar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellavel.datecar.R;
import com.vellavel.datecar.entity.UserInfo;

import java.util.List;

/**
 * 城市列表adapter
 *
 */
public class CityListAdapter extends BaseAdapter {

	ImageView cityEditIcon;
	private List<UserInfo> cities;
	private Context context;
	int editMode;

	public CityListAdapter(Context context, List<UserInfo> cities, int editMode) {
		this.cities = cities;
		this.context = context;
		this.editMode = editMode;
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserInfo city = cities.get(position);
		// A new row is inflated on every call and convertView is ignored, so the edit icon always
		// starts as the layout defines it and never needs hiding again.
		convertView = LayoutInflater.from(context).inflate(R.layout.setting_city_item, null);
		TextView cityName = (TextView) convertView.findViewById(R.id.contact_city);
		cityName.setText(city.getCity());
		// Only editMode 1 reveals the icon; any other value leaves the row as inflated.
		if(editMode == 1) {
			cityEditIcon = (ImageView) convertView.findViewById(R.id.avatar_city_edit);
			cityEditIcon.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

}
