/*
 * Marks a five-star rating. All five stars get the pressed image, and tickCount becomes 5, the
 * highest score that RatingSubmitListener submits.
 */
package com.vellavel.datecar.map;

import android.view.View;
import android.view.View.OnClickListener;

import com.vellavel.datecar.R;

class Star5ClickListener implements OnClickListener {
	final MapFragment fragment;

	Star5ClickListener(MapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.star1Image.setImageResource(R.drawable.star_big_press);
		fragment.star2Image.setImageResource(R.drawable.star_big_press);
		fragment.star3Image.setImageResource(R.drawable.star_big_press);
		fragment.star4Image.setImageResource(R.drawable.star_big_press);
		fragment.star5Image.setImageResource(R.drawable.star_big_press);
		fragment.tickCount = 5;
	}
	
}
