/*
 * Shows a paged timeline of messages left about one licence plate, with a button that leads on to
 * the chat list. onCreate reads the plate number and an entry flag from the intent. When a network
 * is present it posts the first page request, and the reply goes to LicencePlatesResponseHandler
 * together with this activity and the load type. showLeaveMessages binds the list, footer and
 * empty view and registers this activity as scroll listener. When scrolling stops with the footer
 * in view, loadLeaveMessages asks for another page.
 */
package com.vellavel.datecar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vellavel.datecar.R;
import com.vellavel.datecar.adapter.PlateTimelineAdapter;
import com.vellavel.datecar.entity.LicencePlate;
import com.vellavel.datecar.util.CommonUtil;
import com.vellavel.datecar.util.NetworkUtil;
import com.vellavel.datecar.util.UserInfoDao;

import java.util.ArrayList;
import java.util.List;

public class LicencePlatesActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener{
  
  /**
   * Created in showLeaveMessages. onScrollStateChanged and onDestroy read it afterwards.
   */
  PlateTimelineAdapter  licencePlateAdapter;
  TextView loadMoreText;
  ProgressBar footerProgressBar;
  LinearLayout footerView;
  private int visibleCount;
  /**
   * Starts as an empty list, yet showLeaveMessages still replaces a null list before handing it to
   * the adapter.
   */
  List<LicencePlate> licencePlates = new ArrayList<LicencePlate>() ;
  String carBrandNumber = "";  //车牌号
  boolean haveBrandNumber = false;   //有车牌号的跳转过来的
  Button toChatListButton;    //到聊天界面的按钮
  /**
   * Sent with every request. The threshold of 10 rows in showLeaveMessages matches this page size.
   */
  int pageSize = 10;
  /**
   * Page number put into the next request. loadLeaveMessages copies it into currentPage just
   * before posting.
   */
  int pageNumber = 1;
  int currentPage = 1;
//分页和加载更多
  ListView timeLineList;
  
  /**
   * Adapter position of the last visible row, footer included. onScroll writes it and
   * onScrollStateChanged compares it with the row count.
   */
  private int lastVisiblePosition = 0;
  TextView closeText;
  ImageView closeImage;
  ProgressBar loadingProgressBar;
  TextView loadingTextView;
  LinearLayout noDataLayout;
  
  /**
   * Created during field initialisation, so delayed runnables run on the activity's main thread.
   */
  private Handler handler = new Handler();
  TextView licenceTextView;
  
  private void initViews(){
    closeText = (TextView) findViewById(R.id.close_text);
    closeText.setText("谁拍过我的车");
    closeImage = (ImageView) findViewById(R.id.close_image);
    noDataLayout = (LinearLayout)findViewById(R.id.public_no_data_liear);
    loadingProgressBar = (ProgressBar)findViewById(R.id.loading_progressbar);
    loadingTextView = (TextView)findViewById(R.id.loading_textview);
    licenceTextView = (TextView)findViewById(R.id.licence);

  }

  /**
   * loadType 1 restarts at page 1, and loadType 2 moves a still-first page on to page 2
   * (pageNumber 1 becomes 2). onCreate passes 0, which sends pageNumber unchanged. The request is
   * asynchronous and the reply is handled outside this method.
   */
  private void loadLeaveMessages(final int loadType) {
    com.loopj.android.http.AsyncHttpClient httpClient = new com.loopj.android.http.AsyncHttpClient();
     com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
     params.put("licencePlate", carBrandNumber);
     // The logged-in account is sent both as shootingMobile and as auth_id, with the login token
     // as sid.
     params.put("shootingMobile", UserInfoDao.getAccount(this));
     params.put("auth_id", UserInfoDao.getAccount(this));
     params.put("sid", CommonUtil.getLoginToken(this));
     if(loadType == 1){
       pageNumber = 1;
     }
     if(loadType == 2 && pageNumber == 1){
       pageNumber = pageNumber + 1;
     }
     params.put("pageNumber",pageNumber);
     params.put("pageSize",pageSize);
     
     // Recorded before the asynchronous post, so currentPage already names the requested page
     // while the reply is pending.
     currentPage = pageNumber;
     httpClient.post("https://api.carservice.example/aboutcar/app/tlicenceplate/getLeaveMessage?", params, new LicencePlatesResponseHandler(this,loadType));
    
  }

  
  /**
   * Hides the loading indicators, then binds the chat button, list, footer and adapter from the
   * current licencePlates.
   */
  final void showLeaveMessages() {
    loadingProgressBar.setVisibility(View.GONE);
    loadingTextView.setVisibility(View.GONE);
    toChatListButton = (Button) findViewById(R.id.to_chat_list);
    toChatListButton.setOnClickListener(this);
    // Arriving with a plate number shows a close image instead of the chat-list button.
    if(haveBrandNumber == true){
      toChatListButton.setVisibility(View.GONE);
      closeImage.setVisibility(View.VISIBLE);
    }else{
      toChatListButton.setVisibility(View.VISIBLE);
      closeImage.setVisibility(View.GONE);
    }
    timeLineList = (ListView) findViewById(R.id.time_line_list);
    footerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.footer, null);
    footerProgressBar = (ProgressBar) footerView.findViewById(R.id.pg);
    loadMoreText = (TextView) footerView.findViewById(R.id.btMore);
    // The footer is added before setAdapter, as older ListView versions require for footers.
    timeLineList.addFooterView(footerView);
    timeLineList.setOnScrollListener(this);
    if(licencePlates == null){
      licencePlates = new ArrayList<LicencePlate>();
      footerProgressBar.setVisibility(View.GONE);
      loadMoreText.setVisibility(View.GONE);
    }else if(licencePlates.size() < 10){
      footerProgressBar.setVisibility(View.GONE);
      loadMoreText.setVisibility(View.GONE);
    }
    licencePlateAdapter = new PlateTimelineAdapter(this,licencePlates);
    timeLineList.setAdapter(licencePlateAdapter);
    timeLineList.setDividerHeight(0);
    // An empty result shows the no-data layout and hides the plate label.
    if(licencePlates == null || licencePlates.size() == 0){
      noDataLayout.setVisibility(View.VISIBLE);
      licenceTextView.setVisibility(View.GONE);
    }else{
      noDataLayout.setVisibility(View.GONE);
      licenceTextView.setVisibility(View.VISIBLE);
    }
    
    
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // Sent after super.onBackPressed, so the broadcast still goes out as the activity finishes.
    Intent intent = new Intent();
    intent.setAction("com.vellavel.datecar.info");
    sendBroadcast(intent);
  }

  @Override
  public void onClick(View v) {
    super.onClick(v);
    switch (v.getId()) {
    // Sends the same broadcast as leaving with back, then a second one with the chat-list action,
    // and closes this screen.
    case R.id.to_chat_list:
      Intent in = new Intent();
      in.setAction("com.vellavel.datecar.info");
      sendBroadcast(in);
      Intent intent = new Intent();
      intent.setAction("com.vellavel.chat_list");
      sendBroadcast(intent);
      LicencePlatesActivity.this.finish();
      break;
    default:
      break;
    }

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    carBrandNumber = getIntent().getStringExtra("car_brand_number");
    haveBrandNumber = getIntent().getBooleanExtra("have_brand_number", false);
    setContentView(R.layout.time_line_list);
    initViews();
    // A network type of 0 is treated as no connection.
    boolean isAvailable = NetworkUtil.getNetworkType(this) != 0;
    if(isAvailable == true){
      loadLeaveMessages(0);  
    }else{
      UserInfoDao.showToast(this, getResources().getString(R.string.no_network));
      // With no network, no request is made. After one second the activity is handed to
      // HideViewsRunnable.
      handler.postDelayed(new HideViewsRunnable(this), 1000);
    }

  }
  
  
  @Override
  protected void onDestroy() {
    super.onDestroy();
    if(licencePlateAdapter != null){
      // The adapter is only null if the list was never shown. Playback is stopped so it does not
      // outlive the screen.
      licencePlateAdapter.stopPlaying();
    }
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    visibleCount = visibleItemCount;
    // With firstVisibleItem 5 and visibleItemCount 6, the last visible position is 10.
    lastVisiblePosition = firstVisibleItem + visibleItemCount - 1;

  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    //计算有多少个item（假设添加了header、footer）
    int itemCount = licencePlateAdapter.getCount() - 1 + 1;
    //如果最后一个可见元素位置等于item数量则加载更多
    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisiblePosition == itemCount) {
      // The footer sits at the position equal to the adapter's row count. With 10 rows and the
      // footer at position 10 in view when scrolling stops, the next page is requested.
      loadLeaveMessages(2); 
    }

  }

}
