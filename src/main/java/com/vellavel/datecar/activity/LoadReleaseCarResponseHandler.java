/*
 * Loads the ride shown on the comment screen: parseAndSaveCars reads the reply, and only when the
 * code is 0 and exactly one ride comes back is it stored as releaseCar, followed by messages 1 and
 * then 2 on sendHandler. Other codes, other list sizes, exceptions and network failures leave the
 * activity unchanged.
 */
package com.vellavel.datecar.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.vellavel.datecar.entity.ReleaseCars;

import org.apache.http.Header;

class LoadReleaseCarResponseHandler extends AsyncHttpResponseHandler {
	
	final CommentDateCarActivity activity;

	LoadReleaseCarResponseHandler(CommentDateCarActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			String s = new String(responseBody);
			ReleaseCars releases = activity.sessionManager.parseAndSaveCars(
					activity, s, 1);
			if(releases.getCode() == 0) {
				if(releases.getList().size() == 1) {
					activity.releaseCar = releases.getList().get(0);
					activity.sendHandler.sendEmptyMessage(1);
					activity.sendHandler.sendEmptyMessage(2);
				} 
			} else if(releases.getCode() == 1) {
				
			} else if(releases.getCode() == 7) {
				
			} else { 

			}
			
		} catch(Exception ex) {}
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		
	}
}
