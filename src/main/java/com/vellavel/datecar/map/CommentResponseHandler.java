/*
 * Processes the reply to a comment submission from MapFragment. It parses the body, dismisses the
 * progress dialog, and on any non-zero code or eCode shows a failure toast. On success it hides
 * the soft keyboard tied to evaluationReleaseMessageEdit. It then queues messages 4 and 7 to
 * host.updateHandler in that order, so they are handled in that order on the handler's thread.
 */
package com.vellavel.datecar.map;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.vellavel.datecar.entity.JsonValues;
import com.vellavel.datecar.util.UserInfoDao;

import org.apache.http.Header;
import org.json.JSONException;

class CommentResponseHandler extends AsyncHttpResponseHandler {
	final MapFragment host;

	CommentResponseHandler(MapFragment fragment) {
		host = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			JsonValues commentJson = host.cacheManager
					.parseJsonValues(new String(responseBody));

			if (host.progressDialog != null) {
				host.progressDialog.dismiss();
			}

			if ((commentJson.getCode() != 0)
					|| (commentJson.geteCode() != 0)) {
				UserInfoDao.showToast(host.getActivity(), "评论失败,请稍后再试！");

				if (host.progressDialog != null) {
					host.progressDialog.dismiss();
				}
			} else {

				host.inputMethodManager.hideSoftInputFromWindow(
						host.evaluationReleaseMessageEdit.getWindowToken(), 0);

				host.updateHandler.sendEmptyMessage(4);
				host.updateHandler.sendEmptyMessage(7);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			UserInfoDao.showToast(host.getActivity(), "评论失败,请稍后再试！");
			if (host.progressDialog != null) {
				host.progressDialog.dismiss();
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseString, Throwable throwable) {
		UserInfoDao.showToast(host.getActivity(), "评论失败,请稍后再试！");
		if (host.progressDialog != null) {
			host.progressDialog.dismiss();
		}
	}
}
