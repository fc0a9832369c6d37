/*
 * Applies the server's answer to a like request sent by MyLoveAdapter.sendPraise, updating both
 * the car object and the row's icon and count.
 */
package com.vellavel.datecar.adapter;

import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.vellavel.datecar.R;
import com.vellavel.datecar.entity.ReleaseCar;
import com.vellavel.datecar.util.CommonUtil;

import org.apache.http.Header;

class MyLovePraiseResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final MyLoveAdapter owner;
	private final ReleaseCar car;
	private final ImageView likeIcon;
	private final TextView countView;

	MyLovePraiseResponseHandler(MyLoveAdapter adapter,
			ReleaseCar car, ImageView likeIcon, TextView countView) {
		this.owner = adapter;
		this.car = car;
		this.likeIcon = likeIcon;
		this.countView = countView;
	}

	/**
	 * On a network or HTTP failure only a toast is shown; the car and the row stay unchanged.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		Toast
				.makeText(
						owner.activity,
						owner.activity
								.getString(
										R.string.extension_share_error_txt),
						Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			int result = owner.praiseManager.parseResultCode(new String(responseBody));
			// Result 1 shows the error toast and 0 records the like. Any other code changes
			// nothing and shows nothing.
			if (result == 1) {
				Toast
						.makeText(
								owner.activity,
								owner.activity
										.getString(
												R.string.extension_share_error_txt),
								Toast.LENGTH_SHORT).show();
			} else if (result == 0) {
				int loveCount = car.getLoveCount();

				likeIcon.setImageResource(R.drawable.list_like_press);

				// The car is updated as well, so the next bind of this row shows the same count
				// and icon. Example: 9 likes become 10.
				car.setLoveCount(loveCount + 1);
				car.setPraise(true);
				countView.setText(CommonUtil.formatCount(car.getLoveCount()));
			}
		} catch (Exception e) {
			// A parse or update exception is only printed, and the row stays as it was.
			e.printStackTrace();
		}
	}
}
