/*
 * Refresh listener for the car list that sleeps half a second on the calling thread, then posts
 * message 11 to the list fragment's handler.
 */
package com.vellavel.datecar.map;

import com.vellavel.datecar.view.OnRefreshListener;

class DelayedNotifier implements OnRefreshListener {
	final DateCarListFragment owner;

	DelayedNotifier(final DateCarListFragment owner){
		this.owner = owner;
	}
	@Override
	public void onRefresh() {
		try{
			Thread.sleep(500);
			owner.handler.sendEmptyMessage(11);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
