/*
 * Keeps the pager's counter text and the activity's personPhotoIndex in step with the selected
 * page.
 */
package com.vellavel.datecar.activity;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

class MyinfoPageIndicatorListener implements ViewPager.OnPageChangeListener {

	final MyinfoActivity activity;
	private final TextView indicator;

	MyinfoPageIndicatorListener(MyinfoActivity myinfoactivity, TextView textview) {
		super();
		activity = myinfoactivity;
		indicator = textview;
	}

	public void onPageScrollStateChanged(int i) {
	}

	public void onPageScrolled(int i, float f, int j) {
	}

	public void onPageSelected(int i) {
		activity.personPhotoIndex = i;
		// Shows a one-based position over the list size, e.g. index 0 with 5 photos gives "1/5".
		indicator.setText((new StringBuilder(String.valueOf(i + 1))).append("/")
				.append(activity.personPhotos.size()).toString());
	}
}
