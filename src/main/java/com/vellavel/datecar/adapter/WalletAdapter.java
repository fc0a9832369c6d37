/*
 * Shows wallet transactions as list rows with category, car brand text, signed amount, balance,
 * status and time. getView inflates wallet_item only when there is no view to recycle, stores a
 * WalletHolder as its tag and hands it to bindWalletView. bindWalletView formats the Wallet at
 * that position. addItems and setItems change the backing list and call notifyDataSetChanged so
 * the list redraws.
 */
package com.vellavel.datecar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellavel.datecar.R;
import com.vellavel.datecar.entity.Wallet;
import com.vellavel.datecar.util.DateUtil;

import java.util.List;

public class WalletAdapter extends BaseAdapter {
	Context context;
	List<Wallet>wallets;
	public WalletAdapter(Context context, List<Wallet> wallets) {
		this.context= context;
		this.wallets= wallets;
	}
	
	public void bindWalletView(WalletHolder holder,Wallet wallet, int position) {
		holder.categoriesView.setText(wallet.getIncomeCategories());
		holder.carBrandView.setText(wallet.getCarBrandNumber());
		// The parsed value is used only for its sign; the row shows the original string, e.g.
		// "12.50" appears as +12.50, not 12.5.
		float amount=0;
		try {
			amount=Float.valueOf(wallet.getTransactionAmount());
		} catch (Exception e) {
		}
	
		// Positive amounts get a leading +, and negatives already carry their -. Zero and
		// unparseable amounts are shown as given, with the same color as negatives.
		if (amount>0) {
			holder.amountView.setText("+"+wallet.getTransactionAmount());
			// Positive amounts use im_send_normal; every other case uses transaction_color.
			holder.amountView.setTextColor(context.getResources().getColor(R.color.im_send_normal));
		}else {
			holder.amountView.setText(wallet.getTransactionAmount());
			holder.amountView.setTextColor(context.getResources().getColor(R.color.transaction_color));
		}
	    holder.balanceView.setText(wallet.getTransactionBalance());
	    // Trimmed before comparing, so " 交易成功 " (transaction succeeded) also hides the status. A
	    // null status would throw on trim.
	    if (!"交易成功".equals(wallet.getStatus().trim())) {
			holder.statusView.setText(wallet.getStatus());
			// Visibility is set on both branches because a recycled row may still carry the other
			// state.
			holder.statusView.setVisibility(View.VISIBLE);
		}else {
			holder.statusView.setVisibility(View.GONE);
		}
	    String normalizeDateTime = DateUtil.normalizeDateTime(wallet.getTime());
		holder.timeView.setText(normalizeDateTime);
	}
	/**
	 * Appends into the list object currently held, so the list passed to the constructor or
	 * setItems changes too.
	 */
	public void addItems(List<Wallet> wallet) {
		wallets.addAll(wallet);
		notifyDataSetChanged();
	}
	/**
	 * Replaces the reference, not the contents. Later addItems calls extend this new list.
	 */
	public void setItems(List<Wallet> wallet) {
		wallets = wallet;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// Reads the current list reference, so after setItems(null) this throws.
		return wallets.size();
	}

	@Override
	public Object getItem(int position) {
		return wallets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Wallet wallet=wallets.get(position);
		WalletHolder walletHolder=null;
		// A recycled row reuses its tagged holder and skips inflation.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.wallet_item, null);
			walletHolder=new WalletHolder();
			walletHolder.categoriesView=(TextView) convertView.findViewById(R.id.income_categories);
			walletHolder.carBrandView=(TextView) convertView.findViewById(R.id.car_brand);
			walletHolder.amountView=(TextView) convertView.findViewById(R.id.transaction_amount);
			walletHolder.balanceView=(TextView) convertView.findViewById(R.id.transactions_balance);
			walletHolder.timeView=(TextView) convertView.findViewById(R.id.time);
			walletHolder.statusView=(TextView) convertView.findViewById(R.id.status);
			convertView.setTag(walletHolder);
		}else{
			walletHolder=(WalletHolder) convertView.getTag(); 
		} 
		bindWalletView(walletHolder, wallet, position);
		return convertView;
	}
}
