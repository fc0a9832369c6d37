/*
 * List footer with a progress bar and a text line, driven by an integer status and starting in
 * status 1. Callers change it with setStatus and listen for taps with setOnClickListener, which
 * covers the whole footer and, through LoadMoreClickForwarder, the text.
 */
package com.vellavel.datecar.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vellavel.datecar.R;

public class LoadMoreFooterView extends LinearLayout {

	private ProgressBar progressBar;
	private TextView loadText;
	private int status;
	/**
	 * Package-visible so LoadMoreClickForwarder can read it on each click.
	 */
	OnClickListener clickListener;
	private Context context;

	public LoadMoreFooterView(Context paramContext) {
		super(paramContext);
		this.context = paramContext;
		initView();
	}

	private void initView() {
		LayoutInflater.from(context).inflate(R.layout.footer, this, true);
		this.progressBar = (ProgressBar) findViewById(R.id.pg);
		this.loadText = (TextView) findViewById(R.id.btMore);
		this.loadText.setOnClickListener(new LoadMoreClickForwarder(this));
		setStatus(1);
	}

	public int getStatus() {
		return this.status;
	}

	public void setOnClickListener(OnClickListener paramOnClickListener) {
		this.clickListener = paramOnClickListener;
		// The same listener is also set on the footer itself, so a tap anywhere on it reaches the
		// caller.
		super.setOnClickListener(this.clickListener);
	}

	public void setStatus(int paramInt) {
		this.status = paramInt;
		// 0 hides the footer, 1 and 2 show the loading text with the spinner, and 3 shows the
		// network error text without it; other values are stored but change nothing.
		switch (paramInt) {
		case 0:
			setVisibility(android.view.View.GONE);
			break;
		case 1:
			this.progressBar.setVisibility(View.VISIBLE);
			this.loadText.setVisibility(View.VISIBLE);
			this.loadText.setText("正在加载...");
			setVisibility(View.VISIBLE);
			break;
		case 2:
			this.progressBar.setVisibility(View.VISIBLE);
			this.loadText.setVisibility(View.VISIBLE);
			this.loadText.setText("正在加载...");
			setVisibility(View.VISIBLE);
			break;
		case 3:
			this.progressBar.setVisibility(View.GONE);
			this.loadText.setVisibility(View.VISIBLE);
			this.loadText.setText("网络连接有问题");
			setVisibility(View.VISIBLE);
			break;
		}
	}
}
