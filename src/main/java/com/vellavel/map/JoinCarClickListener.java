/*
 * Handles a join click on one ReleaseCar. With network type 0 it shows a toast. Otherwise it shows
 * a progress dialog and calls manager.sendBroadcastApply right away, without saving any
 * map_accept_* preferences.
 */
package com.vellavel.map;

import android.view.View;

import com.vellavel.datecar.entity.ReleaseCar;
import com.vellavel.datecar.util.NetworkUtil;
import com.vellavel.datecar.util.UserInfoDao;
import com.vellavel.datecar.view.LoadingDialogHelper;

class JoinCarClickListener implements View.OnClickListener {
	final CarMarkerManager manager;
	private final ReleaseCar car;
	JoinCarClickListener(CarMarkerManager carmarkermanager, ReleaseCar releasecar) {
		manager = carmarkermanager;
		car = releasecar;
	}

	@Override
	public void onClick(View view) {
		int netReturn = NetworkUtil.getNetworkType(manager.activity);
		if (netReturn != 0) {
			// The dialog goes into manager.progressDialog, where SignUpHandler dismisses it.
			manager.progressDialog = LoadingDialogHelper.showCancelableProgress(manager.activity);//弹出进度加载框
			manager.sendBroadcastApply(car,car.getPhone(),car.getId(),manager.latitude,manager.longitude,car.getNickName());
		} else {
			UserInfoDao.showToast(manager.activity, "网络连接失败，请检查网络！");
		}
	}

}
