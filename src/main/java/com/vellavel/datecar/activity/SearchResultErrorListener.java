/*
 * Volley error callback for the search results screen. It hides the progress bar, sets the loading
 * text to a fixed failure message and shows the server exception toast; no retry is made.
 */
package com.vellavel.datecar.activity;

import android.view.View;
import android.widget.Toast;

import com.vellavel.datecar.R;

class SearchResultErrorListener implements com.android.volley.Response.ErrorListener {

    final SearchResultActivity activity;

    SearchResultErrorListener(SearchResultActivity searchResultActivity) {
        this.activity = searchResultActivity;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        this.activity.progressBar.setVisibility(View.GONE);
        this.activity.loadingText.setText("加载失败");
        Toast.makeText(this.activity, this.activity.getString(R.string.server_exception), Toast.LENGTH_SHORT).show();
    }
}
