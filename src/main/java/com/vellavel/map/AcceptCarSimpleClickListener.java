/*
 * Handles a click on one ReleaseCar. With network type 0 it shows a toast and does nothing else.
 * Otherwise it shows a cancelable progress dialog, stores nine map_accept_* values from the car in
 * manager.prefs, and asks the manager to send the apply broadcast for that car. It does the same
 * work as AcceptCarQuickClickListener.
 */
package com.vellavel.map;

import android.view.View;

import com.vellavel.datecar.entity.ReleaseCar;
import com.vellavel.datecar.util.NetworkUtil;
import com.vellavel.datecar.util.UserInfoDao;
import com.vellavel.datecar.view.LoadingDialogHelper;

class AcceptCarSimpleClickListener implements View.OnClickListener {
    final CarMarkerManager manager;
    private final ReleaseCar car;

    AcceptCarSimpleClickListener(CarMarkerManager carmarkermanager, ReleaseCar releasecar) {
        manager = carmarkermanager;
        car = releasecar;
    }

    @Override
    public void onClick(View view) {
    	int netReturn = NetworkUtil.getNetworkType(manager.activity);
    	if(netReturn != 0){
            manager.progressDialog = LoadingDialogHelper.showCancelableProgress(manager.activity);//弹出进度加载框
            // Every key is committed on its own. Keys written before a failed commit remain
            // stored.
            manager.prefs.edit().putString("map_accept_mobile", car.getPhone()).commit();
            manager.prefs.edit().putInt("map_accept_id", car.getId()).commit();
            manager.prefs.edit().putInt("map_accept_sex", car.getSex()).commit();
            manager.prefs.edit().putString("map_accept_nickname", car.getNickName()).commit();
            manager.prefs.edit().putString("map_accept_require", car.getRequire()).commit();
            manager.prefs.edit().putString("map_accept_photo_name", car.getPhotoName()).commit();
            manager.prefs.edit().putString("map_accept_photo_path", car.getPhotoPath()).commit();
            // Latitude and longitude go in as strings, for example 39.9 becomes "39.9".
            manager.prefs.edit().putString("map_accept_lat", String.valueOf(car.getLat())).commit();
            manager.prefs.edit().putString("map_accept_lon", String.valueOf(car.getLon())).commit();
            // The car's phone, id and nickname are passed along with the manager's current
            // latitude and longitude.
            manager.sendBroadcastApply(car,car.getPhone(),car.getId(),manager.latitude,manager.longitude,car.getNickName());
    	}else{
    		UserInfoDao.showToast(manager.activity, "网络连接失败，请检查网络！");
    	}
    }

}
