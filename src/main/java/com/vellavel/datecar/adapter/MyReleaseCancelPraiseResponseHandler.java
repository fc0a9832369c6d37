/*
 * Handles the server reply to an unlike posted for a MyReleaseAdapter row. On success it reverses
 * the like on the shared ReleaseCar and on the row's icon and count views, so the next accepted
 * tap sends a like again.
 */
package com.vellavel.datecar.adapter;

import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.vellavel.datecar.R;
import com.vellavel.datecar.entity.ReleaseCar;
import com.vellavel.datecar.util.CommonUtil;

import org.apache.http.Header;

class MyReleaseCancelPraiseResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {	
	private final ReleaseCar car;
	private final ImageView praiseImage;
	private final TextView countView;	
	final MyReleaseAdapter adapter;
	
	MyReleaseCancelPraiseResponseHandler(MyReleaseAdapter adapter, ReleaseCar car, ImageView praiseImage, TextView countView) {
		this.adapter = adapter;
		this.car = car;
		this.praiseImage = praiseImage;
		this.countView = countView;
	}
	
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
    	try {
    		int resultCode = adapter.requestParser.parseResultCode(new String(responseBody));
    		if (resultCode == 1) {
    		    Toast.makeText(adapter.context, adapter.context.getString(R.string.extension_share_error_txt), Toast.LENGTH_SHORT).show();
    		} else {
				// Every code other than 1, unknown ones included, counts as success: the count
				// drops by one, for example 5 becomes 4.
				int count = car.getLoveCount();
				car.setLoveCount(count - 1);
				car.setPraise(false);
				praiseImage.setImageResource(R.drawable.list_like_normal);	
				countView.setText(CommonUtil.formatCount(car.getLoveCount()));	       			
    		}
    	} catch(Exception e) {
    		// A null body or parse failure is printed and also shown as the error toast, leaving
    		// the row unchanged.
    		e.printStackTrace();
    		Toast.makeText(adapter.context, adapter.context.getString(R.string.extension_share_error_txt), Toast.LENGTH_SHORT).show();
    	}
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
    	// Network failures only show the toast.
    	Toast.makeText(adapter.context, adapter.context.getString(R.string.extension_share_error_txt), Toast.LENGTH_SHORT).show();
    }
}
