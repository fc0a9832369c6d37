/*
 * Submits the rating when tapped. With no network (type 0) or no star chosen (tickCount 0), it
 * shows a toast and stops. Otherwise it opens a cancelable progress dialog and sends this
 * listener's type, the comment text and the star count.
 */
package com.vellavel.datecar.map;

import android.view.View;
import android.view.View.OnClickListener;

import com.vellavel.datecar.R;
import com.vellavel.datecar.util.NetworkUtil;
import com.vellavel.datecar.util.UserInfoDao;
import com.vellavel.datecar.view.LoadingDialogHelper;

class RatingSubmitListener implements OnClickListener {
	final MapFragment fragment;
	private final int type;

	RatingSubmitListener(MapFragment fragment, int type) {
		this.fragment = fragment;
		this.type = type;
	}

	@Override
	public void onClick(View v) {
		// 提交评分
		if (NetworkUtil.getNetworkType(fragment.getActivity()) == 0) {
			UserInfoDao.showToast(fragment.getActivity(), fragment.getResources()
					.getString(R.string.no_network));
			return;
		}
		// The star listeners set tickCount from 1 to 5, so 0 means no star has been tapped yet.
		if (fragment.tickCount == 0) {
			UserInfoDao.showToast(fragment.getActivity(), "感谢你使用约车吧！请为对方打分！");
			return;
		}
		fragment.progressDialog = LoadingDialogHelper
				.showCancelableProgress(fragment.getActivity());
		fragment.requestComment(type, fragment.evaluationReleaseMessageEdit
				.getText().toString(), fragment.tickCount);
	}
	
}
