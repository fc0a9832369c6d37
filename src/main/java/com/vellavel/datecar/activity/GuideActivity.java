/*
 * Pages through four inflated guide layouts in a ViewPager and keeps a row of dot images in step.
 * The dot for the current page is disabled and all others are enabled. initPages must run before
 * initIndicators, which sizes the dot array from views.
 */
package com.vellavel.datecar.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vellavel.datecar.R;
import com.vellavel.datecar.adapter.GuidePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手引导首页
 *
 */
public class GuideActivity extends Activity implements ViewPager.OnPageChangeListener {
	private ViewPager       viewPager;    //界面点组件
	private List<View>      views;        //每页界面数组
	private ImageView[]     indicators;   //底部圆点数组
	private GuidePagerAdapter  pagerAdapter; //界面点控制器
	private int currentPage;     
	
	/**
	 * 加载界面
	 */
	private void initPages() {
		LayoutInflater inflater =  LayoutInflater.from(this);
		views = new ArrayList<View>();
		views.add(inflater.inflate(R.layout.what_new_one,null));
		views.add(inflater.inflate(R.layout.what_new_two,null));
		views.add(inflater.inflate(R.layout.what_new_three,null));
		views.add(inflater.inflate(R.layout.what_new_four,null));
		pagerAdapter = new GuidePagerAdapter(views,this);
		viewPager = (ViewPager)this.findViewById(R.id.viewpager);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
	}
	
	/**
	 * 跳转到某页
	 */
	private void selectPage(int position) {
		// Positions out of range, or equal to the current page, are ignored. Otherwise the new dot
		// is disabled and the old one enabled again; for example, moving from 0 to 2 enables dot 0
		// and disables dot 2.
		if(position<0||position>views.size()-1||currentPage == position){
			return;
		}
		indicators[position].setEnabled(false);
		indicators[currentPage].setEnabled(true);
		currentPage = position;
	}
	
	/**
	 * 初始化底部圆点指示器
	 */
	private void initIndicators(){
		LinearLayout indicator = (LinearLayout)findViewById(R.id.ll);
		indicators = new ImageView[views.size()];
		for(int i = 0;i<views.size();i++){
			// The container must hold at least one child per page, in page order.
			indicators[i] = (ImageView)indicator.getChildAt(i);
			indicators[i].setEnabled(true);
		}
		currentPage = 0;
		indicators[currentPage].setEnabled(false);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.guide);
		initPages();
		initIndicators();
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {}

	@Override
	public void onPageSelected(int position) {
		selectPage(position);
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	
}
