/*
 * On each broadcast, dismisses any progress dialog the wallet activity holds, replaces it with a
 * new cancelable one, and reloads transactions with argument 1.
 */
package com.vellavel.datecar.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vellavel.datecar.view.LoadingDialogHelper;

// 收到广播后刷新钱包数据
public class WalletRefreshReceiver extends BroadcastReceiver {
	final WalletActivity callback;

	public WalletRefreshReceiver(final WalletActivity callback) {
		super();
		this.callback = callback;
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		// Dismissing first stops a new dialog from stacking over an older one whose reference
		// would otherwise be overwritten.
		if (callback.progressDialog != null) {
			callback.progressDialog.dismiss();
		}
		callback.progressDialog = LoadingDialogHelper
				.showCancelableProgress(callback);
		callback.loadTransactions(1);
	}
}
