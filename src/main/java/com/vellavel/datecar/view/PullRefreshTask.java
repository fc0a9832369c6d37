/*
 * On a background thread, moves the refresh header's top margin toward 0 in 100-pixel steps every
 * 20 ms, applying each on the UI thread. It then sets status 2 and calls the refresh listener from
 * the background thread.
 */
package com.vellavel.datecar.view;

import android.os.AsyncTask;

class PullRefreshTask extends AsyncTask<Void, Integer, Void> {
	final RefreshableView gridView;

	PullRefreshTask(RefreshableView gridView2) {
		this.gridView = gridView2;
	}

	protected Void animateRefresh(Void[] params) {
		int j = this.gridView.headerLayoutParams.topMargin;
		while (true) {
			// Example: starting at 250 publishes 150 and 50 and stops at -50; a final 0 is
			// published after the loop.
			int i = j - 100;
			if (i <= 0)
				break;
			publishProgress(new Integer[] { Integer.valueOf(i) });
			this.gridView.sleep(20);
			j = i;
		}
		this.gridView.currentStatus = 2;
		publishProgress(new Integer[] { 0 });
		if (this.gridView.refreshListener != null)
			this.gridView.refreshListener.onRefresh();
		return null;
	}

	protected void updateRefreshMargin(Integer... paramVarArgs) {
		this.gridView.updateHeaderView();
		this.gridView.headerLayoutParams.topMargin = paramVarArgs[0].intValue();
		this.gridView.headerView.setLayoutParams(this.gridView.headerLayoutParams);
	}

	@Override
	protected Void doInBackground(Void... arg0) {
		return animateRefresh(arg0);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		updateRefreshMargin(values);
	}
}
