/*
 * Handles the server reply to withdrawing a like on a post. On an accepted reply it decrements the
 * post's like count, clears its liked flag, and resets the icon and count text that
 * ReleaseCarAdapter.cancelPraise passed in. On result code 1, a parse exception or an HTTP
 * failure, it only shows an error toast.
 */
package com.vellavel.datecar.adapter;

import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.vellavel.datecar.R;
import com.vellavel.datecar.entity.ReleaseCar;
import com.vellavel.datecar.util.CommonUtil;

import org.apache.http.Header;

class CancelPraiseResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	final ReleaseCarAdapter adapter;
	private final ReleaseCar car;
	private final TextView praiseCountView;
	private final ImageView carImage;

	CancelPraiseResponseHandler(ReleaseCarAdapter releasecaradapter,
			ReleaseCar releasecar, ImageView carImage,TextView textview) {
		adapter = releasecaradapter;
		car = releasecar;
		this.carImage = carImage;
		praiseCountView = textview;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] body) {
		boolean fg = false;
		try {
			// Decodes the body with the platform default charset before ResponseParser extracts
			// the result code.
			String response = new String(body);
			int resultCode = adapter.dataService
					.parseResultCode(response);
			// Any code other than 1 counts as accepted here, whereas PraiseResponseHandler
			// requires 0.
			if (resultCode == 1) {
				Toast.makeText(
						adapter.context,
						adapter.context
								.getString(R.string.extension_share_error_txt),
						Toast.LENGTH_SHORT).show();
			} else {
				fg = true;
			}
			if (fg) {
				int praiseCount;
				praiseCount = car.getLoveCount();
				car.setLoveCount(praiseCount - 1);
				car.setPraise(false);
				carImage.setImageResource(R.drawable.list_like_normal);
				praiseCountView.setText(CommonUtil.formatCount(car.getLoveCount()));
				
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(
					adapter.context,
					adapter.context.getString(R.string.extension_share_error_txt),
					Toast.LENGTH_SHORT).show();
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
