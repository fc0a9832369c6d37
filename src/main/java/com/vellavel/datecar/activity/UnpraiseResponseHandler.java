/*
 * Applies an unlike reply for one ride. Any result code other than 1 counts as success: the count
 * drops by one, the icon returns to normal, the ride is marked not liked, and every entry with the
 * signed-in mobile is removed from the liker list before the avatars are redrawn. Code 1 or a
 * network failure shows an error toast.
 */
package com.vellavel.datecar.activity;

import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.vellavel.datecar.R;
import com.vellavel.datecar.entity.ReleaseCar;
import com.vellavel.datecar.util.CommonUtil;
import com.vellavel.datecar.util.UserInfoDao;

import org.apache.http.Header;

class UnpraiseResponseHandler extends AsyncHttpResponseHandler {
	
	final CommentDateCarActivity activity;
	private final ImageView likeImage;
	private final TextView loveText;
	private final TextView secondLoveText;
	private final ReleaseCar car;
	
	UnpraiseResponseHandler(
			CommentDateCarActivity activity,
			ReleaseCar car,
			ImageView likeImage, 
			TextView loveText,
			TextView secondLoveText) {
		this.activity = activity;
		this.likeImage = likeImage;
		this.loveText = loveText;
		this.secondLoveText = secondLoveText;
		this.car = car;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			String content = new String(responseBody);
			int resultCode = activity.sessionManager.parseResultCode(content);
			if(resultCode == 1) {// 取消赞失败
				Toast.makeText(activity, activity.getString(R.string.extension_share_error_txt), 
						Toast.LENGTH_SHORT).show();
			} else { // 取消赞成功
				activity.itemPosition = 1;
				// count
				int loveCount = car.getLoveCount();
				// The count is lowered locally: 5 likes show as 4 in both labels through
				// formatCount.
				car.setLoveCount(loveCount - 1);
				car.setPraise(false);

				// image
				likeImage.setImageResource(R.drawable.list_like_normal);

				loveText.setText(CommonUtil.formatCount(car.getLoveCount()));
				secondLoveText.setText(CommonUtil.formatCount(car.getLoveCount()));

				//remove from praise list
				for(int i = activity.loveList.size() - 1; i >= 0; i--) {
					if(UserInfoDao.getAccount(activity).equals(activity.loveList.get(i).getMobile())) {
						activity.loveList.remove(activity.loveList.get(i));
					}
				}
				activity.showLovePhotos();
			}
			
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		Toast.makeText(activity, activity.getString(R.string.extension_share_error_txt), Toast.LENGTH_SHORT).show();
	}

}
