/*
 * Shows the image file whose path arrives in the "photoPath" extra full screen, and hands the
 * delete button to RemovePhotoClickListener.
 */
package com.vellavel.datecar.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.vellavel.datecar.R;

public class ShowBugPhotoActivity extends BaseActivity{

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_bug_photo);
		String photoPath = getIntent().getStringExtra("photoPath");
		ImageView imageView = (ImageView) findViewById(R.id.photo);
		// decodeFile returns null when the file is missing or cannot be decoded, in which case the
		// view shows no image.
		Bitmap mBitmap = BitmapFactory.decodeFile(photoPath);
		imageView.setImageBitmap(mBitmap);
		ImageButton deleteButton = (ImageButton) findViewById(R.id.delete);
		deleteButton.setOnClickListener(new RemovePhotoClickListener(this));
	}
}
