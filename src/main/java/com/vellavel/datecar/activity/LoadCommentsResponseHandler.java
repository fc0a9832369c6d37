/*
 * Handles the server reply to a comment load for the activity's ride. Type 0 replaces the whole
 * comment and praise lists and redraws them; type 1 appends one page to the adapter for load-more.
 * On result code 0 both then copy the server's comment and praise totals onto the ride and refresh
 * the counters. Code 7 sends message 6 to sendHandler, while any other code, a parse exception or
 * a network failure hides the load-more footer.
 */
package com.vellavel.datecar.activity;

import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.vellavel.datecar.entity.CommentInfo;
import com.vellavel.datecar.entity.CommentInfos;

import java.util.List;

import org.apache.http.Header;

class LoadCommentsResponseHandler extends AsyncHttpResponseHandler {
	
	final CommentDateCarActivity activity;
	
	private final int type;

	LoadCommentsResponseHandler(CommentDateCarActivity activity, int type) {
		this.activity = activity;
		this.type = type;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		try {
			String source = new String(responseBody);
			CommentInfos commentInfos = activity.sessionManager.parseCommentInfos(activity, source, 1);
			if(commentInfos != null) {
				if(commentInfos.getCode() == 0) {
					if(type == 0) {
						activity.comments = commentInfos.getComList();
						activity.loveList = commentInfos.getPraiseList();
						activity.showCommentList();
					} else if(type == 1) {
						List<CommentInfo> list = commentInfos.getComList();
						try {
							if(list != null && list.size() > 0) {
								// A page is appended only while pageNumber still equals
								// loadedPage, and pageNumber then moves on, so a second reply
								// arriving before loadedPage changes is dropped.
								if(activity.pageNumber == activity.loadedPage) {
									activity.commentAdapter.addComments(list);
									activity.pageNumber++;
									// Fewer than 10 comments is taken as the last page, for
									// example 7, so the footer is hidden; a full 10 keeps it for
									// the next load.
									if(list.size() < 10) {
										activity.footerProgress.setVisibility(View.GONE);
										activity.loadMoreText.setVisibility(View.GONE);
									}
								}
							} else {
								// An empty page also ends paging.
								activity.footerProgress.setVisibility(View.GONE);
								activity.loadMoreText.setVisibility(View.GONE);
							}
						} catch(Exception ex) {}
							
					}
					// The server totals replace the local counts for both load types.
					activity.releaseCar.setCommentCount(commentInfos.getCommentNumber());
					activity.releaseCar.setLoveCount(commentInfos.getPraiseNumber());
					activity.updateCounts();
				} else if(commentInfos.getCode() == 7) {
					activity.sendHandler.sendEmptyMessage(6);
				} else {
					if(activity.footerProgress != null) {
						activity.footerProgress.setVisibility(View.GONE);
						activity.loadMoreText.setVisibility(View.GONE);
					}
				}
			}
			
		} catch(Exception ex) {
			Toast.makeText(activity, "请求失败", Toast.LENGTH_SHORT).show();
			if(activity.footerProgress != null) {
				activity.footerProgress.setVisibility(View.GONE);
				activity.loadMoreText.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		Toast.makeText(activity, "请求失败", Toast.LENGTH_SHORT).show();
		if(activity.footerProgress != null) {
			activity.footerProgress.setVisibility(View.GONE);
			activity.loadMoreText.setVisibility(View.GONE);
		}
	}
}
