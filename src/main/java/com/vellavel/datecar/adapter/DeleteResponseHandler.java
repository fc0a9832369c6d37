/*
 * Handles the server reply to a release delete request. Result code 0 removes the row at the
 * captured position and refreshes the list. Code 1, an exception while parsing, or a network
 * failure shows the same error toast. Any other code does nothing.
 */
package com.vellavel.datecar.adapter;

import android.widget.Toast;

import com.vellavel.datecar.R;

import org.apache.http.Header;

class DeleteResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {	
	private final int position;
	final MyReleaseAdapter adapter;
	
	DeleteResponseHandler(MyReleaseAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
    	try {    		
    		// The whole response body is decoded as a string and given to the adapter's shared
    		// parser.
    		int resultCode = adapter.requestParser.parseResultCode(new String(responseBody));
    		if (resultCode == 1) {
    		    Toast.makeText(adapter.context, adapter.context.getString(R.string.extension_share_error_txt), Toast.LENGTH_SHORT).show();
    		} else if (resultCode == 0) {
    			// Edits the adapter's own list directly, and notifyDataSetChanged then redraws the
    			// rows.
    			adapter.releases.remove(position);
    			adapter.notifyDataSetChanged();	
    		}    		
    	} catch(Exception e) {
    		e.printStackTrace();
    		Toast.makeText(adapter.context, adapter.context.getString(R.string.extension_share_error_txt), Toast.LENGTH_SHORT).show();
    	}
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
    	Toast.makeText(adapter.context, adapter.context.getString(R.string.extension_share_error_txt), Toast.LENGTH_SHORT).show();
    }
}
