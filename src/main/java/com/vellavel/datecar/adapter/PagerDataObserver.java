/*
 * Forwards both data changes and invalidation from an observed adapter to
 * DraggableGridViewPager.dataSetChanged, so either event refreshes the pager.
 */
package com.vellavel.datecar.adapter;

import android.database.DataSetObserver;

class PagerDataObserver extends DataSetObserver {

	final DraggableGridViewPager pager;

	PagerDataObserver(DraggableGridViewPager draggablegridviewpager) {
		pager = draggablegridviewpager;
	}

	public void onChanged() {
		pager.dataSetChanged();
	}

	public void onInvalidated() {
		pager.dataSetChanged();
	}
}
