/*
 * Async-http counterpart of SearchResultListener that parses with appManager.parseRostersText.
 * Code 0 stores the roster in allUsers and shows it, and any other code shows the failure text
 * without a toast. A thrown exception or an HTTP failure shows the same text and also the server
 * exception toast.
 */
package com.vellavel.datecar.activity;

import android.view.View;
import android.widget.Toast;

import com.vellavel.datecar.R;
import com.vellavel.datecar.entity.Rosters;

import org.apache.http.Header;

class SearchResultResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final SearchResultActivity activity;

    SearchResultResponseHandler(SearchResultActivity searchResultActivity) {
        this.activity = searchResultActivity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            // Decodes the body with the platform default charset; a null body throws and lands in
            // the catch.
            Rosters parseRostersText = this.activity.appManager.parseRostersText(new String(responseBody), this.activity);
            if (parseRostersText.getCode() == 0) {
                // Stored before showResults runs, so the filters and item clicks read the new
                // list.
                this.activity.allUsers = parseRostersText.getRoster();
                this.activity.showResults();
            } else {
                this.activity.progressBar.setVisibility(View.GONE);
                this.activity.loadingText.setText("加载失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.progressBar.setVisibility(View.GONE);
            this.activity.loadingText.setText("加载失败");
            Toast.makeText(this.activity, this.activity.getString(R.string.server_exception), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        this.activity.progressBar.setVisibility(View.GONE);
        this.activity.loadingText.setText("加载失败");
        Toast.makeText(this.activity, this.activity.getString(R.string.server_exception), Toast.LENGTH_SHORT).show();
    }
}
