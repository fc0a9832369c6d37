/*
 * Watches the chat list's scrolling and starts loading older messages when the list comes to rest
 * on its first row with at least 20 items. It sets the activity's loadingHistory flag and shows
 * historyProgress at once. It then posts a HistoryLoadRunnable that calls loadMessages after 500
 * ms. onScroll does nothing.
 */
package com.vellavel.datecar.activity;

import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;

/**
 * 列表滚到顶部，加载更多
 */
class ChatScrollListener implements AbsListView.OnScrollListener
{
    /**
     * chatActivity
     */
    final ChatActivity chatActivity;
    
    /**
     * 
     * 构造方法
     * 
     * @param chatActivity
     */
    ChatScrollListener(ChatActivity chatActivity)
    {
        this.chatActivity = chatActivity;
    }
    
    /**
     * onScroll
     * 
     * @param view
     *            view
     * @param firstVisibleItem
     *            firstVisibleItem
     * @param visibleItemCount
     *            visibleItemCount
     * @param totalItemCount
     *            totalItemCount
     */
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount)
    {
        
    }
    
    /**
     * onScrollStateChanged
     * 
     * @param view
     *            view
     * @param scrollState
     *            scrollState
     */
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        // Lists with fewer than 20 rows never trigger a load, and the check runs only once
        // scrolling has stopped at position 0.
        if (view.getCount() >= 20 && scrollState == SCROLL_STATE_IDLE
                && view.getFirstVisiblePosition() == 0)
        {
            if (!chatActivity.loadingHistory)
            {
                // The flag is set before the delayed post, so idle events during the 500 ms wait
                // don't queue a second load; nothing here clears it again.
                chatActivity.loadingHistory = true;
                chatActivity.historyProgress.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new HistoryLoadRunnable(this),
                        500L);
            }
        }
    }
}
