/*
 * Opens PictureDetailActivity with the full-size photo of a PhotographAdapter entry when that
 * photo is tapped.
 */
package com.vellavel.datecar.adapter;

import android.content.Intent;
import android.view.View;

import com.vellavel.datecar.activity.CarInfoBean;
import com.vellavel.datecar.activity.PictureDetailActivity;

class PhotoClickListener implements View.OnClickListener {
	private final CarInfoBean photograph;
	final PhotographAdapter owner;

	PhotoClickListener(PhotographAdapter adapter,
			CarInfoBean photograph) {
		this.owner = adapter;
		this.photograph = photograph;
	}

	@Override
	public void onClick(View v) {
		// Without a photo name nothing opens. The URL is the engine number field followed by the
		// color field, without the thumbnail suffix that the list image uses.
		if (photograph.getColor() != null && !"".equals(photograph.getColor())) {
			Intent intent = new Intent(owner.activity,
					PictureDetailActivity.class);
			intent.putExtra("pictureUrl", photograph.getEngineNumber()
					+ photograph.getColor());
			intent.putExtra("from_frinend", true);
			owner.activity.startActivity(intent);
		}
	}
}
