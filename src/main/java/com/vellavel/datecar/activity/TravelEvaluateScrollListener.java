/*
 * Starts paging of the evaluation list when scrolling stops at the bottom; onScroll does nothing.
 */
package com.vellavel.datecar.activity;

import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;

/**
 * 分页
 * 
 */
class TravelEvaluateScrollListener implements AbsListView.OnScrollListener {
	final TravelEvaluateActivity activity;
	TravelEvaluateScrollListener(final TravelEvaluateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(final AbsListView view, final int firstVisibleItem,
			final int visibleItemCount, final int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(final AbsListView view,
			final int scrollState) {
		// Paging needs at least 20 rows, an idle list and the last row visible; for example, 20
		// rows with last visible position 19 qualifies.
		if (view.getCount() >= 20 && scrollState == SCROLL_STATE_IDLE) {
			if (view.getLastVisiblePosition() == view.getCount() - 1) {
				if (!activity.isRefreshing) {
					// isRefreshing is set before the 500 ms post, so further idle events cannot
					// queue a second load until the list handler clears it.
					activity.isRefreshing = true;
					activity.historyProgress.setVisibility(View.VISIBLE);
					final Handler handler = new Handler();
					handler.postDelayed(new TravelEvaluateLoadMoreTask(this),
							500);
				}
			}
		}
	}
}
