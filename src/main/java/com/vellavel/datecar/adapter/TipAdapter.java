/*
 * Shows address search suggestions, one row per Tip with its name as the title and its district
 * beneath. getView ignores convertView and inflates a fresh row on every call. The list is the
 * caller's own, so changes to it show after the adapter is notified.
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

/**
 * 地址自动联想 适配器 用于显示搜索结果
 */
public class TipAdapter extends BaseAdapter {
	Context context;
	List<Tip> tips;

	public TipAdapter(Context context, List<Tip> tips) {
		this.context = context;
		this.tips = tips;
	}

	@Override
	public int getCount() {
		return tips.size();
	}

	@Override
	public Object getItem(int position) {
		return tips.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// position must be within the tips list, or get throws.
		Tip item = tips.get(position);
		View view = LayoutInflater.from(context).inflate(R.layout.auto_complete_item, null);
		TextView title = (TextView) view.findViewById(R.id.result_item_title);
		TextView text = (TextView) view.findViewById(R.id.result_item_district);
		title.setText(item.getName());
		text.setText(item.getDistrict());
		return view;
	}
}
