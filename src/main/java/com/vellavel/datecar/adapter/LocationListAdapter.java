/*
 * Shows RoundLocation rows with a title and text, marking one selected row with a visible icon and
 * a green title while every other row gets a gray title and no icon. The caller picks the row with
 * setSelectedPosition, which does not refresh the list itself, so the list must be redrawn, for
 * example via notifyDataSetChanged, before the change shows.
 */
package com.vellavel.datecar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellavel.datecar.R;
import com.vellavel.datecar.entity.RoundLocation;

import java.util.List;

public class LocationListAdapter extends BaseAdapter {
	Context context;
	List<RoundLocation> locations;
	/**
	 * Defaults to 0, so the first row shows as selected until setSelectedPosition is called.
	 */
	int selectedIndex;
	
	public LocationListAdapter(Context context, List<RoundLocation> locations) {
		this.context = context;
		this.locations = locations;
	}
	
	/**
	 * Stores the index only; an index outside 0 to count-1, such as -1, leaves every row
	 * unselected.
	 */
	public void setSelectedPosition(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	@Override
	public int getCount() {
		return locations.size();
	}

	@Override
	public Object getItem(int position) {
		return locations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RoundLocation location = locations.get(position);
		RoundItemHolder itemHolder = null;
		// Views are reused: a new row stores its three child views in a RoundItemHolder tag, and a
		// recycled row reads them back.
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.round_item, null);
			itemHolder = new RoundItemHolder();
			itemHolder.title = (TextView)convertView.findViewById(R.id.round_title);
			itemHolder.text = (TextView)convertView.findViewById(R.id.round_text);
			itemHolder.selectIcon = (ImageView)convertView.findViewById(R.id.select_location);
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (RoundItemHolder)convertView.getTag();
		}
		// Both branches set the colour and the icon visibility, because a recycled row may still
		// show the previous row's selection.
		if(this.selectedIndex == position) {
			itemHolder.selectIcon.setVisibility(View.VISIBLE);
			itemHolder.title.setTextColor(Color.parseColor("#6EC057"));
		} else {
			itemHolder.title.setTextColor(Color.parseColor("#546979"));
			itemHolder.selectIcon.setVisibility(View.GONE);
		}
		itemHolder.title.setText(location.getTitle());
		itemHolder.text.setText(location.getText());
		return convertView;
	}

}
