package com.vellavel.datecar.activity;

import android.widget.Toast;

import com.vellavel.datecar.R;

class SearchResultErrorListener implements com.a.a.t {

    final SearchResultActivity activity;

    SearchResultErrorListener(SearchResultActivity searchResultActivity) {
        this.activity = searchResultActivity;
    }

    @Override
    public void a(com.a.a.z error) {
        this.activity.progressBar.setVisibility(8);
        this.activity.loadingText.setText("加载失败");
        Toast.makeText(this.activity, this.activity.getString(R.string.server_exception), 0).show();
    }
}
