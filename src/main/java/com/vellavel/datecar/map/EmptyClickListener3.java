package com.vellavel.datecar.map;

import android.view.View;

class EmptyClickListener3 implements View.OnClickListener{
	final MyInfoFragment fragment;

	EmptyClickListener3(MyInfoFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Does nothing, so tapping the plate row has no effect once a plate number exists.
	 */
	@Override
	public void onClick(View view) {
		
	}
	
}
