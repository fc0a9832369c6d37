/*
 * Forwards a click on a person-photo list item to showPersonPhotoDetail, turning the zero-based
 * position into a one-based one, so the first item passes 1.
 */
package com.vellavel.datecar.activity;

import android.view.View;
import android.widget.AdapterView;

class InfoItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
	final MyinfoActivity activity;

	InfoItemClickListener(MyinfoActivity myinfoactivity)
	{
		super();
		activity = myinfoactivity;
	}

	public void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		activity.showPersonPhotoDetail(i + 1);
	}
}
