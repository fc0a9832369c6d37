/*
 * Handles the server reply to a like posted for a MyReleaseAdapter row. On confirmation it marks
 * the shared ReleaseCar as liked and updates the row's icon and count without refetching.
 */
package com.vellavel.datecar.adapter;

import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.vellavel.datecar.R;
import com.vellavel.datecar.entity.ReleaseCar;
import com.vellavel.datecar.util.CommonUtil;

import org.apache.http.Header;

class MyReleasePraiseResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {	
	private final ReleaseCar car;
	private final ImageView praiseImage;
	private final TextView countView; 	
	final MyReleaseAdapter adapter;
	
	MyReleasePraiseResponseHandler(MyReleaseAdapter adapter, ReleaseCar car, ImageView praiseImage, TextView countView) {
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
    		} else if (resultCode == 0) {
				int count = car.getLoveCount();
				praiseImage.setImageResource(R.drawable.list_like_press);
				car.setLoveCount(count + 1);
				car.setPraise(true);
				countView.setText(CommonUtil.formatCount(car.getLoveCount()));
    		}
    	} catch(Exception e) {
    		// A null body or parse failure is only printed, with no toast, leaving the row as it
    		// was.
    		e.printStackTrace();
    	}
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
    	// Network failures show the toast and change nothing.
    	Toast.makeText(adapter.context, adapter.context.getString(R.string.extension_share_error_txt), Toast.LENGTH_SHORT).show();
    }
}
