/*
 * Feeds a list of AMap search tips to an auto-complete list, one row per tip showing its name
 * above its district. The adapter keeps the list reference it is given and reads it on each call.
 */
package com.vellavel.datecar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.help.Tip;
import com.vellavel.datecar.R;

import java.util.List;

public class AutoCompleteAdapter  extends BaseAdapter {

	Context context;
	List<Tip> tips;
	
	public AutoCompleteAdapter(Context context, List<Tip> tips) {
		this.context = context;
		this.tips = tips;
	}

	public int getCount() {
		return tips.size();
	}

	public Object getItem(int position) {
		return tips.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	

	/**
	 * Inflates a fresh row on every call, then fills the title view with the tip's name and the
	 * district view with its district.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		Tip tip = tips.get(position);
		convertView = LayoutInflater.from(context).inflate(R.layout.map_auto_complete_item, null);
		TextView nameText  = (TextView)convertView.findViewById(R.id.result_item_title);
		TextView distanceText = (TextView)convertView.findViewById(R.id.result_item_district);
		nameText.setText(tip.getName());
		distanceText.setText(tip.getDistrict());
		return convertView;
	}

}
