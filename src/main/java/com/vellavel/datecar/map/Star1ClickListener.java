/*
 * Marks a one-star rating. Star 1 gets the pressed image and stars 2 to 5 the normal one.
 * tickCount becomes 1, the score that RatingSubmitListener later submits.
 */
package com.vellavel.datecar.map;

import android.view.View;
import android.view.View.OnClickListener;

import com.vellavel.datecar.R;

class Star1ClickListener implements OnClickListener {
	final MapFragment fragment;

	Star1ClickListener(MapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.star1Image.setImageResource(R.drawable.star_big_press);
		fragment.star2Image.setImageResource(R.drawable.star_big_normal);
		fragment.star3Image.setImageResource(R.drawable.star_big_normal);
		fragment.star4Image.setImageResource(R.drawable.star_big_normal);
		fragment.star5Image.setImageResource(R.drawable.star_big_normal);
		fragment.tickCount = 1;
	}
	
}
