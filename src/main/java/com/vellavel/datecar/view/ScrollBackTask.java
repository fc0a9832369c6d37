/*
 * Slides the refresh header back toward hideHeaderHeight in 100-pixel steps every 10 ms on a
 * background thread, applying each step on the UI thread. When done it sets the margin to
 * hideHeaderHeight and status 3. If a step throws, the exception is caught and ignored.
 */
package com.vellavel.datecar.view;

import android.os.AsyncTask;

class ScrollBackTask extends AsyncTask<Void, Integer, Integer> {
	final RefreshableView gridView;

	ScrollBackTask(RefreshableView gridView2) {
		this.gridView = gridView2;
	}

	protected Integer animateBack(Void... paramVarArgs) {
		int i = 0;
		try {
			i = this.gridView.headerLayoutParams.topMargin;
			while (true) {
				int j = i - 100;
				// Example: margin 230 with hideHeaderHeight -120 publishes 130, 30 and -70; -170
				// passes the limit, so the result is -120.
				if (j <= this.gridView.hideHeaderHeight) {
					i = this.gridView.hideHeaderHeight;
					break;
				}
				publishProgress(new Integer[] { Integer.valueOf(j) });
				this.gridView.sleep(10);
				i = j;
			}
		} catch (Exception localException) {
		}
		return i;
	}

	protected void onScrollFinished(Integer paramInteger) {
		try {
			this.gridView.headerLayoutParams.topMargin = paramInteger.intValue();
			this.gridView.headerView.setLayoutParams(this.gridView.headerLayoutParams);
			this.gridView.currentStatus = 3;
		} catch (Exception localException) {
		}
	}

	protected void updateTopMargin(Integer... paramVarArgs) {
		try {
			this.gridView.headerLayoutParams.topMargin = paramVarArgs[0].intValue();
			this.gridView.headerView.setLayoutParams(this.gridView.headerLayoutParams);
		} catch (Exception localException) {
		}
	}

	@Override
	protected Integer doInBackground(Void... arg0) {
		return animateBack(arg0);
	}

	@Override
	protected void onPostExecute(Integer result) {
		onScrollFinished(result);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		updateTopMargin(values);
	}
}
