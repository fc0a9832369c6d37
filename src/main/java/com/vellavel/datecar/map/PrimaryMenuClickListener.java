/*
 * Click listener that toggles a popup. If the popup is showing, it reads messageId from
 * preferences (default 1), requests broadcast status with second argument 0, resets marker panels
 * when a manager exists and dismisses the popup. Otherwise it shows the popup below the clicked
 * view.
 */
package com.vellavel.datecar.map;

import android.view.View;
import android.widget.PopupWindow;

class PrimaryMenuClickListener implements View.OnClickListener {

	private final PopupWindow popupWindow;

	final MapFragment owner;

	PrimaryMenuClickListener(final MapFragment owner, PopupWindow popupWindow){
		this.owner = owner;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		if (popupWindow.isShowing()) {
			owner.messageId = owner.newMapPrefs.getInt("messageId", 1);
			owner.requestBroadcastStatus(owner.messageId,
					0);
			if(owner.markerManager != null){
				owner.markerManager.resetPanels();
			}
			popupWindow.dismiss();
		} else {
			popupWindow.showAsDropDown(v);
		}
	}
}
