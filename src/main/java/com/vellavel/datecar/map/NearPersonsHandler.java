/*
 * HTTP response handler that merges one page of nearby people into the NearbyFragment's list and
 * refreshes its grid or list adapter. Type 0 replaces the list, type 1 replaces it and resets
 * pageNumber to 1, and type 2 appends when pageNumber equals requestPage. A full page holds 30
 * entries. In grid mode a full page gets a trailing null that the adapter shows as a load-more
 * footer, and that null is removed before anything more is appended. Parser codes 1 and 2,
 * exceptions and network failures end the active refresh and show a toast.
 */
package com.vellavel.datecar.map;

import android.view.View;

import com.vellavel.datecar.entity.NearPerson;
import com.vellavel.datecar.entity.NearPersons;
import com.vellavel.datecar.util.UserInfoDao;

import java.util.ArrayList;

import org.apache.http.Header;

class NearPersonsHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	private final int requestType;

	final NearbyFragment owner;

	NearPersonsHandler(final NearbyFragment owner,int requestType){
		super();
		this.owner = owner;
		this.requestType = requestType;
	}

	// requestType 0: first load, 1: refresh, 2: next page; viewMode 2: grid, 1: list
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try{
			owner.progressBar.setVisibility(View.GONE);
			// The parser receives the request type. Code 0 carries data, code 1 toasts a load
			// failure and code 2 toasts that there is no new data. Any other code only hides the
			// progress bar.
			NearPersons nearPersons = owner.carBrandRepo.parseNearPersons(NearbyFragment.appContext, new String(responseBody),requestType);
			if (nearPersons.getCode()==0) {
				if (requestType == 0) {
					owner.loadingMore = false;
					// With people already shown, the new page replaces them in place. With none
					// shown, the branch below reads the first-run and invitation preferences and
					// binds both views through bindListAndGrid.
					if (owner.nearPersons != null && owner.nearPersons.size() > 0) {
						owner.nearPersons = nearPersons.getList() != null ? nearPersons.getList() : new ArrayList<NearPerson>();
						// Exactly 30 means a full page, so another may follow and the grid footer
						// is kept. In list mode a full page leaves the load-more views as they
						// are.
						if (owner.nearPersons != null && owner.nearPersons.size() == 30) {
							if (owner.viewMode == 2) {
								owner.gridAdapter.setShowFooter(true);
								// a trailing null entry stands for the load-more footer
								owner.nearPersons.add(null);
								owner.gridAdapter.setData(owner.nearPersons);
								owner.gridAdapter.notifyDataSetChanged();
							}
							if (owner.viewMode == 1) {
								owner.listAdapter.setData(owner.nearPersons);
								owner.listAdapter.notifyDataSetChanged();
							}
						} else if (owner.nearPersons != null) {
							if (owner.viewMode == 2) {
								owner.gridAdapter.setShowFooter(false);
								owner.gridAdapter.setData(owner.nearPersons);
								owner.gridAdapter.notifyDataSetChanged();
							}
							if (owner.viewMode == 1) {
								owner.listAdapter.setData(owner.nearPersons);
								owner.listAdapter.notifyDataSetChanged();
								owner.loadMoreProgress.setVisibility(View.GONE);
								owner.loadMoreText.setVisibility(View.GONE);
							}
						}
					} else {
						owner.nearPersons = nearPersons.getList();
						// The first prompt needs both a "frist" value of 0 and the invitation
						// flag, while the scan button follows the invitation flag alone.
						int isFirstRun = owner.firstRunPrefs.getInt("frist", 0);
						owner.isInvited = owner.invitationPrefs.getBoolean("is_vatition", false);
						if(isFirstRun == 0 && owner.isInvited){
							owner.firstPromptLayout.setVisibility(View.VISIBLE);
						}

						if(owner.isInvited){
							owner.scanButton.setVisibility(View.VISIBLE);
						}else{
							owner.scanButton.setVisibility(View.GONE);
						}
						owner.bindListAndGrid();
					}

					if (owner.viewMode == 2 && owner.gridRefreshView != null) {
						owner.gridRefreshView.finishRefresh();
					}
				} else if (requestType == 1) {
					owner.loadingMore = false;
					// On refresh, a page of exactly 30 replaces the list and adds the footer null
					// in grid mode. A shorter page, even an empty one, replaces it and hides the
					// footer. A null list, or one over 30, installs a fresh empty list.
					if (nearPersons.getList() != null && nearPersons.getList().size() == 30) {
						owner.nearPersons = nearPersons.getList();
						if (owner.viewMode == 2) {
							owner.nearPersons.add(null);
							owner.gridAdapter.setShowFooter(true);
							owner.gridAdapter.setData(owner.nearPersons);
							owner.gridAdapter.notifyDataSetChanged();
						}

						if (owner.viewMode == 1) {
							owner.listAdapter.setData(owner.nearPersons);
							owner.listAdapter.notifyDataSetChanged();
						}
					} else if (nearPersons.getList() != null && nearPersons.getList().size() < 30) {
						if (owner.viewMode == 2) {
							// Drops the footer null from the outgoing list before the new one is
							// swapped in.
							if (owner.gridAdapter.isShowFooter()) {
								owner.nearPersons.remove(owner.nearPersons.get(owner.nearPersons.size() - 1));
							}
							owner.nearPersons = nearPersons.getList();
							owner.gridAdapter.setShowFooter(false);
							owner.gridAdapter.setData(owner.nearPersons);
							owner.gridAdapter.notifyDataSetChanged();
						}

						if (owner.viewMode == 1) {
							owner.nearPersons = nearPersons.getList();
							owner.listAdapter.setData(owner.nearPersons);
							owner.listAdapter.notifyDataSetChanged();
							owner.loadMoreProgress.setVisibility(View.GONE);
							owner.loadMoreText.setVisibility(View.GONE);
						}
					} else {
						if (owner.viewMode == 2) {
							owner.nearPersons = new ArrayList<NearPerson>();
							owner.gridAdapter.setData(owner.nearPersons);
							owner.gridAdapter.notifyDataSetChanged();
						}
						if (owner.viewMode == 1) {
							owner.nearPersons = new ArrayList<NearPerson>();
							owner.listAdapter.setData(owner.nearPersons);
							owner.listAdapter.notifyDataSetChanged();
						}
					}
					// pageNumber returns to 1 after every successful refresh, whatever the page
					// size.
					owner.pageNumber = 1;
					if (owner.viewMode == 2 && owner.gridRefreshView != null) {
						owner.gridRefreshView.finishRefresh();
					}
					if (owner.viewMode == 1 && owner.listRefreshView != null) {
						owner.listRefreshView.finishRefresh();
					}
				} else if (requestType == 2) {
					if (nearPersons.getList() != null && nearPersons.getList().size() > 0) {
						// Pages are applied only in order. With pageNumber 2 and requestPage 2,
						// the page is appended and pageNumber becomes 3. A second response with
						// requestPage still 2 is then ignored, so no page is appended twice.
						if (owner.pageNumber == owner.requestPage) {
							if (owner.viewMode == 2) {
								// The footer null must come off before addAll, or it would be left
								// in the middle of the list.
								if (owner.gridAdapter.isShowFooter() && owner.nearPersons.get(owner.nearPersons.size() - 1) == null) {
									owner.nearPersons.remove(owner.nearPersons.get(owner.nearPersons.size() - 1));
								}
							}
							owner.pageNumber++;
							// Fewer than 30 marks the last page and hides the footer in both
							// modes. A full grid page re-adds the null at the new end.
							if (nearPersons.getList().size() < 30) {
								owner.nearPersons.addAll(nearPersons.getList());
								if(owner.viewMode == 2){
									owner.gridAdapter.setShowFooter(false);
									owner.gridAdapter.notifyDataSetChanged();
								}

								if(owner.viewMode == 1){
									owner.loadMoreProgress.setVisibility(View.GONE);
									owner.loadMoreText.setVisibility(View.GONE);
									owner.listAdapter.notifyDataSetChanged();
								}
							} else {
								if(owner.viewMode == 2){
									owner.nearPersons.addAll(nearPersons.getList());
									owner.nearPersons.add(null);
									owner.gridAdapter.setShowFooter(true);
									owner.gridAdapter.notifyDataSetChanged();
								}

								if(owner.viewMode == 1){
									owner.nearPersons.addAll(nearPersons.getList());
									owner.listAdapter.notifyDataSetChanged();
								}
							}
						}
					} else {
						// An empty next page in grid mode removes the footer null and sets
						// loadingMore. That keeps this branch from running again until a first
						// load or refresh clears the flag. List mode only hides its load-more
						// views.
						if (owner.pageNumber == owner.requestPage && !owner.loadingMore) {
							if (owner.viewMode == 2 && owner.nearPersons.get(owner.nearPersons.size() - 1) == null) {
								if (owner.viewMode == 2) {
									owner.nearPersons.remove(owner.nearPersons.get(owner.nearPersons.size() - 1));
									owner.loadingMore = true;
									owner.gridAdapter.setShowFooter(false);
									owner.gridAdapter.notifyDataSetChanged();
								}
							}
							if (owner.viewMode == 1) {
								owner.loadMoreProgress.setVisibility(View.GONE);
								owner.loadMoreText.setVisibility(View.GONE);
							}
						}
					}
				}
			} else if(nearPersons.getCode()==1){
				if(requestType == 1){
					if(owner.viewMode == 2 && owner.gridRefreshView != null){
						owner.gridRefreshView.finishRefresh();
					}
					if(owner.viewMode == 1 && owner.listRefreshView != null){
						owner.listRefreshView.finishRefresh();
					}
				}
				UserInfoDao.showToast(NearbyFragment.appContext, "数据加载失败！");
			}else if(nearPersons.getCode()==2){
				if(requestType == 0){
					if(owner.loadingLayout != null){
						owner.loadingLayout.setVisibility(View.GONE);
					}
				}else if(requestType == 1){
					if(owner.viewMode == 2 && owner.gridRefreshView != null){
						owner.gridRefreshView.finishRefresh();
					}
					if(owner.viewMode == 1 && owner.listRefreshView != null){
						owner.listRefreshView.finishRefresh();
					}
				}
				UserInfoDao.showToast(NearbyFragment.appContext, "服务器没有新数据！！");
			}
		} catch(Exception e){
			// Any exception lands here, including a parse failure or a missing view. It ends
			// whichever refresh is active and toasts a load failure.
			owner.progressBar.setVisibility(View.GONE);
			if(owner.viewMode == 2 && owner.gridRefreshView != null){
				owner.gridRefreshView.finishRefresh();
			}
			if(owner.viewMode == 1 && owner.listRefreshView != null){
				owner.listRefreshView.finishRefresh();
			}
			UserInfoDao.showToast(NearbyFragment.appContext, "数据加载失败");
		}
	}


	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		// A network failure hides every progress indicator for all request types. loadMoreText is
		// hidden only when loadMoreProgress exists.
		UserInfoDao.showToast(NearbyFragment.appContext, "数据加载失败");
		owner.loadingProgress.setVisibility(View.GONE);
		owner.loadingText.setVisibility(View.GONE);
		owner.progressBar.setVisibility(View.GONE);
		if(owner.viewMode == 2 && owner.gridRefreshView != null){
			owner.gridRefreshView.finishRefresh();
		}
		if(owner.viewMode == 1){
			if(owner.listRefreshView != null){
				owner.listRefreshView.finishRefresh();
			}
			if(owner.loadMoreProgress != null){
				owner.loadMoreProgress.setVisibility(View.GONE);
				owner.loadMoreText.setVisibility(View.GONE);
			}
		}
	}
}
