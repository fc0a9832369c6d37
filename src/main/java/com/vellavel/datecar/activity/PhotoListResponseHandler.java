/*
 * Handles paged photo-list replies for MyPhotographActivity: requestType 0 replaces the list and
 * rebuilds the views, and 2 appends a further page. The parsed total works as a status: 0 is
 * success, 1 and 2 show toasts, and any other value is ignored. A page is appended only while
 * pageNumber still equals requestPage. The footer is hidden once a page comes back empty or short.
 */
package com.vellavel.datecar.activity;

import android.view.View;
import android.widget.Toast;

import org.apache.http.Header;

class PhotoListResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final MyPhotographActivity activity;

    /**
     * 0 for the first load, 2 for a load-more page; any other value skips the success branch with
     * no message.
     */
    private final int requestType;

    PhotoListResponseHandler(MyPhotographActivity myphotographactivity, int i) {
        super();
        activity = myphotographactivity;
        requestType = i;
    }

    @Override
    public void onFailure(int i, Header aheader[], byte abyte0[],
            Throwable throwable) {
        Toast.makeText(activity, "数据加载失败！", Toast.LENGTH_LONG)
                .show();
        // Failure also hides the loading views, which onSuccess never touches.
        activity.loadingBar.setVisibility(View.GONE);
        activity.loadingText.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(int i, Header aheader[], byte abyte0[]) {
        PagedResult pagedResult;
        try {
            pagedResult = activity.apiClient
                    .parseChatMessages(activity, new String(abyte0), 1);
            if(pagedResult.getTotal() == 0)
            {
                if (requestType == 0)
                {
                    activity.photos = pagedResult.getItems();
                    activity.initViews();
                }else if(requestType == 2){
                	// An empty or missing page means there is nothing more to load, so both footer
                	// controls are hidden.
                	if(pagedResult==null || pagedResult.getItems()==null||pagedResult.getItems().size()<=0)
                	{
                		activity.footerProgress.setVisibility(View.GONE);
                    	activity.moreButton.setVisibility(View.GONE);
                	}else{
                		// The append happens only when pageNumber equals requestPage, so a
                		// repeated reply cannot add a page twice: with both at 2 the items are
                		// added and pageNumber becomes 3, and a second reply for page 2 is then
                		// dropped.
                		if(activity.pageNumber == activity.requestPage)
                        {
                    	activity.pageNumber++;
                    	activity.adapter.addItems(pagedResult.getItems());
                    	// Fewer than 10 items is taken as the last page: 7 items hide the footer
                    	// progress and the more button, while 10 keep them.
                    	if(pagedResult.getItems().size()<10)
                    	{
                    		activity.footerProgress.setVisibility(View.GONE);
                        	activity.moreButton.setVisibility(View.GONE);
                    	}
                        }
                	}
                    
                }
            }else if(pagedResult.getTotal() == 1){
                // Code 1 shows the same text as onFailure.
                Toast.makeText(activity, "数据加载失败！", Toast.LENGTH_LONG).show();
            }else if(pagedResult.getTotal() == 2)
            {
            	Toast.makeText(activity, "服务器没有新数据！", Toast.LENGTH_LONG).show();
            }
        } catch (Exception exception1) {
            exception1.printStackTrace();
            Toast.makeText(activity, "数据加载失败！", Toast.LENGTH_LONG)
                    .show();
        }
    }
}
