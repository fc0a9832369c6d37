/*
 * Opens the picture layout and keeps the shared ImageLoader and the "url" extra in fields.
 */
package com.vellavel.datecar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.vellavel.datecar.R;

public class ShowPictureActivity extends Activity{
	public ImageLoader imageLoader;
	Intent intent;
	String url;

	/*界面创建 初始化*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		com.g.a.a_2.c(this);
		setContentView(R.layout.show_picture);
		imageLoader = ImageLoader.getInstance();
		intent = getIntent();
		// url is null if the starting intent has no "url" extra.
		url = intent.getStringExtra("url");
	}

	/*activity onPause*/
	@Override
	protected void onPause() {
		super.onPause();
		com.g.a.a_2.a(this);
	}

	/*avtivity onResume*/
	@Override
	protected void onResume() {
		super.onResume();
		com.g.a.a_2.b(this);
	}

}
