/*
 * Handles the server reply to liking a post. Only result code 0 marks the post liked, increments
 * its count, and updates the pressed icon and count text handed over by
 * ReleaseCarAdapter.sendPraise. Code 1 and HTTP failures show an error toast, while other codes
 * change nothing.
 */
package com.vellavel.datecar.adapter;

import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.vellavel.datecar.R;
import com.vellavel.datecar.entity.ReleaseCar;
import com.vellavel.datecar.util.CommonUtil;

import org.apache.http.Header;

class PraiseResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	final ReleaseCarAdapter adapter;
	private final ReleaseCar car;
	private final TextView praiseCountView;
	private final ImageView carImage;

	PraiseResponseHandler(ReleaseCarAdapter releasecaradapter,
			ReleaseCar releasecar, ImageView carImage,TextView textview) {
		adapter = releasecaradapter;
		car = releasecar;
		this.carImage = carImage;//点赞图标
		praiseCountView = textview;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] body) {
		boolean fg = false;
		try {
			// The body is decoded with the platform default charset; a parse exception is only
			// printed, with no toast, unlike in the cancel handler.
			String response = new String(body);
			int resultCode = adapter.dataService
					.parseResultCode(response);
			if (resultCode == 1) {
				Toast.makeText(
						adapter.context,
						adapter.context
								.getString(R.string.extension_share_error_txt),
						Toast.LENGTH_SHORT).show();
			} else if (resultCode == 0) {
				fg = true;
			}
			if (fg) {
				int praiseCount;
				praiseCount = car.getLoveCount();
				// The post object is updated too, so a later rebind shows the new state.
				carImage.setImageResource(R.drawable.list_like_press);
				car.setLoveCount(praiseCount + 1);
				car.setPraise(true);
				praiseCountView.setText(CommonUtil.formatCount(car.getLoveCount()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] body,
			Throwable error) {
		Toast.makeText(
				adapter.context,
				adapter.context.getString(R.string.extension_share_error_txt),
				Toast.LENGTH_SHORT).show();
	}
}
