/*
 * Receives one page of travel evaluations for TravelEvaluateActivity. Every reply hides
 * historyProgress and clears isRefreshing so the scroll listener may page again. Code 0 results
 * are decoded with Gson into the list for the current tab. onFinish marks the request done and
 * dismisses the progress dialog.
 */
package com.vellavel.datecar.activity;

import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.vellavel.datecar.R;
import com.vellavel.datecar.adapter.TravelEvaluateAdapter;
import com.vellavel.datecar.entity.TravelEvaluate;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 历史评价用户的List
 * 
 */
class TravelEvaluateListResponseHandler extends AsyncHttpResponseHandler {
	final TravelEvaluateActivity activity;
	TravelEvaluateListResponseHandler(final TravelEvaluateActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onSuccess(final int statusCode, final Header[] headers,
			final byte[] responseBody) {
		try {
			activity.historyProgress.setVisibility(View.GONE);
			activity.isRefreshing = false;
			final String xml = new String(responseBody);
			final int status = activity.apiClient.parseResultCode(xml);
			// Code 1 shows the share error string; codes other than 0 and 1 fall through with no
			// message.
			if (status == 1) {
				Toast.makeText(activity,
						activity.getString(R.string.extension_share_error_txt),
						Toast.LENGTH_SHORT).show();
			} else if (status == 0) {
				final JSONObject ob = new JSONObject(xml);
				final String result = ob.getString("result");
				final com.google.gson.Gson gson = new com.google.gson.Gson();
				final List<TravelEvaluate> travelEvaluates = gson.fromJson(
						result, new TravelEvaluateListType(this).getType());
				// Tab type 1 fills pendingEvaluates, and any other type fills evaluates.
				final List<TravelEvaluate> evaluateList = activity.type == 1 ? activity.pendingEvaluates
						: activity.evaluates;
				// Page 1 replaces the list and installs a fresh adapter. Later pages append and
				// call notifyDataSetChanged on the existing adapter, so page 1 must have loaded
				// first.
				if (activity.pageNum == 1) {
					evaluateList.clear();
					evaluateList.addAll(travelEvaluates);
					activity.adapter = new TravelEvaluateAdapter(
							activity.getApplicationContext(), evaluateList);
					activity.listView.setAdapter(activity.adapter);
				} else {
					if (travelEvaluates.size() > 0) {
						evaluateList.addAll(travelEvaluates);
						activity.adapter.notifyDataSetChanged();
					} else {
						// An empty later page undoes the load-more increment. For example, a page
						// 3 request that returns nothing sets pageNum back to 2, so the next
						// scroll asks for page 3 again.
						activity.pageNum--;
					}
				}
			}
		} catch (Exception e) {
			Toast.makeText(activity, "数据解析错误", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}
	@Override
	public void onFailure(final int statusCode, final Header[] headers,
			final byte[] responseBody, final Throwable error) {
		activity.historyProgress.setVisibility(View.GONE);
		activity.isRefreshing = false;
		// A failed first page leaves pageNum unchanged; a failed later page rolls it back by one.
		if (activity.pageNum > 1) {
			activity.pageNum--;
		}
		Toast.makeText(activity,
				activity.getString(R.string.extension_share_error_txt),
				Toast.LENGTH_SHORT).show();
	}
	@Override
	public void onFinish() {
		super.onFinish();
		// Setting isRequesting here stops a delayed TravelEvaluateDialogTask that runs afterwards
		// from showing a dialog.
		activity.isRequesting = true;
		activity.dismissProgress();
	}
}
