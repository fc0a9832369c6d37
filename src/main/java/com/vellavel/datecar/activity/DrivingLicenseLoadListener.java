package com.vellavel.datecar.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.e.a.b.a.FailReason;
import com.e.a.b.f.ImageLoadingListener;

class DrivingLicenseLoadListener implements ImageLoadingListener{
	final CertificationQueryHandler parent;
	
	DrivingLicenseLoadListener(CertificationQueryHandler parent){
		this.parent = parent;
	}

	public void a(String imageUri, View view) {
		
	}

	public void a(String imageUri, View view, FailReason failReason) {
		
	}

	public void a(String imageUri, View view,
			Bitmap loadedImage) {
		BitmapDrawable b=new BitmapDrawable(loadedImage);
		parent.activity.drivingLicenseLayout.setBackgroundDrawable(b);
		// 隐藏缩略图
		parent.activity.drivingLicenseThumb.setVisibility(View.GONE);
	}

	public void b(String imageUri, View view) {
		
	}	
}
