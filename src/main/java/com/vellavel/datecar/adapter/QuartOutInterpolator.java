/*
 * Ease-out interpolation that starts fast and settles at 1; for example, t = 0 gives 0 and t = 0.5
 * gives 0.96875.
 */
package com.vellavel.datecar.adapter;

import android.view.animation.Interpolator;

class QuartOutInterpolator implements Interpolator {

	// Ease-out curve: 1 + (t - 1)^5.
	public float getInterpolation(float t) {
		float t2 = t - 1.0F;
		return t2 * (t2 * t2 * t2 * t2) + 1.0F;
	}
}
