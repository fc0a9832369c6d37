/*
 * Runnable that sets the given pager's scroll state to 0 when it runs.
 */
package com.vellavel.datecar.adapter;

class ScrollStateResetTask implements Runnable {

	final DraggableGridViewPager pager;

	ScrollStateResetTask(DraggableGridViewPager draggablegridviewpager) {
		pager = draggablegridviewpager;
	}

	public void run() {
		pager.setScrollState(0);
	}
}
