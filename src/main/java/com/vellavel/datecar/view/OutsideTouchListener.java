/*
 * Dismisses the filter popup when a touch is released above the top edge of its pop_layout block,
 * comparing the event's y with that block's top within the content view. It consumes every touch,
 * whatever its position or action.
 */
package com.vellavel.datecar.view;

import android.view.MotionEvent;
import android.view.View;

import com.vellavel.datecar.R;

class OutsideTouchListener implements View.OnTouchListener{

	final FilterPopupWindow popup;
	
	OutsideTouchListener(FilterPopupWindow _popup){
		popup = _popup;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		View blockView = FilterPopupWindow.contentView.findViewById(R.id.pop_layout);
		
		int top = blockView.getTop();
		int y = (int) event.getY();
		
		if(event.getAction() == MotionEvent.ACTION_UP)
			if(y < top)
				popup.dismiss();
		
		return true;
	}

}
