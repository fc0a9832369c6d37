/*
 * Applies a successful praise to one post. It raises the like count by one, sets the praise flag
 * and pressed icon, and puts a CommentInfo for the current user first in activity.praises before
 * redrawing the avatars with showLovePhotos.
 */
package com.vellavel.datecar.activity;

import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.vellavel.datecar.R;
import com.vellavel.datecar.entity.CommentInfo;
import com.vellavel.datecar.entity.ReleaseCar;
import com.vellavel.datecar.entity.UserInfo;
import com.vellavel.datecar.util.CommonUtil;
import com.vellavel.datecar.util.PreferenceUtil;
import com.vellavel.datecar.util.UserInfoDao;

import org.apache.http.Header;

class DateUserPraiseResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final CommentDateUserActivity activity;
	private final ReleaseCar releaseCar;
	private final TextView countView;
	private final ImageView praiseIcon;
	private final TextView countLabel;

	DateUserPraiseResponseHandler(CommentDateUserActivity activity, ReleaseCar releaseCar, ImageView praiseIcon, TextView countView, TextView countLabel) {
		super();
		this.activity = activity;
		this.releaseCar = releaseCar;
		this.praiseIcon = praiseIcon;
		this.countView = countView;
		this.countLabel = countLabel;
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		try {
			int result = activity.carDataManager.parseResultCode(new String(arg2));
			// Unlike cancellation, only code 0 changes state. Code 1 toasts, and any other code is
			// silently ignored.
			if (result == 1) {
				Toast.makeText(activity, activity.getString(R.string.extension_share_error_txt), Toast.LENGTH_SHORT).show();
			} else if (result == 0) {
				activity.selectedItem = 1;
				int previous = releaseCar.getLoveCount();
				praiseIcon.setImageResource(R.drawable.list_like_press);
				// A count of 5 becomes 6, and both labels show the formatted value.
				releaseCar.setLoveCount(previous + 1);
				releaseCar.setPraise(true);
				countView.setText(CommonUtil.formatCount(releaseCar.getLoveCount()));
				countLabel.setText(CommonUtil.formatCount(releaseCar.getLoveCount()));

				// This entry stands for the current user. Its mobile is what
				// CancelPraiseResponseHandler matches when removing it again.
				CommentInfo info = new CommentInfo();
				UserInfo userInfo = UserInfoDao.getCurrentUser(activity);
				info.setPhotoName(userInfo.getImage());
				info.setPhotoPath(PreferenceUtil.getString(activity, "userpath", ""));
				info.setMobile(UserInfoDao.getAccount(activity));

				// Inserting at index 0 puts the new avatar first.
				activity.praises.add(0, info);
				activity.showLovePhotos();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
		// no state change
		Toast.makeText(activity, activity.getString(R.string.extension_share_error_txt), Toast.LENGTH_SHORT).show();
	}
}
