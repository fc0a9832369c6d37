/*
 * Builds a crop screen by stacking a zoomable image under a crop overlay, with both filling the
 * layout. Construction compresses the photo at the activity's static path into a new JPEG, points
 * that static path at the copy, and displays the decoded copy. The cropped bitmap comes from the
 * zoom view.
 */
package com.vellavel.datecar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import com.vellavel.datecar.activity.ClipImageHeaderActivity;
import com.vellavel.datecar.util.FileDeskAllocator;
import com.vellavel.datecar.util.ImageUtil;

import java.io.File;
import java.util.UUID;

/**
 * 整合截图类
 */
public class ClipImageLayout extends RelativeLayout {
	
	private ZoomImageView cropView;
	private CropOverlayView borderView;
	private int padding = 20;

	public ClipImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		cropView = new ZoomImageView(context);
		borderView = new CropOverlayView(context);
		
		LayoutParams lp = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		File dir = FileDeskAllocator.allocateFile(context, false, "yueche8Photo");
		// A random UUID name keeps each compressed copy from overwriting an earlier one.
		File compressedImageFile = new File(dir.getAbsolutePath() + "/" + UUID.randomUUID() + ".jpg");
		ImageUtil.compressImageFile(ClipImageHeaderActivity.photoPath, compressedImageFile);
		// Any later reader of photoPath gets the compressed copy, not the original photo.
		ClipImageHeaderActivity.photoPath = compressedImageFile.getAbsolutePath();
		
		cropView.setImageBitmap(BitmapFactory.decodeFile(compressedImageFile.getAbsolutePath()));

		this.addView(cropView, lp);
		// Added second, so the overlay draws above the image.
		this.addView(borderView, lp);
		
		// Converts 20 dp to pixels for the current screen, for example 40 px at density 2.0. The
		// same value goes to both children so their horizontal insets match.
		this.padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding, getResources().getDisplayMetrics());
		
		cropView.setHorizontalPadding(this.padding);
		borderView.setHorizontalPadding(this.padding);
	}
	
	/**
	 * 用于截取图片
	 */
	public Bitmap getBitmap(){
		return cropView.getBitmap();
	}
	
	/**
	 * 设置裁剪边框左右的留白padding
	 */
	public void setHorizontalPadding(int padding){
		this.padding = padding;
	}

}
