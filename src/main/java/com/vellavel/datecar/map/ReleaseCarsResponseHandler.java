/*
 * Handles the nearby car locations reply for MapFragment. On code 0 it stores the list in
 * host.pendingCars, using an empty list for null. It then sends message 1 to overlayHandler,
 * carrying the constructor's type in a Bundle under the key "type". Codes 1 and 2 show different
 * toasts and hide loading. An HTTP failure or an exception shows the load-failure toast. Unlike
 * CarListResponseHandler, only code is checked, not ecode.
 */
package com.vellavel.datecar.map;

import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.vellavel.datecar.entity.ReleaseCar;
import com.vellavel.datecar.entity.ReleaseCars;

import java.util.ArrayList;

import org.apache.http.Header;

class ReleaseCarsResponseHandler extends AsyncHttpResponseHandler {
	final private int type;
	final MapFragment host;

	ReleaseCarsResponseHandler(MapFragment fragment, int type) {
		this.host = fragment;
		this.type = type;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] bodyBytes) {
		try {
			String str = new String(bodyBytes);

			ReleaseCars result = this.host.cacheManager.parseNearbyCarLocations(this.host.getActivity(),
					str);

			if (result.getCode() == 0) {
				
				this.host.pendingCars = result.getList();
				if (this.host.pendingCars == null) {
					this.host.pendingCars = new ArrayList<ReleaseCar>();
				}
				// The type travels in the message data so the overlay handler can read it with
				// getData().getInt("type").
				Message message = new Message();
				message.what = 1;
				Bundle bundle = new Bundle();
				bundle.putInt("type", type);
				message.setData(bundle);
				this.host.overlayHandler.sendMessage(message);
			} else if (result.getCode() == 1) {
				Toast.makeText(this.host.getActivity(), "数据加载失败！", Toast.LENGTH_LONG)
						.show();
				this.host.hideLoading();
			} else if (result.getCode() == 2) {
				Toast.makeText(this.host.getActivity(), "服务器没有新数据！",
						Toast.LENGTH_LONG).show();
				this.host.hideLoading();
			}
		} catch (Exception e) {
			// Wrapping the error reporting in its own try means a failure in the toast or
			// hideLoading does not rethrow from the callback.
			try {
				e.printStackTrace();
				Toast.makeText(this.host.getActivity(), "数据加载失败！",
						Toast.LENGTH_LONG).show();
				this.host.hideLoading();
			} catch (Exception ignored) {
			}

		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		Toast.makeText(this.host.getActivity(), "数据加载失败！", Toast.LENGTH_LONG).show();
		this.host.hideLoading();
	}
}
