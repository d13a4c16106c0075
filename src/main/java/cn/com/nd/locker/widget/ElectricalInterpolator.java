package cn.com.nd.locker.widget;

import android.view.animation.Interpolator;

/**
 * Starts and ends each turn of the charging indicator slowly and runs fastest in the middle.
 */
class ElectricalInterpolator implements Interpolator {
	final ElectricalView view;

	ElectricalInterpolator(ElectricalView view) {
		this.view = view;
	}

	@Override
	public float getInterpolation(float input) {
		return (float) (Math.cos((input + 1) * Math.PI) / 2.0f) + 0.5f;
	}
}
