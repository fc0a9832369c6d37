/*
 * Six text views of one wallet row, kept as the row's tag.
 */
package com.vellavel.datecar.adapter;

import android.widget.TextView;

public class WalletHolder {
	TextView categoriesView;
	TextView carBrandView;
	TextView amountView;
	TextView balanceView;
	TextView timeView;
	TextView statusView;
}
