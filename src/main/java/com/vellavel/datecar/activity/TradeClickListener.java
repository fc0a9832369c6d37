/*
 * Submits an industry choice when an item is tapped. With a connection it opens a cancelable
 * progress dialog, then calls updateIndustry and sendUserInfo on TradeActivity with the stored
 * account and this item's position, in that order.
 */
package com.vellavel.datecar.activity;

import android.view.View;

import com.vellavel.datecar.util.NetworkUtil;
import com.vellavel.datecar.util.UserInfoDao;
import com.vellavel.datecar.view.LoadingDialogHelper;

/**
 * 行业条目点击，提交修改
 * 
 */
class TradeClickListener implements View.OnClickListener {
	final TradeActivity activity;
	private final int position;
	TradeClickListener(final TradeActivity activity, final int position) {
		this.activity = activity;
		this.position = position;
	}
	@Override
	public void onClick(final View v) {
		final int networkType = NetworkUtil.getNetworkType(activity);
		// A network type of 0 takes the else branch, which only shows the connection toast and
		// sends nothing.
		if (networkType != 0) {
			activity.progressDialog22 = LoadingDialogHelper
					.showCancelableProgress(activity);
			final String account = UserInfoDao.getAccount(activity);
			activity.updateIndustry(account, position);
			activity.sendUserInfo(account);
		} else {
			UserInfoDao.showToast(activity, "网络连接失败，请检查网络！");
		}
	}
}
