/*
 * Handles the comment-list reply. loadType 0 replaces activity.comments and activity.praises and
 * builds the footer. loadType 1 appends one more page. On code 0, both loads copy the server's
 * comment and like totals into releaseCar and refresh the counts.
 */
package com.vellavel.datecar.activity;

import android.view.View;
import android.widget.Toast;

import com.vellavel.datecar.entity.CommentInfo;
import com.vellavel.datecar.entity.CommentInfos;

import java.util.List;

import org.apache.http.Header;

class CommentListResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
	final CommentDateUserActivity activity;
	/**
	 * 0 for the first load, 1 for loading the next page; other values only update the counts.
	 */
	private final int loadType;

	CommentListResponseHandler(CommentDateUserActivity activity, int loadType) {
		super();
		this.activity = activity;
		this.loadType = loadType;
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
		try {
			CommentInfos cis = activity.carDataManager.parseCommentInfos(activity, new String(arg2), 2);
			// A null parse result does nothing, not even hiding the footer.
			if (cis != null) {
				if (cis.getCode() == 0) { // success
					if (loadType == 0) {
						activity.comments = cis.getComList();
						activity.praises = cis.getPraiseList();
						activity.initFooter();
					} else if (loadType == 1) {
						List<CommentInfo> cArrayList = cis.getComList();
						if (cArrayList != null && cArrayList.size() > 0) {
							// The page is appended only if it is still the page being shown.
							// pageNumber then advances, so a late or repeated reply is dropped.
							if (activity.pageNumber == activity.currentPage) { // 如果当前显示的页是加载的页
								activity.commentListAdapter.addComments(cArrayList);
								activity.pageNumber++;
								// A short page marks the end. With 7 items the footer spinner and
								// text hide, while 10 keeps them visible.
								if (cArrayList.size() < 10) {
									activity.footerProgress.setVisibility(View.GONE);
									activity.footerMoreText.setVisibility(View.GONE);
								}
							}
						} else {
							activity.footerProgress.setVisibility(View.GONE);
							activity.footerMoreText.setVisibility(View.GONE);
						}
					}
					activity.releaseCar.setCommentCount(cis.getCommentNumber()); // 评论数量
					activity.releaseCar.setLoveCount(cis.getPraiseNumber()); // 点赞数量
					activity.updateCounts();
				} else if (cis.getCode() == 7) {
					activity.voiceTimeHandler.sendEmptyMessage(6);
				} else {
					if (activity.footerProgress != null) {
						activity.footerProgress.setVisibility(View.GONE);
						activity.footerMoreText.setVisibility(View.GONE);
					}
				}
			}
		} catch (Exception e) {
			// A parse or UI exception is reported like a network failure.
			Toast.makeText(activity, "请求失败", Toast.LENGTH_SHORT).show();
			if (activity.footerProgress != null) {
				activity.footerProgress.setVisibility(View.GONE);
				activity.footerMoreText.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
		Toast.makeText(activity, "请求失败", Toast.LENGTH_SHORT).show();
		if (activity.footerProgress != null) {
			activity.footerProgress.setVisibility(View.GONE);
			activity.footerMoreText.setVisibility(View.GONE);
		}
	}
}
