/*
 * Click handler that does nothing, set on the plate row once a plate is stored.
 */
package com.vellavel.datecar.map;

import android.view.View;

class MyInfoEmptyClickListener implements View.OnClickListener{
	final MyInfoFragment fragment;

	MyInfoEmptyClickListener(MyInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		
	}
	
}
