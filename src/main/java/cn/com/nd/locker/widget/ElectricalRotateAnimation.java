/*
 * A RotateAnimation that also holds its ElectricalView; every rotation and pivot argument goes
 * unchanged to the superclass constructor.
 */
package cn.com.nd.locker.widget;

import android.view.animation.RotateAnimation;

/**
 * The charging indicator's rotation.
 */
class ElectricalRotateAnimation extends RotateAnimation {
	final ElectricalView view;

	ElectricalRotateAnimation(ElectricalView view, float fromDegrees, float toDegrees, int pivotXType, float pivotXValue,
			int pivotYType, float pivotYValue) {
		super(fromDegrees, toDegrees, pivotXType, pivotXValue, pivotYType, pivotYValue);
		this.view = view;
	}
}
