/*
 * Pull-to-refresh around a GridView; it passes construction through unchanged, which works because
 * RefreshableView casts its second child to AbsListView.
 */
package com.vellavel.datecar.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 包着GridView的下拉刷新控件，做法同RefreshableView
 */
public class GridViewRefreshableView extends RefreshableView {

	public GridViewRefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
