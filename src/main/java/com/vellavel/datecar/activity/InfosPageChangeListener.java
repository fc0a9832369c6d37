/*
 * Keeps MyinfosActivity's photo pager and a text indicator in step: on each page selection it
 * stores the index in photoIndex and shows the one-based position over the photo count.
 */
package com.vellavel.datecar.activity;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

class InfosPageChangeListener implements ViewPager.OnPageChangeListener {

	final MyinfosActivity activity;
	private final TextView indicator;

	InfosPageChangeListener(MyinfosActivity myinfosactivity, TextView textview) {
		super();
		activity = myinfosactivity;
		indicator = textview;
	}

	public void onPageScrollStateChanged(int i) {
	}

	public void onPageScrolled(int i, float f, int j) {
	}

	public void onPageSelected(int i) {
		activity.photoIndex = i;
		// Page 0 of 5 photos shows 1/5; photos must be non-null by the time a page is selected.
		indicator.setText((new StringBuilder(String.valueOf(i + 1))).append("/")
				.append(activity.photos.size()).toString());
	}
}
