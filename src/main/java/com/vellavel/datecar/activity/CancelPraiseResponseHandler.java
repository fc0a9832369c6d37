/*
 * Applies a successful praise cancellation to one post. It lowers the post's like count by one,
 * clears its praise flag and resets the icon and both count labels. It then removes the current
 * account's avatars from activity.praises and redraws them with showLovePhotos.
 */
package com.vellavel.datecar.activity;

import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.vellavel.datecar.R;
import com.vellavel.datecar.entity.ReleaseCar;
import com.vellavel.datecar.util.CommonUtil;
import com.vellavel.datecar.util.UserInfoDao;

import org.apache.http.Header;

class CancelPraiseResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final CommentDateUserActivity activity;
	private final ReleaseCar releaseCar;
	private final TextView countView;
	private final ImageView praiseIcon;
	private final TextView countLabel;

	CancelPraiseResponseHandler(CommentDateUserActivity activity, ReleaseCar releaseCar, ImageView praiseIcon, TextView countView, TextView countLabel) {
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
			int normal = activity.carDataManager.parseResultCode(new String(arg2));
			// Any result code other than 1 counts as success, e.g. 0 or 2. A count of 5 becomes 4.
			if (normal != 1) {
				int count = releaseCar.getLoveCount();
				activity.selectedItem = 1;
				releaseCar.setLoveCount(count - 1);
				releaseCar.setPraise(false);
				praiseIcon.setImageResource(R.drawable.list_like_normal);
				countView.setText(CommonUtil.formatCount(releaseCar.getLoveCount()));
				countLabel.setText(CommonUtil.formatCount(releaseCar.getLoveCount()));
				// Walking backwards keeps later indexes valid while items are removed. Every entry
				// whose mobile matches the account is dropped, duplicates included.
				for (int i = activity.praises.size() - 1; i >= 0; i--) {
					if (UserInfoDao.getAccount(activity).equals(activity.praises.get(i).getMobile())) {
						activity.praises.remove(activity.praises.get(i));
					}
				}

				activity.showLovePhotos();
			} else {
				// Result code 1 only shows the error toast and leaves the post unchanged.
				Toast.makeText(activity, activity.getString(R.string.extension_share_error_txt), Toast.LENGTH_SHORT).show();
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
