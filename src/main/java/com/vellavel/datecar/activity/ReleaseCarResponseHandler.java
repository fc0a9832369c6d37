/*
 * Loads one post into the screen. Only a code 0 reply with exactly one item replaces releaseCar.
 * Other replies, failures and exceptions are silently ignored.
 */
package com.vellavel.datecar.activity;

import com.vellavel.datecar.entity.ReleaseCar;
import com.vellavel.datecar.entity.ReleaseCars;

import org.apache.http.Header;

class ReleaseCarResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final CommentDateUserActivity activity;

	ReleaseCarResponseHandler(CommentDateUserActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		try {
			ReleaseCars releaseCars = activity.carDataManager.parseCommentedCars(activity, new String(arg2), 1);
			if (releaseCars.getCode() == 0) { // success
				if (releaseCars.getList().size() == 1) {
					activity.releaseCar = (ReleaseCar) releaseCars.getList().get(0);
					// Message 1 rebuilds views and counts before message 2 loads comments for the
					// new post.
					activity.voiceTimeHandler.sendEmptyMessage(1);
					activity.voiceTimeHandler.sendEmptyMessage(2);
				}
			}

		} catch (Exception e) {
		}
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
	}
}
