/*
 * HTTP response handler that applies one page of released cars to the DateCarListFragment. After
 * every replace, carList and cachedCars point at the same list. Parsing goes through carCache with
 * the request type: code 0 updates the list, code 1 toasts a failure and code 2 toasts that there
 * is no new data. A page holds 10 cars, and a shorter page hides the load-more footer.
 */
package com.vellavel.datecar.map;

import android.view.View;
import android.widget.Toast;

import com.vellavel.datecar.entity.ReleaseCar;
import com.vellavel.datecar.entity.ReleaseCars;

import java.util.ArrayList;

import org.apache.http.Header;

class ReleaseCarsHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	private final int requestType;
	final DateCarListFragment owner;

	ReleaseCarsHandler(final DateCarListFragment owner,int requestType){
		super();
		this.owner = owner;
		this.requestType = requestType;
	}

	// requestType 0: first load, 1: refresh, 2: next page, 4: reload
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody){
		try{
			ReleaseCars releaseCars = owner.carCache.parseCommentedCars(DateCarListFragment.context, new String(responseBody), requestType);
			if(releaseCars.getCode()==0){
				if(requestType == 0){
					// A first load with cars already shown swaps the adapter data directly. With
					// none shown, display is left to message 4 on the fragment's handler.
					if (owner.carList !=  null && owner.carList.size()>0 ) {
						owner.carList = releaseCars.getList();
						owner.cachedCars = owner.carList;
						DateCarListFragment.listAdapter.setData(owner.carList);
					} else {
						owner.carList = releaseCars.getList();
						owner.cachedCars = owner.carList;
						owner.handler.sendEmptyMessage(4);
					}
					if(owner.refreshableView!=null){
						owner.refreshableView.finishRefresh();
					}
				}else if(requestType == 1){
					if(releaseCars.getList()!=null && releaseCars.getList().size()>0){
						owner.emptyLayout.setVisibility(View.GONE);
						owner.carList = releaseCars.getList();
						DateCarListFragment.listAdapter.setData(owner.carList);
						owner.cachedCars = owner.carList;
						// Fewer than 10 cars means no further page, so the footer is hidden. For
						// example, 7 cars hide it and 10 keep it.
						if(owner.carList.size() < 10){
							owner.footerProgress.setVisibility(View.GONE);
							owner.loadMoreText.setVisibility(View.GONE);
						}
					}else{
						// An empty or null refresh result installs an empty list and shows the
						// empty layout instead of the footer.
						owner.carList = new ArrayList<ReleaseCar>();
						owner.cachedCars = owner.carList;
						DateCarListFragment.listAdapter.setData(owner.carList);
						owner.footerProgress.setVisibility(View.GONE);
						owner.loadMoreText.setVisibility(View.GONE);
						owner.emptyLayout.setVisibility(View.VISIBLE);
					}
					// pageNumber returns to 1 after any successful refresh.
					owner.pageNumber = 1;
					if(owner.refreshableView!=null){
						owner.refreshableView.finishRefresh();
					}
				}else if(requestType == 2){
					if(owner.cachedCars  != null && releaseCars.getList() != null && releaseCars.getList().size()>0){
						// Appends only when pageNumber equals requestedPage, then advances
						// pageNumber, so a repeated response for a page already applied is
						// ignored. Because cachedCars is the same object as carList, carList grows
						// too.
						if(owner.pageNumber == owner.requestedPage){
							owner.cachedCars.addAll(releaseCars.getList());
							owner.pageNumber++;
							if(releaseCars.getList().size()<10) {
								owner.footerProgress.setVisibility(View.GONE);
								owner.loadMoreText.setVisibility(View.GONE);
							}
							DateCarListFragment.listAdapter.notifyDataSetChanged();
						}
					}else{
						// A null cached list or an empty page hides the footer, which ends paging.
						owner.footerProgress.setVisibility(View.GONE);
						owner.loadMoreText.setVisibility(View.GONE);
					}
				} else if(requestType == 4){
					// A reload keeps the current list when the new page is empty.
					if(releaseCars.getList() != null && releaseCars.getList().size()>0){
						owner.carList = releaseCars.getList();
						owner.cachedCars = owner.carList;
						DateCarListFragment.listAdapter.setData(owner.carList);
					}
					if(owner.refreshableView!=null){
						owner.refreshableView.finishRefresh();
					}
				}
			}else if (releaseCars.getCode()==1) {
				if(requestType == 1){
					if(owner.refreshableView != null){
						owner.refreshableView.finishRefresh();
					}
				}
				Toast.makeText(DateCarListFragment.context, "数据加载失败！", Toast.LENGTH_LONG).show();
			}else if(releaseCars.getCode()==2){
				// When there is no new data, a first load only hides the loading layout and a
				// refresh only ends the refresh.
				if(requestType == 0){
					if(owner.loadingLayout != null){
						owner.loadingLayout.setVisibility(View.GONE);
					}
				}else if(requestType == 1){
					if(owner.refreshableView != null){
						owner.refreshableView.finishRefresh();
					}
				}
				Toast.makeText(DateCarListFragment.context, "服务器没有新数据！", Toast.LENGTH_LONG).show();
			}
		}catch(Exception e){
			e.printStackTrace();
			if(owner.refreshableView != null){
				owner.refreshableView.finishRefresh();
			}
			Toast.makeText(DateCarListFragment.context, "数据加载失败！", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * The failure path hides the loading progress and text and ends any refresh.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		Toast.makeText(DateCarListFragment.context, "数据加载失败！", Toast.LENGTH_LONG).show();
		owner.loadingProgress.setVisibility(View.GONE);
		owner.loadingText.setVisibility(View.GONE);
		if(owner.refreshableView != null){
			owner.refreshableView.finishRefresh();
		}
	}
}
