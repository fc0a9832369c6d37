/*
 * Handles a tap on a location suggestion. It toggles the soft keyboard, then searches for the
 * place using the district and name joined by ";" together with the tip's adcode.
 */
package com.vellavel.datecar.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.amap.api.services.help.Tip;

import java.util.List;

class TipClickListener implements OnItemClickListener {
	final TipsListener	listener;
	private final List	tips;

	TipClickListener( TipsListener tipslistener , List list ) {
		this.listener = tipslistener;
		this.tips = list;
	}

	public void onItemClick( AdapterView<?> parent , View view , int position , long id ) {
		// Flags 0 and 2 (HIDE_NOT_ALWAYS) toggle the keyboard so it does not cover the search
		// result.
		this.listener.activity.inputMethodManager.toggleSoftInput( 0 , 2 );
		this.listener.activity.searchLocation( ( (Tip) this.tips.get( position ) ).getDistrict() + ";" + ( (Tip) this.tips.get( position ) ).getName() , ( (Tip) this.tips.get( position ) ).getAdcode() );
	}
}
