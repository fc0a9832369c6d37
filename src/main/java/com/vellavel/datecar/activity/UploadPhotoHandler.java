/*
 * Handles the reply after a new album photo is uploaded. It cancels the dialog it was given and
 * parses a code and a photo id. On code 0 it inserts an ImageInfo for the file into the activity's
 * photo list, refreshes the grid and saves the rebuilt photo string. A nonzero code, a parse error
 * or a request failure shows the same toast.
 */
package com.vellavel.datecar.activity;

import android.app.ProgressDialog;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.vellavel.datecar.entity.JsonValues;
import com.vellavel.datecar.util.ImageInfo;
import com.vellavel.datecar.util.UserInfoDao;

import org.apache.http.Header;

//上传相册图片数据保存回调
class UploadPhotoHandler extends AsyncHttpResponseHandler {
	private final ProgressDialog dialog;
	private final String fileName;
	final UpdateMyinfosActivity activity;

	UploadPhotoHandler(final UpdateMyinfosActivity activity,
			final ProgressDialog dialog, final String fileName) {
		super();
		this.activity = activity;
		this.dialog = dialog;
		this.fileName = fileName;
	}

	@Override
	public void onSuccess(final int statusCode, final Header[] headers, final byte[] responseBody) {
		try {
			if (dialog != null && dialog.isShowing()) {
				dialog.cancel();
			}
			final JsonValues values = activity.apiClient
					.parseUserIconId(new String(responseBody));
			if (values.getCode() == 0) {
				final ImageInfo imageInfo = new ImageInfo(
						activity.albumUploadCount, fileName,
						values.getPhoto_id());
				// Inserts just before the last entry. For example, in a list of 4 the new photo
				// goes to index 3 and the old last entry shifts to 4.
				activity.photos.add(
						activity.photos.size() - 1,
						imageInfo);
				// Caps the list at 8 entries. When an insert brings it to 9, the entry at index 8,
				// which is the former last entry, is dropped.
				if (activity.photos.size() == 9) {
					activity.photos.remove(8);
				}
				activity.addPlaceholderAndRefresh();
				UserInfoDao.setPhotos(activity,
						activity.mobile + "@chat.example",
						activity.buildPhotoString());
				// Returning here skips the failure toast below, which every nonzero code reaches.
				return;
			}
			UserInfoDao.showToast(activity, "\u4e0a\u4f20\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\uff01");
		} catch (Exception ex) {
			ex.printStackTrace();
			if (dialog != null && dialog.isShowing()) {
				dialog.cancel();
			}
			UserInfoDao.showToast(activity, "\u4e0a\u4f20\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\uff01");
		}
	}

	@Override
	public void onFailure(final int statusCode, final Header[] headers, final byte[] responseBody,
			final Throwable error) {
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
		}
		UserInfoDao.showToast(activity, "\u4e0a\u4f20\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\uff01");
	}
}
