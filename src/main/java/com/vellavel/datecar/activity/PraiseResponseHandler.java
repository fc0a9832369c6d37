/*
 * Applies a like reply for one ride by updating the passed widgets and ride in place: the count
 * rises by one, the icon turns pressed, and the current user is put at the front of the activity's
 * liker list before the avatars are redrawn. Result code 1 or a network failure shows an error
 * toast, and any other code does nothing.
 */
package com.vellavel.datecar.activity;

import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.vellavel.datecar.R;
import com.vellavel.datecar.entity.CommentInfo;
import com.vellavel.datecar.entity.ReleaseCar;
import com.vellavel.datecar.util.CommonUtil;
import com.vellavel.datecar.util.PreferenceUtil;
import com.vellavel.datecar.util.UserInfoDao;

import org.apache.http.Header;

class PraiseResponseHandler extends AsyncHttpResponseHandler {
	
	final CommentDateCarActivity activity;
	private final ImageView likeImage;
	private final TextView loveText;
	private final TextView secondLoveText;
	private final ReleaseCar car;
	
	PraiseResponseHandler(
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
			if(resultCode == 1) {//赞失败
				Toast.makeText(activity, activity.getString(R.string.extension_share_error_txt), 
						Toast.LENGTH_SHORT).show();
			} else if(resultCode == 0) {
				activity.itemPosition = 1;
				// count
				int loveCount = car.getLoveCount();

				// image
				likeImage.setImageResource(R.drawable.list_like_press);
				car.setLoveCount(loveCount + 1);
				car.setPraise(true);
				loveText.setText(CommonUtil.formatCount(car.getLoveCount()));
				secondLoveText.setText(CommonUtil.formatCount(car.getLoveCount()));

				//add to praise list
				CommentInfo info = new CommentInfo();
				// Only photo and mobile are set; the mobile is what UnpraiseResponseHandler
				// matches when it removes this entry.
				info.setPhotoName(UserInfoDao.getCurrentUser(activity).getImage());
				String photoPath = PreferenceUtil.getString(activity, "userpath", "");
				info.setPhotoPath(photoPath);
				info.setMobile(UserInfoDao.getAccount(activity));
				// Index 0 puts the new liker ahead of those loaded from the server.
				activity.loveList.add(0, info);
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
