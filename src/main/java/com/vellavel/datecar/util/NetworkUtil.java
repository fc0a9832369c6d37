/*
 * Reports which kind of network can be used by asking ConnectivityManager about Wi-Fi first and
 * mobile data second, and returns 0, 1 or 2.
 */
package com.vellavel.datecar.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

	/**
	 * 获取网络类型,
	 * 
	 * @param context
	 * @return int 网络类型标识 0：网络不可用 1：WIFI 2：移动网络
	 */
	public static int getNetworkType(Context context) {
		int nType = 0;
		ConnectivityManager connMng = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// 判断wifi是否可用
		NetworkInfo.State wifiState = connMng.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
		// A link that is still connecting counts as usable; because Wi-Fi is tested first, a
		// device with both Wi-Fi and mobile data up reports 1.
		if (wifiState == NetworkInfo.State.CONNECTED
				|| wifiState == NetworkInfo.State.CONNECTING) {
			nType = 1;
		} else {
			NetworkInfo mobileInfo = connMng.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			// Mobile info can be null on devices without mobile data; a null state matches neither
			// check, so the result stays 0.
			NetworkInfo.State mobileState = mobileInfo == null ? null : mobileInfo.getState();
			if (mobileState == NetworkInfo.State.CONNECTED
					|| mobileState == NetworkInfo.State.CONNECTING) {
				nType = 2;
			}
		}

		return nType;
	}

	public static int getNetworkState(Context context) {
		return getNetworkType(context);
	}


}
