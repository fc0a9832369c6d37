package com.vellavel.datecar.activity;

import com.amap.api.services.help.Inputtips.InputtipsListener;
import com.amap.api.services.help.Tip;
import com.vellavel.datecar.adapter.TipAdapter;

import java.util.List;

/**
 * 监听结果
 */
class TipsListener implements InputtipsListener {
	
	final AutoCompleteSearchActivity activity;

	TipsListener(AutoCompleteSearchActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onGetInputtips(List<Tip> tipList, int rCode) {
		if (rCode == 0) { // 正确返回
			activity.adapter = new TipAdapter(activity, tipList);
			activity.searchList.setAdapter(activity.adapter);
			activity.adapter.notifyDataSetChanged();
			
			activity.searchList.setOnItemClickListener(new TipClickListener(this, tipList));
		}
	}
	
}
