/*
 * Returns the tapped row to the calling screen: it takes the ReleaseCar at the clicked position,
 * puts it in a result intent under "releaseCar" with result code 10, and finishes the
 * TogetherActivity.
 */
package com.vellavel.datecar.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.vellavel.datecar.entity.ReleaseCar;

import java.util.List;

/**
 * ListView子项点击事件
 * 
 */
class ReleaseCarItemClickListener implements AdapterView.OnItemClickListener {
	final TogetherActivity activity;
	private final List releaseCars;
	ReleaseCarItemClickListener(final TogetherActivity activity,
			final List releaseCars) {
		this.activity = activity;
		this.releaseCars = releaseCars;
	}
	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		// The position indexes the raw list directly. The lookup and the cast sit outside the try
		// block, so only the intent and finish steps are caught.
		final ReleaseCar releaseCar = (ReleaseCar) (releaseCars.get(position));
		try {
			final Intent intent = new Intent();
			intent.putExtra("releaseCar", releaseCar);
			activity.setResult(10, intent);
			activity.finish();
		} catch (Exception e) {
			System.out.println(e);
		}
	}
}
