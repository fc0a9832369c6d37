// Stand-in for AMap's Inputtips (own code written from its callers): tips are the places of
// core.Places whose name matches the text, delivered on the main thread with rCode 0.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
	public interface InputtipsListener {
		void onGetInputtips(List<Tip> tips, int rCode);
	}

	private final InputtipsListener listener;

	public Inputtips(Context context, InputtipsListener listener) {
		this.listener = listener;
	}

	public void requestInputtips(String keyword, String city) throws AMapException {
		final List<Tip> tips = new ArrayList<Tip>();
		for (Places p : Places.find(keyword, city)) {
			tips.add(new Tip(p.name, p.province + p.city + p.district, p.adCode));
		}
		new Handler(Looper.getMainLooper()).post(() -> listener.onGetInputtips(tips, 0));
	}
}
