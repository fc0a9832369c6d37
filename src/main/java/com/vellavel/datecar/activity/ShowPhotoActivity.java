/*
 * Shows the photo paths from the "data" extra in a grid, using the same layout as the multi-select
 * picker but with its OK button hidden. Tapping a photo is handled by PickPhotoItemClickListener.
 * When the screen it opens returns, onActivityResult passes the chosen path back to this screen's
 * caller and finishes.
 */
package com.vellavel.datecar.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.vellavel.datecar.R;
import com.vellavel.datecar.adapter.PhotoAdapter;
import com.vellavel.datecar.view.DialogUtils;

import java.util.List;

public class ShowPhotoActivity extends BaseActivity{

	private GridView gridView;
	List<String> photoPaths;
	private PhotoAdapter photoAdapter;
	ImageView okView;
	String photoPath="";
	/**
	 * Read from the "type" extra, defaulting to 0.
	 */
	int type = 0;
	Dialog dialog;


	/*返回*/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 12 is passed straight through with its "photoPath" extra under the same code.
		if (resultCode==12) {
			if (data!=null) {
				Intent intent = new Intent();
				intent.putExtra("photoPath", data.getStringExtra("photoPath"));
				setResult(12,intent);
				finish();
			}
		}

		// Result 9 carries the path in a "photo" extra; it is returned under "photoPath" with code
		// 11, so the caller sees a different code for this case.
		if (resultCode==9) {
			if (data!=null) {
				Intent intent = new Intent();
				intent.putExtra("photoPath", data.getStringExtra("photo"));
				setResult(11,intent);
				finish();
			}
		}
	}

	/*界面创建 初始化*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		com.g.a.a_2.c(this);
		type = getIntent().getIntExtra("type", 0);

		setContentView(R.layout.show_image_activity);
		okView = (ImageView) findViewById(R.id.ok);
		// Hidden because a photo is picked by tapping it, not by confirming a selection.
		okView.setVisibility(View.GONE);
		// Created here but not shown by this activity's own methods.
		dialog = DialogUtils.createProgressDialog(this, "保存中...");
		gridView = (GridView) findViewById(R.id.child_grid);
		photoPaths = getIntent().getStringArrayListExtra("data");
		photoAdapter = new PhotoAdapter(this,photoPaths,gridView);
		gridView.setAdapter(photoAdapter);
		gridView.setOnItemClickListener(new PickPhotoItemClickListener(this));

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
