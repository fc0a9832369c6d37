/*
 * Animates a ZoomImageView toward a target scale around a fixed pivot, one step per 16 ms post.
 * Each step multiplies the matrix scale, calls checkBorder, applies the matrix and reposts until
 * the target is reached or passed. A final correction then lands on the target exactly and clears
 * isZooming.
 */
package com.vellavel.datecar.view;

class ZoomAnimator implements Runnable {

	/**
	 * 缩放的目标比例
	 */
	private float targetScale;
	/**
	 * 缩放的中心点坐标
	 */
	private float pivotX;
	private float pivotY;
	/**
	 * 每次缩放的比例
	 */
	private float scaleStep;
	
	final ZoomImageView zoomView;

	public ZoomAnimator(ZoomImageView _zoomView, float targetScale, float pivotX, float pivotY) {
		zoomView = _zoomView;
		this.targetScale = targetScale;
		this.pivotX = pivotX;
		this.pivotY = pivotY;
		// 如果当前比例比目标比例小，则为放大操作，反之则为缩小操作
		if (zoomView.getScale() < this.targetScale) {
			// Example: zooming from scale 1 to 2 takes 11 steps (1.07^11 ≈ 2.10), after which the
			// correction multiplies by about 0.95. An equal current and target scale takes the
			// shrink branch, so one 0.93 step runs and is then undone.
			scaleStep = 1.07f;
		} else {
			scaleStep = 0.93f;
		}
	}

	@Override
	public void run() {
		// 缩放
		zoomView.scaleMatrix.postScale(scaleStep, scaleStep, pivotX, pivotY);
		zoomView.checkBorder();
		zoomView.setImageMatrix(zoomView.scaleMatrix);
		// 获得当前比例
		float currentScale = zoomView.getScale();
		// 放大时当前比例仍小于目标比例，或缩小时当前比例仍大于目标比例
		if (scaleStep > 1 && currentScale < targetScale || scaleStep < 1 && targetScale < currentScale) {
			// 延迟16毫秒后继续缩放
			zoomView.postDelayed(this, 16);
		} else {
			// 缩放结束时比例不够精确，需要再次将比例缩放到目标比例
			float extraScale = targetScale / currentScale;
			// 缩放
			zoomView.scaleMatrix.postScale(extraScale, extraScale, pivotX, pivotY);
			zoomView.checkBorder();
			zoomView.setImageMatrix(zoomView.scaleMatrix);
			// 缩放完毕，开放双击操作
			zoomView.isZooming = false;
		}
	}
}
