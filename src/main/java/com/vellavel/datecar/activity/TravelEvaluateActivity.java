/*
 * Shows a paged list of trip evaluations for the phone number passed in the intent, with two tabs
 * that choose the evaluation type. loadEvaluates posts the current type, pageNum and pageSize plus
 * login fields, and TravelEvaluateListResponseHandler receives the reply. The tab listeners and
 * TravelEvaluateScrollListener work on the shared type, pageNum, isRequesting and isRefreshing
 * fields to drive later requests. A footer holding a progress bar sits under the list.
 */
package com.vellavel.datecar.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.vellavel.datecar.R;
import com.vellavel.datecar.adapter.TravelEvaluateAdapter;
import com.vellavel.datecar.entity.TravelEvaluate;
import com.vellavel.datecar.util.CommonUtil;
import com.vellavel.datecar.util.UserInfoDao;

import java.util.ArrayList;
import java.util.List;

public class TravelEvaluateActivity extends BaseActivity  {
	
	List<TravelEvaluate> evaluates = new ArrayList<TravelEvaluate>();
	
	List<TravelEvaluate> pendingEvaluates = new ArrayList<TravelEvaluate>();
	ListView listView;
	ProgressBar historyProgress;
	TextView personTab,carTab;
	View personSelectedLine,carSelectedLine;
	ProgressDialog progressDialog23;
	TravelEvaluateAdapter adapter;
	boolean isRefreshing;
	int pageNum = 1;
	private int pageSize = 20;
	boolean isRequesting;
	int type = 1;
	private String mobile;
	AbsListView.OnScrollListener scrollListener = new TravelEvaluateScrollListener(this);
	/**
	 * Posts TravelEvaluateDialogTask to run after 200 ms on a new Handler bound to the calling
	 * thread's looper.
	 */
	final void showProgressDelayed() {
		new Handler().postDelayed(new TravelEvaluateDialogTask(this), 200);
	}

	/**
	 * Cancels only a dialog that exists and is showing. Calling it before the delayed task has
	 * shown anything does nothing.
	 */
	final void dismissProgress() {
		if(progressDialog23 != null && progressDialog23.isShowing())
			progressDialog23.cancel();
	}
	/**
	 * Sends every number as a string. The first call sends type 1, pageNum 1 and pageSize 20.
	 */
	final void loadEvaluates(){
		AsyncHttpClient httpClient = new AsyncHttpClient();
		RequestParams param = new RequestParams();
		param.put("mobile", mobile);
		param.put("type", type + "");
		param.put("pageNum", pageNum+"");
		param.put("pageSize", pageSize+"");
		param.put("auth_id", UserInfoDao.getAccount(this));
		param.put("sid", CommonUtil.getLoginToken(this));
		param.put("ver", "1");
		param.put("platVer",CommonUtil.getVersionCode(this));
		param.put("plat", "1");
		isRequesting = false;
		httpClient.post( "https://www.rideshare.example/aboutcar/app/tbroadcast/comment/list/V1",param, new TravelEvaluateListResponseHandler(this));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_travel_evaluate);
		listView = (ListView) findViewById(R.id.lv);
		LinearLayout personPage = (LinearLayout)findViewById(R.id.page_person);
		LinearLayout carPage = (LinearLayout)findViewById(R.id.page_car);
		personSelectedLine =findViewById(R.id.page_person_selected);
		carSelectedLine =findViewById(R.id.page_car_selected);
		personTab = (TextView)findViewById(R.id.textView1);
		carTab = (TextView)findViewById(R.id.textView2);
		View historyView = LayoutInflater.from(this).inflate(
				R.layout.history_message, null);
		historyProgress = (ProgressBar) historyView.findViewById(R.id.message_historys);
		// The footer is added before any adapter is set, since older ListView versions reject
		// addFooterView after setAdapter.
		listView.addFooterView(historyView);
		// mobile must be read before loadEvaluates, which puts it in the request.
		mobile = getIntent().getStringExtra("mobile");
		loadEvaluates();
		personPage.setOnClickListener(new TravelEvaluateFirstTabListener(this));
		carPage.setOnClickListener(new TravelEvaluateSecondTabListener(this));
		// Wraps the custom scroll listener so the image loader pauses during scrolls and flings,
		// while TravelEvaluateScrollListener still receives each scroll event.
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(),true,true, scrollListener));
	}
	

}
