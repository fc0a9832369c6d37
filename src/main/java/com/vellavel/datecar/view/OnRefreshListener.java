package com.vellavel.datecar.view;

/*
 * 下拉刷新接口
 */
public abstract interface OnRefreshListener {

	/*
	 * Refresh Data when pull down the refresh view.
	 */
	public abstract void onRefresh();
}
