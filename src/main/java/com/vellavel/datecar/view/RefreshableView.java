/*
 * Pull-to-refresh container: it adds a hidden text header at index 0, watches touches on the list
 * inflated after it, and moves the header by changing its top margin. currentStatus drives the
 * header text and what happens on release; finishRefresh must be called once loading ends to hide
 * the header again.
 */
package com.vellavel.datecar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新控件：第一个子控件是这里加的提示头，第二个是布局里的ListView或GridView。
 * 列表在顶部时往下拉，提示头跟着露出；拉出整个提示头后松手就刷新，否则收回。
 */
public class RefreshableView extends LinearLayout implements View.OnTouchListener {

	/**
	 * 0 下拉可以刷新，1 释放立即刷新，2 正在刷新，3 刷新完成
	 */
	int currentStatus = 3;
	/**
	 * Stored by setOnRefreshListener and package-visible with the header fields.
	 */
	OnRefreshListener refreshListener;
	View headerView;
	MarginLayoutParams headerLayoutParams;
	/**
	 * Minus the header height; a topMargin equal to it pushes the header fully above the view.
	 */
	int hideHeaderHeight;
	private TextView description;
	private AbsListView listView;
	private float yDown;
	private boolean ableToPull;
	private int touchSlop;

	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		description = new TextView(context);
		description.setGravity(Gravity.CENTER);
		headerView = description;
		// 60dp; at density 3.0 this is 180 px, so the header starts at topMargin -180.
		int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
		hideHeaderHeight = -height;
		headerLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
		headerLayoutParams.topMargin = hideHeaderHeight;
		addView(headerView, 0, headerLayoutParams);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Index 1 because the constructor put the header at 0 before the XML children were
		// inflated; onFinishInflate runs after inflation.
		listView = (AbsListView) getChildAt(1);
		listView.setOnTouchListener(this);
	}

	public void setOnRefreshListener(OnRefreshListener listener, int id) {
		refreshListener = listener;
	}

	/**
	 * 数据加载完成后调用，收起提示头
	 */
	public void finishRefresh() {
		currentStatus = 3;
		// Sets the finished state before starting ScrollBackTask with this view.
		new ScrollBackTask(this).execute();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Runs on every event, so ableToPull follows the list's scroll position.
		checkAbleToPull(event);
		if (!ableToPull) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			yDown = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Raw screen Y, so the distance does not shift as the header pushes the list down.
			int distance = (int) (event.getRawY() - yDown);
			// 往上滑且提示头已收起，或移动太小，交给列表处理
			if (distance <= 0 && headerLayoutParams.topMargin <= hideHeaderHeight || distance < touchSlop) {
				return false;
			}
			if (currentStatus != 2) {
				// The status comes from the margin before this move's update, so it lags one event
				// behind.
				currentStatus = headerLayoutParams.topMargin > 0 ? 1 : 0;
				// The header moves half the finger distance; with hide at -180, a 400 px pull
				// gives topMargin 20, and the next move sets status 1.
				headerLayoutParams.topMargin = distance / 2 + hideHeaderHeight;
				headerView.setLayoutParams(headerLayoutParams);
			}
			break;
		// Up, cancel and other actions; a release past the threshold starts a refresh, otherwise
		// the header retracts.
		default:
			if (currentStatus == 1) {
				new PullRefreshTask(this).execute();
			} else if (currentStatus == 0) {
				new ScrollBackTask(this).execute();
			}
			break;
		}
		// Consumes the event only while pulling, so the list doesn't also scroll.
		if (currentStatus == 0 || currentStatus == 1) {
			updateHeaderView();
			// Clears the pressed highlight the drag would leave on a list item.
			listView.setPressed(false);
			return true;
		}
		return false;
	}

	/**
	 * 列表滚到最顶上(或为空)时才能下拉
	 */
	private void checkAbleToPull(MotionEvent event) {
		View firstChild = listView.getChildAt(0);
		boolean atTop = firstChild == null
				|| listView.getFirstVisiblePosition() == 0 && firstChild.getTop() >= listView.getPaddingTop();
		if (atTop && !ableToPull) {
			// Restarts the drag origin from the moment the list reaches the top, not from an
			// earlier touch.
			yDown = event.getRawY();
		} else if (!atTop && headerLayoutParams.topMargin != hideHeaderHeight) {
			// Snaps the header hidden at once if the list scrolls away while it shows.
			headerLayoutParams.topMargin = hideHeaderHeight;
			headerView.setLayoutParams(headerLayoutParams);
		}
		ableToPull = atTop;
	}

	void updateHeaderView() {
		if (currentStatus == 0) {
			description.setText("下拉可以刷新");
		} else if (currentStatus == 1) {
			description.setText("释放立即刷新");
		} else if (currentStatus == 2) {
			description.setText("正在刷新...");
		}
	}

	/**
	 * Blocks the calling thread; an interrupt is only logged, and the thread's interrupt flag is
	 * left cleared.
	 */
	void sleep(int millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
