/*
 * Closes the about-us activity's loading dialog once the WebView finishes loading a page, then
 * continues with the default WebViewClient handling.
 */
package com.vellavel.datecar.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AboutUsWebClient extends WebViewClient{

	final AboutUsWebViewActivity activity;
	AboutUsWebClient(AboutUsWebViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		if (activity.progressDialog2 != null ) { 
			activity.progressDialog2.dismiss();
		}
		super.onPageFinished(view, url);
	}
}
