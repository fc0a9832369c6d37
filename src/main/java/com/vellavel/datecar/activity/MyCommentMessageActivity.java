/*
 * Lists the user's comment messages page by page from the message service. When a network is
 * available, onCreate calls loadMessages(0). That request carries the page, the stored account and
 * token, and a JSON array of the id and type of every message row held by CommentProvider.
 * onCreate then marks every stored message read. CommentMessageResponseHandler receives the reply
 * along with the load type. showMessages attaches a load-more footer and a CommentListAdapter over
 * items, and the scroll callbacks ask for more with loadMessages(2) once the list comes to rest
 * showing the footer.
 */
package com.vellavel.datecar.activity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vellavel.datecar.R;
import com.vellavel.datecar.adapter.CommentListAdapter;
import com.vellavel.datecar.car.ResponseParser;
import com.vellavel.datecar.db.CommentProvider;
import com.vellavel.datecar.entity.CommentMessage;
import com.vellavel.datecar.entity.ReleaseCar;
import com.vellavel.datecar.util.CommonUtil;
import com.vellavel.datecar.util.NetworkUtil;
import com.vellavel.datecar.util.UserInfoDao;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyCommentMessageActivity extends BaseActivity implements AbsListView.OnScrollListener {

    TextView closeText;
    ListView messageList;
    ProgressBar loadingProgress;
    TextView loadingText;
    CommentListAdapter adapter;
    LinearLayout noDataLayout;
    ProgressBar moreProgress;
    LinearLayout footerView;
    TextView moreText;
    /**
     * Matches the fixed 10 that showMessages uses to decide there is no more data.
     */
    int pageSize = 10;
    /**
     * Page to request. A refresh (type 1) resets it to 1, and a load-more (type 2) moves it from 1
     * to 2; nothing else in this class changes it.
     */
    int pageNumber = 1;
    ResponseParser dataManager;
    /**
     * Position of the last visible row, footer included, updated by onScroll.
     */
    private int lastVisiblePosition = 0;
    private int visibleItemCount;
    /**
     * Records the page number sent in the latest request.
     */
    int requestedPage = 1;
    List<ReleaseCar> items = new ArrayList<ReleaseCar>();
    /**
     * Decides whether leaving the screen sends the read broadcast. This class only reads it.
     */
    boolean hasRead = false;

    /**
     * loadType 0 is the first load, 1 refreshes from page 1, and 2 loads more. For example, the
     * first load sends page 1, and a load-more while the page is still 1 sends page 2. With no
     * network, only a toast is shown.
     */
    private void loadMessages(int loadType) {

        int networkType = NetworkUtil.getNetworkType(this);
        if (networkType != 0) {
            com.loopj.android.http.AsyncHttpClient http = new com.loopj.android.http.AsyncHttpClient();
            String serviceUrl = "https://www.carshare.example/aboutcar/app/tmessage/mymsg?";
            com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();

            if (loadType == 1) {
                pageNumber = 1;
            }

            if (loadType == 2 && pageNumber == 1) {
                pageNumber += 1;
            }

            params.put("mobile", UserInfoDao.getAccount(this));
            params.put("pageNumber", pageNumber);
            params.put("pageSize", pageSize);
            params.put("auth_id", UserInfoDao.getAccount(this));
            params.put("sid", CommonUtil.getLoginToken(this));
            requestedPage = pageNumber;
            // Every request carries the id and type of each locally stored message, queried
            // synchronously at this point.
            params.put("infoJson", buildMessageJson(queryCommentMessages()));
            http.post(serviceUrl, params, new CommentMessageResponseHandler(this, loadType));

        } else {
            UserInfoDao.showToast(this, "网络连接失败,请重新连接网络");
        }
    }

    private void initViews() {
        closeText = (TextView) findViewById(R.id.close_text);
        closeText.setText("我的消息");
        noDataLayout = (LinearLayout) findViewById(R.id.public_no_data_liear);
        loadingProgress = (ProgressBar) findViewById(R.id.loading_progressbar);
        loadingText = (TextView) findViewById(R.id.loading_textview);
        messageList = (ListView) findViewById(R.id.message_list);
    }
    
    /**
     * Columns read back by queryCommentMessages. getColumnIndex returns -1 for a column the
     * provider does not return.
     */
    private static final String[] PROJECTION = 
        {
                "type",
                "msgId",
                "nickName",
                "isRead",
        };

    /**
     * Reads all rows, with no selection or sort, into CommentMessage objects. It returns an empty
     * list when the cursor is null or has no rows. The isRead value goes into setUnRead unchanged.
     */
    public List<CommentMessage> queryCommentMessages() {
        List<CommentMessage> messages = new ArrayList<CommentMessage>();
        ContentResolver contentResolver = this.getContentResolver();
        Cursor cursor = contentResolver.query(CommentProvider.CONTENT_URI, PROJECTION, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    int msgId = cursor.getInt(cursor.getColumnIndex("msgId"));
                    int type = cursor.getInt(cursor.getColumnIndex("type"));
                    int isRead = cursor.getInt(cursor.getColumnIndex("isRead"));
                    String nickName = cursor.getString(cursor.getColumnIndex("nickName"));
                    CommentMessage commentMessage = new CommentMessage();
                    commentMessage.setMessageId(msgId);
                    commentMessage.setType(type);
                    commentMessage.setUnRead(isRead);
                    commentMessage.setNickName(nickName);
                    messages.add(commentMessage);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return messages;
    }

    /**
     * Each message becomes one object with its id and type. For example, messages 5 (type 1) and 6
     * (type 2) give [{"id":5,"type":1},{"id":6,"type":2}]. An entry whose put fails is logged and
     * left out, and the rest are kept.
     */
    public JSONArray buildMessageJson(List<CommentMessage> messages) {

        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < messages.size(); i++) {
            CommentMessage msg = messages.get(i);
            try {
                JSONObject obj = new JSONObject();
                obj.put("id", msg.getMessageId());
                obj.put("type", msg.getType());
                jsonArray.put(obj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return jsonArray;
    }
    
    /**
     * Sets isRead to 1 on the rows whose msgId matches. The number of updated rows is only
     * printed.
     */
    public void markMessageRead(int msgId){
        ContentValues values= new ContentValues();  
        values.put("isRead", 1);  
        int count = this.getContentResolver().update(CommentProvider.CONTENT_URI, values, " msgId  = ? ", new String[]{String.valueOf(msgId)});  
        System.out.println(count);
        
        
    }

    /**
     * Issues one provider update per stored message, so every row ends with isRead 1.
     */
    public void markAllMessagesRead() {
        List<CommentMessage> messages = queryCommentMessages();
        for (int i = 0; i < messages.size(); i++) {
            CommentMessage msg = messages.get(i);
            markMessageRead(msg.getMessageId());
        }
    }

    /**
     * Hides the loading indicators, then inflates and adds a new footer and sets a new adapter on
     * each call. The footer is added before setAdapter because older ListView versions accept
     * footers only before an adapter is set.
     */
    public void showMessages() {

        loadingProgress.setVisibility(View.GONE);
        loadingText.setVisibility(View.GONE);

        if (items == null) {
            items = new ArrayList<ReleaseCar>();
        }

        footerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.footer, null);
        moreProgress = (ProgressBar) footerView.findViewById(R.id.pg);
        moreText = (TextView) footerView.findViewById(R.id.btMore);
        adapter = new CommentListAdapter(this, items);
        messageList.addFooterView(footerView);
        // 第一次启动的时候是否加载更多
        messageList.setOnScrollListener(this);

        messageList.setAdapter(adapter);
        messageList.setOnItemClickListener(new CommentMessageItemClickListener(this));

        // 消息的条数小于10条的时候，判断为没有更多数据
        if (items.size() < 10) {
            moreProgress.setVisibility(View.GONE);
            moreText.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
        }

        if (items == null) {
            items = new ArrayList<ReleaseCar>();
            noDataLayout.setVisibility(View.VISIBLE);
        }

        if (items != null && items.size() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public void onBack(View btn){
        super.onBack(btn);
        if(hasRead){
            Intent intent = new Intent();
            intent.putExtra("isRead", true);
            intent.setAction("com.vellavel.datecar_comment_messages");
            sendBroadcast(intent);
        }
        finish();
    }
    
    @Override
    public void onBackPressed() {
        // Same broadcast as onBack, sent after the base back handling has run.
        super.onBackPressed();
        if(hasRead){
            Intent intent = new Intent();
            intent.putExtra("isRead", true);
            intent.setAction("com.vellavel.datecar_comment_messages");
            sendBroadcast(intent);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.g.a.a_2.c(this);
        dataManager = ResponseParser.getInstance();
        setContentView(R.layout.my_comment_message_list);
        initViews();

        int networkType = NetworkUtil.getNetworkType(this);
        if (networkType != 0) {
            loadMessages(0);
            // Runs as soon as the request is queued, so every local row is marked read before any
            // reply arrives.
            markAllMessagesRead();
        } else {
            loadingProgress.setVisibility(View.GONE);
            loadingText.setVisibility(View.GONE);
            UserInfoDao.showToast(this, "网络连接失败,请检查网络");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.g.a.a_2.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.g.a.a_2.b(this);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
        this.visibleItemCount = visibleCount;
        // For example, first visible position 5 with 4 rows visible gives a last visible position
        // of 8.
        lastVisiblePosition = firstVisible + visibleCount - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // The listener is registered in showMessages after adapter is assigned, so adapter is set
        // whenever this runs.
        int itemsLastIndex = adapter.getCount() - 1;
        // 数据集最后一项的索引
        int lastIndex = itemsLastIndex + 1; // 加上底部的loadMoreView项

        // The footer sits one past the adapter's last item; with 10 items it is at position 10. A
        // load-more fires when scrolling stops with that position as the last visible row.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisiblePosition == lastIndex) {
            // 如果是自动加载,可以在这里放置异步加载数据的代码
            loadMessages(2);
        }
    }

}
