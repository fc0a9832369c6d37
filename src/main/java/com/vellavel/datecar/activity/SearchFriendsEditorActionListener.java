/*
 * On the keyboard's search action, searches by the typed mobile number, unless it equals the
 * user's own account, in which case a toast says so.
 */
package com.vellavel.datecar.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.vellavel.datecar.util.UserInfoDao;

class SearchFriendsEditorActionListener implements
		TextView.OnEditorActionListener {

	final SearchFriendsActivity activity;

	SearchFriendsEditorActionListener(SearchFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
		if (arg1 == EditorInfo.IME_ACTION_SEARCH) {
			if (!activity.searchEdit.getText().toString()
					.equals(UserInfoDao.getAccount(activity))) {
				activity.searchByMobile();
			} else {
				UserInfoDao.showToast(activity,
						"这是你的手机号码");
			}
		}
		// Returning false lets the default editor action handling run as well.
		return false;
	}

}
