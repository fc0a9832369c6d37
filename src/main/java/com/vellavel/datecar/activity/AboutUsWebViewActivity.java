/*
 * Shows the user agreement page in a WebView when a network is available, and only a toast
 * otherwise. A cancelable progress dialog is shown before loading and kept in a field, and the web
 * client gets this activity.
 */
package com.vellavel.datecar.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebView;

import com.vellavel.datecar.R;
import com.vellavel.datecar.util.NetworkUtil;
import com.vellavel.datecar.util.UserInfoDao;
import com.vellavel.datecar.view.LoadingDialogHelper;

public class AboutUsWebViewActivity extends BaseActivity {

    WebView webView;
    ProgressDialog progressDialog2;

    public void loadUserAgreement() {

        webView.loadUrl("http://www.carshare.example/files/static/useragreement.html");
    }

    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);

        setContentView(R.layout.about_us_web_view);

        int i = NetworkUtil.getNetworkType(this);
        // A network type of 0 is treated as no connection, and in that case webView stays null.
        if (0 != i) {
            webView = (WebView) findViewById(R.id.web_view);

            progressDialog2 = LoadingDialogHelper.showCancelableProgress(this);
            webView.setWebViewClient(new AboutUsWebClient(this));
            loadUserAgreement();
        } else {
            UserInfoDao.showToast(this, getResources()
                    .getString(R.string.no_network));
        }
    }
}
