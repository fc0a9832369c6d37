/*
 * Broadcast receiver for the car list that acts on the int extra "type". Type 1 ends paging: it
 * hides the footer progress, shows the load-more text and toasts that all data is loaded. Type 2
 * posts message 11 to the list handler, and type 3 fetches cars with argument 1. A missing extra
 * reads as 0 and, like any other value, does nothing.
 */
package com.vellavel.datecar.map;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

public class LoadStateReceiver extends BroadcastReceiver {
	final DateCarListFragment owner;

	public LoadStateReceiver(final DateCarListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		int mode = intent.getIntExtra("type", 0);
		switch(mode){
		case 1:
			owner.footerProgress.setVisibility(View.GONE);
			owner.loadMoreText.setVisibility(View.VISIBLE);
			Toast.makeText(DateCarListFragment.context, "数据全部加载完成，没有更多数据！", Toast.LENGTH_LONG).show();
			break;
		case 2:
			owner.handler.sendEmptyMessage(11);
			break;
		case 3:
			owner.fetchCars(1);
			break;
		default:
			break;
		}
	}
}
