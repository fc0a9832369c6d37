/*
 * Image-loader callback for the driver license photo requested by CertificationQueryHandler. When
 * loading completes, the bitmap becomes the background of driverLicenseLayout and
 * driverLicenseThumb is hidden. The start, failure and cancel events do nothing, so after a failed
 * load the thumbnail stays visible.
 */
package com.vellavel.datecar.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class DriverLicenseLoadListener implements ImageLoadingListener{
	final CertificationQueryHandler parent;
	
	DriverLicenseLoadListener(CertificationQueryHandler parent){
		this.parent = parent;
	}

	public void onLoadingStarted(String imageUri, View view) {
		
	}

	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		
	}

	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		BitmapDrawable b=new BitmapDrawable(loadedImage);
		parent.activity.driverLicenseLayout.setBackgroundDrawable(b);				
		// 隐藏缩略图
		parent.activity.driverLicenseThumb.setVisibility(View.GONE);
	}

	public void onLoadingCancelled(String imageUri, View view) {
		
	}
}
