/*
 * Tap handler for a MyReleaseAdapter row's like area. Unless isFastClick rejects the tap, it sends
 * an unlike or a like for the bound entry with the row's count and icon views.
 */
package com.vellavel.datecar.adapter;

import android.view.View;

import com.vellavel.datecar.entity.ReleaseCar;
import com.vellavel.datecar.util.UserInfoDao;

class MyReleasePraiseClickListener implements View.OnClickListener {
	final MyReleaseAdapter adapter;
	private final ReleaseCar car;
	private final ReleaseViewHolder holder;
	
	MyReleasePraiseClickListener(MyReleaseAdapter adapter, ReleaseCar car, ReleaseViewHolder holder) {
		this.adapter = adapter;
		this.car = car;
		this.holder = holder;
	}	
	
	@Override
	public void onClick(View v) {
		if (!MyReleaseAdapter.isFastClick()) {	
			String account = UserInfoDao.getAccount(adapter.context);
			// The entry's isPraise state picks the request, and the response handlers flip it.
			if (car.isPraise()) {
				adapter.cancelPraise(account, car.getId(), holder.praiseCount, holder.praiseImage, car, car.getType());
			} else {
				adapter.praise(account, car.getId(), holder.praiseCount, holder.praiseImage, car, car.getType());
			}			
		}
	}
}
