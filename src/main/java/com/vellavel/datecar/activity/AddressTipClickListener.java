/*
 * Handles a tap on an address suggestion: it hides the soft keyboard and asks the search screen to
 * geocode the chosen tip.
 */
package com.vellavel.datecar.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.amap.api.services.help.Tip;

import java.util.List;

class AddressTipClickListener implements OnItemClickListener {
	final AddressTipsListener	listener;
	private final List	tips;

	AddressTipClickListener( AddressTipsListener addresstipslistener , List list ) {
		this.listener = addresstipslistener;
		this.tips = list;
	}

	public void onItemClick( AdapterView<?> parent , View view , int position , long id ) {
		// Toggles the soft keyboard with flags 0 and 2 (HIDE_NOT_ALWAYS) so it does not cover the
		// result of the lookup.
		this.listener.activity.inputMethodManager.toggleSoftInput( 0 , 2 );
		// The query is district and name joined with no separator, the name alone is the display
		// label, and the adcode narrows the search area.
		this.listener.activity.geocodeAddress( ( (Tip) this.tips.get( position ) ).getDistrict() + ( (Tip) this.tips.get( position ) ).getName() , ( (Tip) this.tips.get( position ) ).getName() , ( (Tip) this.tips.get( position ) ).getAdcode() );
	}
}
