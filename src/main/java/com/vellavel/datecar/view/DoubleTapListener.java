/*
 * Handles double taps on a ZoomImageView by posting a ZoomAnimator centred on the tap point. It
 * zooms up to the class-wide maximum when the view is below it, and otherwise back to the view's
 * initial scale. The shared isZooming flag ignores further double taps until the animator clears
 * it.
 */
package com.vellavel.datecar.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class DoubleTapListener extends GestureDetector.SimpleOnGestureListener{

	final ZoomImageView zoomView;
	
	DoubleTapListener(ZoomImageView _zoomView){
		zoomView = _zoomView;
	}
	
	@Override
	public boolean onDoubleTap(MotionEvent event) {
        if (!zoomView.isZooming) {
        	
            float x = event.getX();
            float y = event.getY();
            // 当前视图小于最大比例，则将图片放大至最大比例
            if (zoomView.getScale() < ZoomImageView.maxScale) {
                zoomView.postDelayed(new ZoomAnimator(zoomView, ZoomImageView.maxScale, x, y), 16);
                zoomView.isZooming = true;
            }
            // 反之，则将当前视图缩小至初始大小
            else {
                zoomView.postDelayed(new ZoomAnimator(zoomView, zoomView.initScale, x, y), 16);
                zoomView.isZooming = true;
            }
        }
        
        return true;
	}
}
