/*
 * Toggles a like on a post when its like area is tapped, calling cancelPraise or sendPraise
 * depending on the post's current liked flag.
 */
package com.vellavel.datecar.adapter;

import android.view.View;

import com.vellavel.datecar.entity.ReleaseCar;
import com.vellavel.datecar.util.UserInfoDao;

class PraiseClickListener implements View.OnClickListener {
	private final ReleaseCar car;
	final ReleaseCarAdapter adapter;
	private final ReleaseCarViewHolder holder;

	PraiseClickListener(ReleaseCarAdapter releasecaradapter,
			ReleaseCar releasecar, ReleaseCarViewHolder releasecarviewholder) {
		adapter = releasecaradapter;
		holder = releasecarviewholder;
		car = releasecar;
	}

	public void onClick(View v) {
		// The fast-click gate is static and shared by every adapter, so taps within two seconds of
		// any recorded click are dropped.
		if (!ReleaseCarAdapter.isFastClick()) {
			String currentAccount = UserInfoDao.getAccount(adapter.context);
			// A missing or empty logged-in account falls back to the temporary account.
			if (currentAccount == null || "".equals(currentAccount)) {
				currentAccount = UserInfoDao
						.getTempAccount(adapter.context);
			}
			if (car.isPraise()) {
				adapter.cancelPraise(currentAccount, car.getId(),
						holder.praiseCount,holder.praiseImage, car);
			} else {
				adapter.sendPraise(currentAccount, car.getId(),
						holder.praiseCount,holder.praiseImage, car);
			}
		}
	}
}
