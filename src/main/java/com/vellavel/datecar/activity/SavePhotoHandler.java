/*
 * Handles the reply after the album photo at activity.selectedPosition is replaced with a chosen
 * image. It cancels the static upload dialog. On reply code 0 it swaps that entry for a new
 * ImageInfo built from the upload count, file name and photo id, refreshes the grid, and writes
 * the rebuilt photo string to the user store. A failed request cancels the dialog and shows a
 * toast.
 */
package com.vellavel.datecar.activity;

import org.apache.http.Header;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.vellavel.datecar.util.ImageInfo;
import com.vellavel.datecar.util.UserInfoDao;

// 选择相册图片保存回调类
class SavePhotoHandler extends AsyncHttpResponseHandler {
	private final String fileName;
	private final int photoId;
	final UpdateMyinfosActivity activity;

	SavePhotoHandler(final UpdateMyinfosActivity activity, final String fileName, final int photoId) {
		super();
		this.activity = activity;
		this.fileName = fileName;
		this.photoId = photoId;
	}

	@Override
	public void onSuccess(final int statusCode, final Header[] headers, final byte[] responseBody) {
		try {
			if (UpdateMyinfosActivity.uploadDialog != null
					&& UpdateMyinfosActivity.uploadDialog.isShowing()) {
				UpdateMyinfosActivity.uploadDialog.cancel();
			}
			if (activity.apiClient.parseCode(new String(responseBody)) == 0) {
				// Removing and then adding at the same index keeps the list's length and order.
				// For example, replacing position 2 of 5 entries leaves 5 entries with the new one
				// at 2.
				activity.photos.remove(activity.selectedPosition);
				final ImageInfo imageInfo = new ImageInfo(
						activity.albumUploadCount, fileName, photoId);
				activity.photos.add(
						activity.selectedPosition, imageInfo);
				activity.addPlaceholderAndRefresh();
				// updateUser receives the photo string with empty strings and -1 in every other
				// argument, and setPhotos then stores the same string again.
				UserInfoDao.updateUser(activity,
						activity.mobile + "@chat.example", "",
						"", activity.buildPhotoString(), -1,
						"", "", "", -1, -1, "");
				UserInfoDao.setPhotos(activity,
						activity.mobile + "@chat.example",
						activity.buildPhotoString());
			}
		} catch (Exception ex) {
			// An exception only logs and cancels the dialog; unlike onFailure, it shows no toast.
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
