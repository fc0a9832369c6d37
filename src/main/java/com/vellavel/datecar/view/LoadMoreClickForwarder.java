/*
 * Forwards clicks on the footer's text to whatever listener the footer holds at click time, and
 * ignores them while none is set.
 */
package com.vellavel.datecar.view;

import android.view.View;

class LoadMoreClickForwarder implements View.OnClickListener {
	final LoadMoreFooterView footer;

	LoadMoreClickForwarder(LoadMoreFooterView paramLoadMoreFooterView) {
		this.footer = paramLoadMoreFooterView;
	}

	public void onClick(View paramView) {
		if (this.footer.clickListener != null)
			this.footer.clickListener.onClick(paramView);
	}
}
