/*
 * Animator update listener that moves ufoImage to each animated value. The animator's values must
 * be PointF instances; a null value leaves the image where it is.
 */
package com.vellavel.datecar.activity;

import android.animation.ValueAnimator;
import android.graphics.PointF;

class PointAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final FindCarOwnerActivity activity;

    PointAnimatorListener(FindCarOwnerActivity context) {
        this.activity = context;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        PointF point = (PointF) valueAnimator.getAnimatedValue();
        if (point != null) {
            activity.ufoImage.setX(point.x);
            activity.ufoImage.setY(point.y);
        }
    }
}
