/*
 * Handles paged release-list replies for MyReleasectivity: requestType 0 replaces releases and
 * rebuilds the views, and 2 appends a further page. The parsed code works as a status: 0 is
 * success, 1 and 2 show toasts, and any other value is ignored. A page is appended only while
 * pageNumber still equals requestPage. The footer is hidden once nothing more can be added.
 */
package com.vellavel.datecar.activity;

import android.view.View;
import android.widget.Toast;

import com.vellavel.datecar.entity.ReleaseCars;

import org.apache.http.Header;

class ReleaseListResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final MyReleasectivity activity;

    /**
     * 0 for the first load, 2 for a load-more page; any other value skips the success branch with
     * no message.
     */
    private final int requestType;

    ReleaseListResponseHandler(MyReleasectivity myReleasectivity, int i) {
        super();
        activity = myReleasectivity;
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
        ReleaseCars car;
        try {
            car = activity.carManager
                    .parseMessageCars(activity, new String(abyte0), 1);
            if(car.getCode() == 0)
            {
                if(requestType == 0)
                {
                activity.releases = car.getList();
                activity.initViews();
                }else if(requestType == 2)
                {
                	// A null current list, or an empty or missing page, hides both footer
                	// controls, so no further pages can be requested.
                	if(activity.releases==null || car.getList()==null||car.getList().size()<=0)
                	{
                		activity.footerProgress.setVisibility(View.GONE);
                    	activity.moreButton.setVisibility(View.GONE);
                	}else{
                		// The append happens only when pageNumber equals requestPage, so a
                		// repeated reply cannot add a page twice: with both at 3 the items are
                		// added and pageNumber becomes 4, and a second reply for page 3 is
                		// dropped.
                		if(activity.pageNumber == activity.requestPage)
                        {
                    	activity.pageNumber++;
                    	activity.adapter.addItems(car.getList());
                    	// Fewer than 10 entries is taken as the last page: 4 entries hide the
                    	// footer, while 10 keep it.
                    	if(car.getList().size()<10)
                    	{
                    		activity.footerProgress.setVisibility(View.GONE);
                        	activity.moreButton.setVisibility(View.GONE);
                    	}
                        }
                	}
                    
                }
            }else if(car.getCode() ==1)
            {
            	// Code 1 shows the same text as onFailure.
            	Toast.makeText(activity, "数据加载失败！", Toast.LENGTH_LONG).show();
            }else if(car.getCode() ==2)
            {
            	Toast.makeText(activity, "服务器没有新数据！", Toast.LENGTH_LONG).show();
            }
            
        } catch (Exception exception) {
            exception.printStackTrace();
            Toast.makeText(activity, "数据加载失败！", Toast.LENGTH_LONG)
                    .show();
        }
    }
}
