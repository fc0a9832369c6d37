/*
 * Runnable posted by the scroll listener. It advances pageNum by one before calling loadEvaluates,
 * so the request asks for the next page.
 */
package com.vellavel.datecar.activity;

/**
 * 加载还多的评价记录
 * 
 */
class TravelEvaluateLoadMoreTask implements Runnable {
	final TravelEvaluateScrollListener listener;
	TravelEvaluateLoadMoreTask(final TravelEvaluateScrollListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.pageNum++;
		listener.activity.loadEvaluates();
	}
}
