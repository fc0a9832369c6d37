/*
 * Wallet screen showing the balance, a withdraw button and a paged list of transaction records.
 * onCreate registers a refresh receiver and, when the network is up, shows a progress dialog and
 * posts a page request answered by WalletDataHandler. showTransactions and showBalance both read
 * wallets, so wallets must be set before either runs. When scrolling stops with the footer row as
 * the last visible row, the next page is requested. The withdraw button first checks the account
 * binding, with the reply handled by WalletCashHandler.
 */
package com.vellavel.datecar.activity;

import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.vellavel.datecar.R;
import com.vellavel.datecar.adapter.WalletAdapter;
import com.vellavel.datecar.car.ResponseParser;
import com.vellavel.datecar.entity.Wallet;
import com.vellavel.datecar.entity.Wallets;
import com.vellavel.datecar.util.CommonUtil;
import com.vellavel.datecar.util.NetworkUtil;
import com.vellavel.datecar.util.UserInfoDao;
import com.vellavel.datecar.view.LoadingDialogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 钱包
 */
public class WalletActivity extends BaseActivity implements View.OnClickListener,
		AbsListView.OnScrollListener {
	ResponseParser parser;
	TextView moreButton;
	ProgressBar progressBar;
	/** 钱包 */
	Wallets wallets;
	LinearLayout footerView;
	/** 余额 */
	TextView balanceView;
	/** 提现按钮 */
	Button reflectButton;
	/** 是否有提现交易 */
	TextView haveTransactionView;
	/** 交易记录 */
	ListView recordList;
	WalletAdapter adapter;
	WalletRefreshReceiver receiver;
	/**
	 * Records per page, sent with every transaction request.
	 */
	int pageSize = 10;
	/**
	 * 1-based page sent to the server. loadTransactions resets it to 1 for loadType 1 and moves it
	 * from 1 to 2 for loadType 2.
	 */
	int pageNumber = 1;
	/** 当前页 */
	int currentPage = 1;
	/** 最后可见条目的索引 */
	private int lastVisibleItem = 0;
	/** 等待框 **/
	ProgressDialog progressDialog;
	/** 可见条目数 */
	private int lastFirstVisibleItem;
	/** 加载中 */
	boolean loading = false;
	/**
	 * Starts empty so the adapter has a list before any page arrives; showTransactions recreates
	 * it if it has been set to null.
	 */
	List<Wallet> transactions = new ArrayList<Wallet>();
	String balance = "";
	
	/**
	 * 初始化控件
	 */
	private void initViews() {
		balanceView = (TextView) findViewById(R.id.my_balance);
		reflectButton = (Button) findViewById(R.id.reflect);
		reflectButton.setOnClickListener(this);
		haveTransactionView = (TextView) findViewById(R.id.have_transaction);
	}

	/**
	 * 检查用户微信绑定信息
	 */
	private void checkOpenidBinding() {
		// A new client is made per call. The account goes in as both auth_id and mobile, with the
		// login token as sid.
		AsyncHttpClient client = new AsyncHttpClient();
		RequestParams params = new RequestParams();
		params.put("auth_id", UserInfoDao.getAccount(this));
		params.put("sid", CommonUtil.getLoginToken(this));
		params.put("mobile", UserInfoDao.getAccount(this));
		client.post("https://www.ridehub.example/aboutcar/app/tuserwx/checkOpenid?", params,
				new WalletCashHandler(this));
	}

	/**
	 * 初始化交易记录列表
	 */
	public void showTransactions() {
		// Looked up here rather than in initViews, so this must run after setContentView.
		recordList = (ListView) findViewById(R.id.transaction_record_list);
		if(transactions == null){
			transactions = new ArrayList<Wallet>();
		}
		// 显示余额
		showBalance();
		// 设置底部下拉
		footerView = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.footer, null);
		progressBar = (ProgressBar) footerView.findViewById(R.id.pg);
		moreButton = (TextView) footerView.findViewById(R.id.btMore);
		// The footer is added before setAdapter, which older Android versions require. It sits at
		// the position right after the last record, the position onScrollStateChanged waits for.
		recordList.addFooterView(footerView);
		recordList.setOnScrollListener(this);
		adapter = new WalletAdapter(this,transactions);
		recordList.setAdapter(adapter);
		recordList.setDividerHeight(0);
		// With fewer than 10 records, for example 7, the footer's spinner and more text are
		// hidden; with 10 or more they stay visible.
		if (transactions.size() < 10) {
			progressBar.setVisibility(View.GONE);
			moreButton.setVisibility(View.GONE);
		}
		// 余额
		balance = wallets.getBalance();
	}

	/**
	 * 加载交易记录
	 * @param loadType
	 */
	public void loadTransactions(int loadType) {
		// 网络可用下载数据
		if (NetworkUtil.getNetworkType(this) != 0) {
			// Reached only when getNetworkType is non-zero; 0 takes the else branch with a toast.
			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams params = new RequestParams();
			// 下拉，加载第一页的数据
			if (loadType == 1) {
				// A pull-down (loadType 1) always restarts at page 1.
				pageNumber = 1;
			}
			// 上拉，加载下一页数据
			if (loadType == 2 && pageNumber == 1) {
				// loadType 2 advances only from page 1 to page 2 here; if pageNumber is already
				// above 1, it is sent unchanged. loadType 0, used by onCreate, also sends
				// pageNumber as it stands.
				pageNumber = pageNumber + 1;
			}
			params.put("mobile", UserInfoDao.getAccount(this));
			params.put("auth_id", UserInfoDao.getAccount(this));
			params.put("sid", CommonUtil.getLoginToken(this));
			params.put("pageNumber", pageNumber);
			params.put("pageSize", pageSize);
			// 传递当前页
			currentPage = pageNumber;
			client.post("https://www.ridehub.example/aboutcar/app/tuserwx/transrecords?",
					params, new WalletDataHandler(this,loadType));
		} else {
			UserInfoDao.showToast(this, "网络连接失败,请重新连接网络");
			// Closes the progress dialog the field holds, whether onCreate or onClick opened it,
			// since no request will answer it.
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		}
	}

	/**
	 * 显示余额及提现按钮状态
	 */
	public void showBalance() {
		//余额为空的情况
		if (wallets.getBalance() == null || "".equals(wallets.getBalance())) {
			// Normalized in the wallets object itself, so every later read of the balance sees
			// "0".
			wallets.setBalance("0");
		}
		//有交易正在提现中
		if (wallets.isHave()) {
			// A pending withdrawal disables the button whatever the balance.
			haveTransactionView.setVisibility(View.VISIBLE);
			reflectButton.setBackgroundResource(R.drawable.button_grey_cash);
			reflectButton.setEnabled(false);
			// Padding is set again after each setBackgroundResource, because a new background
			// drawable can replace the view's padding.
			reflectButton.setPadding(CommonUtil.dpToPx(this, 15),
					CommonUtil.dpToPx(this, 15), CommonUtil.dpToPx(this, 15),
					CommonUtil.dpToPx(this, 15));
		} else {
			haveTransactionView.setVisibility(View.GONE);
			reflectButton.setBackgroundResource(R.drawable.button_green);
			reflectButton.setEnabled(true);
			reflectButton.setPadding(CommonUtil.dpToPx(this, 15),
					CommonUtil.dpToPx(this, 15), CommonUtil.dpToPx(this, 15),
					CommonUtil.dpToPx(this, 15));
			//如果余额为0
			if ("0".equals(wallets.getBalance())) {
				// Only the exact string "0" disables the button here; other text such as "0.00" or
				// "12.5" leaves it enabled.
				reflectButton.setBackgroundResource(R.drawable.button_grey_cash);
				reflectButton.setEnabled(false);
				reflectButton.setPadding(CommonUtil.dpToPx(this, 15),
						CommonUtil.dpToPx(this, 15),
						CommonUtil.dpToPx(this, 15),
						CommonUtil.dpToPx(this, 15));
				//如果余额大于0
			} else {
				reflectButton.setBackgroundResource(R.drawable.button_green);
				reflectButton.setEnabled(true);
				reflectButton.setPadding(CommonUtil.dpToPx(this, 15),
						CommonUtil.dpToPx(this, 15),
						CommonUtil.dpToPx(this, 15),
						CommonUtil.dpToPx(this, 15));
			}
		}
		// Made visible at the end of every branch, once its state is decided.
		reflectButton.setVisibility(View.VISIBLE);
		// 显示余额
		balanceView.setText(wallets.getBalance());
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.reflect:
			// 网络可用下载数据
			if (NetworkUtil.getNetworkType(this) != 0) {
				progressDialog = LoadingDialogHelper
						.showCancelableProgress(this);
				checkOpenidBinding();
			} else {
				UserInfoDao.showToast(this, "网络连接失败,请检查网络!");
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//初始化解析类
		parser = ResponseParser.getInstance();
		setContentView(R.layout.wallet);
		//注册广播，刷新钱包界面
		receiver = new WalletRefreshReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.vellavel.datecar.weixin.ref");
		registerReceiver(receiver, filter);
		// 初始化控件
		initViews();
		// 网络可用下载数据
		if (NetworkUtil.getNetworkType(this) != 0) {
			progressDialog = LoadingDialogHelper
					.showCancelableProgress(this);
			// 加载交易记录
			loadTransactions(0);
		} else {
			UserInfoDao.showToast(this, "网络连接失败,请检查网络");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Must match the registerReceiver call in onCreate; a receiver left registered keeps the
		// destroyed activity alive.
		unregisterReceiver(receiver);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		lastFirstVisibleItem = visibleItemCount;
		// Index of the last visible row, footer included; for example, first row 5 with 8 rows
		// visible gives 12.
		lastVisibleItem = firstVisibleItem + visibleItemCount - 1;

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 计算最后可见条目的索引
		int lastIndex = adapter.getCount() - 1 + 1;
		// Fires only once scrolling has settled with the footer as the last visible row.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& lastVisibleItem == lastIndex) {
			loadTransactions(2);
		}
	}
}
