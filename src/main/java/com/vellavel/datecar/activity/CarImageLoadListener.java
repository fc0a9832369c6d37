package com.vellavel.datecar.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.e.a.b.a.FailReason;
import com.e.a.b.f.ImageLoadingListener;

class CarImageLoadListener implements ImageLoadingListener {
	final CertificationQueryHandler parent;
	
	CarImageLoadListener(CertificationQueryHandler parent) {
		this.parent = parent;
	}

	public void a(String imageUri, View view) {
		
	}
	
	public void a(String imageUri, View view, FailReason failReason) {
		
	}

	public void a(String imageUri, View view, Bitmap loadedImage) {
		BitmapDrawable b = new BitmapDrawable(loadedImage);
		parent.activity.carPhotoLayout.setBackgroundDrawable(b);					
		// 隐藏缩略图
		parent.activity.carPhotoThumb.setVisibility(View.GONE);
	}
	
	public void b(String imageUri, View view) {
		
	}
}
