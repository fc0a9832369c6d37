/*
 * Click handler that ignores every tap; it goes on the waiting layout when the registration count
 * is not positive.
 */
package com.vellavel.datecar.map;

import android.view.View;
import android.view.View.OnClickListener;

class EmptyClickListener implements OnClickListener {
	final StatusResponseHandler owner;

	EmptyClickListener(StatusResponseHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// 没数据
	}
	
}
