/*
 * Receives the detailed car list for the map and hands it to MapFragment. When code and ecode are
 * both 0, it stores the list in host.releaseCars, substituting an empty list for null so later
 * readers can iterate without a null check. It then posts message 1 to markerHandler, which does
 * the marker drawing on that handler's thread. Codes 1 and 2 each show their own toast and hide
 * loading. Any other code changes nothing.
 */
package com.vellavel.datecar.map;

import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.vellavel.datecar.entity.ReleaseCar;
import com.vellavel.datecar.entity.ReleaseCars;

import java.util.ArrayList;

import org.apache.http.Header;

class CarListResponseHandler extends AsyncHttpResponseHandler {

	final MapFragment host;

	CarListResponseHandler(MapFragment fragment) {
		host = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			
			String jsonString = new String(responseBody);
			ReleaseCars result = host.cacheManager
					.parseCarsDetailed(host.getActivity(), jsonString, host.mapType);

			if ((result.getCode() == 0)
					&& (result.getEcode() == 0)) {
				// 1.获取到所有预约的用车信息
				// 2.将全部信息添加到地图中显示
				host.releaseCars = result.getList();
				if (host.releaseCars == null) {
					host.releaseCars = new ArrayList<ReleaseCar>();
				}
				host.markerHandler.sendEmptyMessage(1);
			}

			else if (result.getCode() == 1) {
				Toast.makeText(host.getActivity(), "数据加载失败！", Toast.LENGTH_LONG)
						.show();
				host.hideLoading();
			} else if (result.getCode() == 2) {
				Toast.makeText(host.getActivity(), "服务器没有新数据！",
						Toast.LENGTH_LONG).show();
				host.hideLoading();
			}

		} catch (Exception e) {
			e.printStackTrace();
			// The inner catch swallows errors from the toast or hideLoading, for instance when
			// getActivity() returns null after the fragment detaches, so the callback does not
			// rethrow.
			try {
				Toast.makeText(host.getActivity(), "数据加载失败！", Toast.LENGTH_LONG)
						.show();
				host.hideLoading();
			} catch (Exception e2) {
			}

		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		Toast.makeText(host.getActivity(), "数据加载失败！", Toast.LENGTH_LONG).show();
		host.hideLoading();
	}
}
