/*
 * Tracks the photo pager on the friend profile screen. Each page selection stores the zero-based
 * index on the activity and updates a "current/total" label; the scroll callbacks only print debug
 * output.
 */
package com.vellavel.datecar.activity;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

class PageIndicatorListener implements ViewPager.OnPageChangeListener {

	final FriendInfosActivity activity;
	private final TextView textView;

	PageIndicatorListener(FriendInfosActivity activity, TextView textview) {
		this.activity = activity;
		this.textView = textview;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		System.out.println("arg0" + state);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		System.out.println("arg0+arg2" + position + ":" + positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentPhotoIndex = position;//从0开始
		// For example, position 0 with 5 photos shows "1/5".
		textView.setText(String.valueOf(position + 1) + "/" + activity.photos.size());
		System.out.println("arg0" + position);
	}

}
