/*
 * Delayed step posted by ChatScrollListener: sets the chat screen's isLoadingMore flag and then
 * calls loadMessages.
 */
package com.vellavel.datecar.activity;

/**
 * 加载更多历史消息
 */
class HistoryLoadRunnable implements Runnable
{
    /**
     * scrollListener
     */
    final ChatScrollListener scrollListener;
    
    /**
     * 
     * 构造方法
     * 
     * @param scrollListener
     */
    HistoryLoadRunnable(ChatScrollListener scrollListener)
    {
        this.scrollListener = scrollListener;
    }
    
    /**
     * run
     */
    public void run()
    {
        // The flag is set first, so it is already true while loadMessages runs.
        scrollListener.chatActivity.isLoadingMore = true;
        scrollListener.chatActivity.loadMessages();
    }
}
