package com.vellavel.datecar.activity;

import android.view.View;
import android.widget.AdapterView;

import com.vellavel.datecar.util.MapUtil;

/**
 * 列表项点击事件
 */
class LocationItemClickListener implements AdapterView.OnItemClickListener {

	final LocationActivity activity;

	LocationItemClickListener(LocationActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.latitude = activity.roundLocations.get(position).getLatLonPoint().getLatitude();
		activity.longitude = activity.roundLocations.get(position).getLatLonPoint().getLongitude();
		activity.title = activity.roundLocations.get(position).getTitle();

		activity.roundLocationAdapter.setSelectedPosition(position);
		activity.roundLocationAdapter.notifyDataSetChanged();
		activity.marker.setPosition(MapUtil.toLatLng(activity.roundLocations.get(position).getLatLonPoint()));
	}

}
