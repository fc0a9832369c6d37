/*
 * Handles the server reply to replacing one car photo. When the parsed code is 0, it swaps the
 * entry at the activity's carPhotoIndex for an ImageInfo built from carUploadCount, the path and
 * the index captured at construction. It then redraws the grid and writes the rebuilt photo string
 * to both local stores. progressDialog26 is closed on every outcome, but only a network failure
 * shows a toast.
 */
package com.vellavel.datecar.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.vellavel.datecar.util.ImageInfo;
import com.vellavel.datecar.util.UserInfoDao;

import org.apache.http.Header;

class AddAlbumPhotoResponseHandler extends AsyncHttpResponseHandler {

	final UpdateMyinfoActivity activity;
	private final String path;
	private final int index;

	AddAlbumPhotoResponseHandler(UpdateMyinfoActivity activity, String path, int index) {
		this.activity = activity;
		this.path = path;
		this.index = index;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		try {
			if (null != activity.progressDialog26 && activity.progressDialog26.isShowing()) {
				activity.progressDialog26.cancel();
			}
			if (activity.apiClient.parseCode(new String(response)) == 0) {

				// Removing and then adding at the same carPhotoIndex keeps the list size, so [a,
				// b, c] with index 1 becomes [a, new, c]. carPhotoIndex must still point at the
				// chosen slot when the reply arrives.
				activity.carPhotos.remove(activity.carPhotoIndex);
				ImageInfo imgInfo = new ImageInfo(activity.carUploadCount, path, index);
				activity.carPhotos.add(activity.carPhotoIndex, imgInfo);
				activity.refreshCarPhotos();
				// buildCarPhotoString runs after the list changed, so both stores get the string
				// with the replacement in it.
				UserInfoDao.updateUser(activity, activity.mobile + "@chat.example", "", "", "", -1, activity.buildCarPhotoString(), "", "", -1, -1,"");
				UserInfoDao.setCarPhotoName(activity, activity.mobile + "@chat.example", activity.buildCarPhotoString());
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (null != activity.progressDialog26 && activity.progressDialog26.isShowing()) {
				activity.progressDialog26.cancel();
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable error) {
		if (null != activity.progressDialog26 && activity.progressDialog26.isShowing()) {
			activity.progressDialog26.cancel();
		}
		UserInfoDao.showToast(activity, "保存失败，请重试！");
	}
}
