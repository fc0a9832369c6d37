/*
 * Applies the server's answer to an unlike request sent by MyLoveAdapter.cancelPraise, updating
 * the car and the row's icon and count, and removing the row when the adapter asks for it.
 */
package com.vellavel.datecar.adapter;

import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.vellavel.datecar.R;
import com.vellavel.datecar.entity.ReleaseCar;
import com.vellavel.datecar.util.CommonUtil;

import org.apache.http.Header;

class PraiseCancelResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final MyLoveAdapter owner;
	private final ReleaseCar car;
	private final ImageView likeIcon;
	private final TextView countView;

	PraiseCancelResponseHandler(MyLoveAdapter adapter,
			ReleaseCar car, ImageView likeIcon, TextView countView) {
		this.owner = adapter;
		this.car = car;
		this.likeIcon = likeIcon;
		this.countView = countView;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		// On a network or HTTP failure only a toast is shown, and the like stays.
		Toast.makeText(owner.activity,
				owner.activity.getString(R.string.extension_share_error_txt),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			// Only result 0 counts as success. Any other code, unknown ones included, leaves the
			// like in place.
			if (owner.praiseManager.parseResultCode(new String(responseBody)) != 0) {
				Toast.makeText(owner.activity,
						owner.activity.getString(R.string.extension_share_error_txt),
						Toast.LENGTH_SHORT).show();
				return;
			}
			// Example: 3 likes become 2 and the praise flag is cleared, so the next tap on this
			// row sends a like.
			int loveCount = car.getLoveCount();
			car.setLoveCount(loveCount - 1);
			car.setPraise(false);
			likeIcon.setImageResource(R.drawable.list_like_normal);
			countView.setText(CommonUtil.formatCount(car.getLoveCount()));
			// The car is removed from the adapter's list by equality, and notifyDataSetChanged
			// redraws the list without that row.
			if (owner.removeOnCancel) {
				owner.cars.remove(car);
				owner.notifyDataSetChanged();
			}
		} catch (Exception e) {
			// Any exception is only printed.
			e.printStackTrace();
		}
	}
}
