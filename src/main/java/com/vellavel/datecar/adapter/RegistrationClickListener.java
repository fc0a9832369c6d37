/*
 * Handles a row's choose button. For any network type other than 0, it shows a cancelable progress
 * dialog, stores it on the adapter and asks the adapter to send the selection. For type 0 it shows
 * a network-failure toast instead.
 */
package com.vellavel.datecar.adapter;

import android.view.View;

import com.vellavel.datecar.entity.ReleaseCar;
import com.vellavel.datecar.util.NetworkUtil;
import com.vellavel.datecar.util.UserInfoDao;
import com.vellavel.datecar.view.LoadingDialogHelper;

class RegistrationClickListener implements View.OnClickListener {
    private final ReleaseCar car;
    final RegistrationAdapter adapter;

    RegistrationClickListener(RegistrationAdapter adapter, ReleaseCar car) {
        this.adapter = adapter;
        this.car = car;
    }

    @Override
    public void onClick(View arg0) {
        if (NetworkUtil.getNetworkType(adapter.activity) != 0) {
            adapter.progressDialog = LoadingDialogHelper.showCancelableProgress(adapter.activity);
            adapter.sendApply(car);
        } else {
            UserInfoDao.showToast(adapter.activity, "网络连接失败,请重新连接网络");
        }
    }
}
