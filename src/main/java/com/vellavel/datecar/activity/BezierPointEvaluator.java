package com.vellavel.datecar.activity;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * Evaluator for PointF animation values. Because it uses the raw type, both arguments are cast and
 * must be PointF.
 */
class BezierPointEvaluator implements TypeEvaluator {
    final FindCarOwnerActivity activity;

    BezierPointEvaluator(FindCarOwnerActivity context) {
        this.activity = context;
    }

    // Cubic Bezier point at t; the two control points are taken from the halves of the end point's x and y.
    public PointF bezier(float t, PointF start, PointF end) {
        float u = 1.0f - t;
        PointF point = new PointF();
        PointF control1 = new PointF();
        control1.set(end.x / 2.0f, 0.0f);
        PointF control2 = new PointF();
        control2.set(0.0f, end.y / 2.0f);
        // Example: t=0.5, start (0,0), end (100,200) gives (31.25, 62.5).
        point.x = u * u * u * start.x + 3.0f * u * u * t * control1.x + 3.0f * u * t * t * control2.x + t * t * t * end.x;
        // Same formula as x. control1.y is 0, so its term adds nothing.
        point.y = u * 3.0f * t * t * control2.y + (control1.y * (3.0f * u * u * t) + u * u * u * start.y) + t * t * t * end.y;
        return point;
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        return bezier(fraction, (PointF) startValue, (PointF) endValue);
    }
}
