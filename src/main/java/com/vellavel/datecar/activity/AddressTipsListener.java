/*
 * Receives address suggestions for the search screen. Each successful callback builds a new
 * adapter over the returned tips and a new click listener over the same list, so a clicked
 * position always indexes the list being shown.
 */
package com.vellavel.datecar.activity;

import com.amap.api.services.help.Inputtips.InputtipsListener;
import com.amap.api.services.help.Tip;

import com.vellavel.datecar.adapter.AutoCompleteAdapter;

import java.util.List;

class AddressTipsListener implements InputtipsListener {
	final MapAutoCompleteSearchActivity	activity;

	AddressTipsListener( MapAutoCompleteSearchActivity mapautocompletesearchactivity ) {
		this.activity = mapautocompletesearchactivity;
	}

	@Override
	public void onGetInputtips( List<Tip> tips , int rCode ) {
		// Only result code 0 replaces the list; any other code leaves the previous suggestions and
		// listener on screen.
		if ( rCode == 0 ) {
			this.activity.resultAdapter = new AutoCompleteAdapter( this.activity , tips );
			this.activity.resultList.setAdapter( this.activity.resultAdapter );
			this.activity.resultAdapter.notifyDataSetChanged();
			this.activity.resultList.setOnItemClickListener( new AddressTipClickListener( this , tips ) );
		}
	}
}
