/*
 * Handles replies to wallet data requests, with requestType choosing how the parsed list is used.
 * Type 0 stores the list and shows the transactions, type 1 stores it, hands it to the adapter and
 * shows the balance, and type 2 appends a further page. The parse result is kept in
 * activity.wallets before its code is checked. Codes 1 and 2 each get their own toast, while a
 * null result or any other nonzero code returns with no message.
 */
package com.vellavel.datecar.activity;

import android.view.View;
import android.widget.Toast;

import org.apache.http.Header;

import com.loopj.android.http.AsyncHttpResponseHandler;

//钱包数据加载回调类
class WalletDataHandler extends AsyncHttpResponseHandler {
	private final int requestType;
	final WalletActivity activity;

	WalletDataHandler(final WalletActivity activity, final int requestType) {
		super();
		this.activity = activity;
		this.requestType = requestType;
	}

	/**
	 * The dialog is dismissed before parsing, so the later dismiss calls are repeats.
	 */
	@Override
	public void onSuccess(final int statusCode, final Header[] headers, final byte[] responseBody) {
		try {
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			activity.wallets = activity.parser.parseWallets(
					activity, new String(responseBody));
			if (activity.wallets == null
					|| activity.wallets.getCode() != 0) {
				if (activity.wallets != null
						&& activity.wallets.getCode() == 1) {
					Toast.makeText(activity, "\u6570\u636e\u52a0\u8f7d\u5931\u8d25\uff01", Toast.LENGTH_LONG).show();
					if (activity.progressDialog != null) {
						activity.progressDialog.dismiss();
					}
				} else if (activity.wallets != null
						&& activity.wallets.getCode() == 2) {
					Toast.makeText(activity, "\u670d\u52a1\u5668\u6ca1\u6709\u65b0\u6570\u636e\uff01", Toast.LENGTH_LONG).show();
					if (activity.progressDialog != null) {
						activity.progressDialog.dismiss();
					}
				}
				return;
			}
			if (requestType == 0) {
				activity.transactions = activity.wallets
						.getList();
				activity.showTransactions();
			} else if (requestType == 1) {
				activity.transactions = activity.wallets
						.getList();
				activity.adapter
						.setItems(activity.transactions);
				activity.showBalance();
			} else if (requestType == 2) {
				// An empty or missing page hides the progress bar and the more button, which ends
				// paging.
				if (activity.wallets == null
						|| activity.wallets.getList() == null
						|| activity.wallets.getList().size() <= 0) {
					activity.progressBar.setVisibility(View.GONE);
					activity.moreButton.setVisibility(View.GONE);
					return;
				}
				// A page is only appended when pageNumber equals currentPage. pageNumber then goes
				// up by one, so a further reply arriving before currentPage changes is not
				// appended again.
				if (activity.pageNumber == activity.currentPage) {
					++activity.pageNumber;
					activity.adapter.addItems(activity.wallets
							.getList());
					// A page shorter than 10 items is taken as the last one. For example, 7 items
					// hide the loading controls, while exactly 10 keep them visible.
					if (activity.wallets.getList().size() < 10) {
						activity.progressBar.setVisibility(View.GONE);
						activity.moreButton.setVisibility(View.GONE);
					}
				}
			}
		} catch (Exception ex) {
			// Parse errors and adapter failures show the load-failure toast for every request
			// type.
			ex.printStackTrace();
			Toast.makeText(activity, "\u6570\u636e\u52a0\u8f7d\u5931\u8d25\uff01", Toast.LENGTH_LONG).show();
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
		}
	}

	@Override
	public void onFailure(final int statusCode, final Header[] headers, final byte[] responseBody,
			final Throwable error) {
		Toast.makeText(activity, "\u6570\u636e\u52a0\u8f7d\u5931\u8d25\uff01", Toast.LENGTH_LONG).show();
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
	}
}
