/*
 * Handles a tap on a MyLoveAdapter row's like area. If the shared double-click check lets the tap
 * through, it unlikes an already liked car and likes any other, passing the row's count and icon
 * views for the response to update.
 */
package com.vellavel.datecar.adapter;

import android.view.View;

import com.vellavel.datecar.entity.ReleaseCar;
import com.vellavel.datecar.util.UserInfoDao;

class MyLovePraiseClickListener implements View.OnClickListener {
	private final ReleaseCar car;
	private final CarViewHolder holder;
	final MyLoveAdapter owner;

	MyLovePraiseClickListener(MyLoveAdapter adapter, ReleaseCar car,
			CarViewHolder holder) {
		this.owner = adapter;
		this.car = car;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (!MyLoveAdapter.isDoubleClick()) {
			if (car.isPraise()) {
				owner.cancelPraise(UserInfoDao.getAccount(owner.activity),
						car.getId(), holder.praiseCount, holder.praiseIcon, car);
			} else {
				owner.sendPraise(UserInfoDao.getAccount(owner.activity),
						car.getId(), holder.praiseCount, holder.praiseIcon, car);
			}
		}
	}
}
