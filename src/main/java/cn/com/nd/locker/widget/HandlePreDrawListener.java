package cn.com.nd.locker.widget;

import android.view.ViewTreeObserver;

/**
 * Before each draw, takes the handle's column and drag limit from the layout's current size: the
 * handle is centred horizontally and may be dragged down to the bottom edge.
 */
class HandlePreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final HandleLayout owner;

	HandlePreDrawListener(HandleLayout owner) {
		this.owner = owner;
	}

	@Override
	public boolean onPreDraw() {
		owner.originX = (owner.getWidth() - owner.button.getWidth()) / 2;
		owner.bottomLimit = owner.getHeight();
		return true;
	}
}
