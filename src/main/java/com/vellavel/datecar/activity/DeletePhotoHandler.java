/*
 * Handles the server reply to a request that removes one album photo, identified by a list index
 * stored at construction. It first cancels the activity's static upload dialog. When the reply's
 * parsed code is 0, it removes that entry from the activity's photo list, refreshes the grid and
 * saves the rebuilt photo string for the current user. A failed request cancels the dialog and
 * shows a toast.
 */
package com.vellavel.datecar.activity;

import org.apache.http.Header;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.vellavel.datecar.util.UserInfoDao;

// 删除相册图片的回调
class DeletePhotoHandler extends AsyncHttpResponseHandler {
	private final int index;
	final UpdateMyinfosActivity activity;

	DeletePhotoHandler(final UpdateMyinfosActivity activity, final int index) {
		super();
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onSuccess(final int statusCode, final Header[] headers, final byte[] responseBody) {
		try {
			if (UpdateMyinfosActivity.uploadDialog != null
					&& UpdateMyinfosActivity.uploadDialog.isShowing()) {
				UpdateMyinfosActivity.uploadDialog.cancel();
			}
			if (activity.apiClient.parseCode(new String(responseBody)) == 0) {
				// The index is the position captured when the handler was built. An index out of
				// range throws and lands in the catch block, which only logs and cancels the
				// dialog, with no toast.
				activity.photos.remove(index);
				activity.addPlaceholderAndRefresh();
				UserInfoDao.setPhotos(activity,
						activity.mobile + "@chat.example",
						activity.buildPhotoString());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			if (UpdateMyinfosActivity.uploadDialog != null
					&& UpdateMyinfosActivity.uploadDialog.isShowing()) {
				UpdateMyinfosActivity.uploadDialog.cancel();
			}
		}
	}

	@Override
	public void onFailure(final int statusCode, final Header[] headers, final byte[] responseBody,
			final Throwable error) {
		if (UpdateMyinfosActivity.uploadDialog != null
				&& UpdateMyinfosActivity.uploadDialog.isShowing()) {
			UpdateMyinfosActivity.uploadDialog.cancel();
		}
		UserInfoDao.showToast(activity, "\u4fdd\u5b58\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\uff01");
	}
}
