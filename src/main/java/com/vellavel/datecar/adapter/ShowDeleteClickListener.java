/*
 * Handles the delete icon on a release row. It opens the adapter's confirmation dialog with the
 * account, row position and release captured when the row was bound.
 */
package com.vellavel.datecar.adapter;

import android.view.View;

import com.vellavel.datecar.entity.ReleaseCar;

class ShowDeleteClickListener implements View.OnClickListener {
	final MyReleaseAdapter adapter;
	private final String account;
	private final int position;
	private final ReleaseCar car;
	
	ShowDeleteClickListener(MyReleaseAdapter adapter, String account, int position, ReleaseCar car) {
		this.adapter = adapter;
		this.account = account;
		this.position = position;
		this.car = car;
	}

	@Override
	public void onClick(View v) {
		adapter.showDeleteDialog(account, position, car);
	}
}
