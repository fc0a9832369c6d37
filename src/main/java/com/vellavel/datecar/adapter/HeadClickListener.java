/*
 * Handles a tap on a poster's avatar in a PhotographAdapter row by opening FriendInfosActivity for
 * that poster. The entry's remark is passed on as the poster's mobile, and its brand id is passed
 * as the sex unless it is -1.
 */
package com.vellavel.datecar.adapter;

import android.content.Intent;
import android.view.View;

import com.vellavel.datecar.activity.CarInfoBean;
import com.vellavel.datecar.activity.FriendInfosActivity;
import com.vellavel.datecar.entity.UserInfo;
import com.vellavel.datecar.util.UserInfoDao;

class HeadClickListener implements View.OnClickListener {
	private final CarInfoBean photograph;
	final PhotographAdapter owner;

	HeadClickListener(PhotographAdapter adapter,
			CarInfoBean photograph) {
		this.owner = adapter;
		this.photograph = photograph;
	}

	@Override
	public void onClick(View v) {
		// Nothing opens when the remark is null or empty, or when it equals the signed-in account,
		// so tapping your own avatar opens no profile.
		if (photograph.getRemark() != null && !"".equals(photograph.getRemark())
				&& !(UserInfoDao.getAccount(owner.activity)
						.equals(photograph.getRemark()))) {
			Intent intent = new Intent(owner.activity,
					FriendInfosActivity.class);
			UserInfo roster = new UserInfo();
			roster.setMobile(photograph.getRemark());
			if (photograph.getBrandId() != -1) {
				roster.setSex(photograph.getBrandId());
			}
			intent.putExtra("roster", roster);
			owner.activity.startActivity(intent);
		}
	}
}
