/*
 * Lists nine tag anchor positions with ids 0 to 8, read row by row from top-left to bottom-right,
 * and converts between those ids and Android Gravity flags. obtainFromViewGravity and
 * toViewGravity undo each other for the nine listed combinations, and both fall back to center for
 * anything else.
 */
package com.baidu.passwordlock.diy.tag;

import android.view.Gravity;

/**
 * 标签初始位置
 */
public enum TagGravity {

	TOP_LEFT(0), TOP_CENTER(1), TOP_RIGHT(2), CENTER_LEFT(3), CENTER(4),
	CENTER_RIGHT(5), BOTTOM_LEFT(6), BOTTOM_CENTER(7), BOTTOM_RIGHT(8);

	private final int mTagGravity;

	private TagGravity(int gravity) {
		mTagGravity = gravity;
	}

	private static TagGravity obtain(int id) {
		// Scans every constant; an id that matches none leaves CENTER as the result.
		TagGravity result = CENTER;
		TagGravity[] gravities = TagGravity.values();
		for (TagGravity g : gravities) {
			result = g.getId() == id ? g : result;
		}
		return result;
	}

	public static TagGravity obtainFromViewGravity(int viewGravity) {
		int id = 4;
		// Splits the flags into their horizontal and vertical parts. For example, Gravity.BOTTOM |
		// Gravity.RIGHT gives RIGHT and BOTTOM, id 8, BOTTOM_RIGHT. Any combination not listed
		// below keeps the default id 4.
		int horizontal = viewGravity & Gravity.HORIZONTAL_GRAVITY_MASK;
		int vertical = viewGravity & Gravity.VERTICAL_GRAVITY_MASK;

		if (horizontal == Gravity.LEFT && vertical == Gravity.TOP) {
			id = 0;
		} else if (horizontal == Gravity.CENTER_HORIZONTAL && vertical == Gravity.TOP) {
			id = 1;
		} else if (horizontal == Gravity.RIGHT && vertical == Gravity.TOP) {
			id = 2;
		} else if (horizontal == Gravity.LEFT && vertical == Gravity.CENTER_VERTICAL) {
			id = 3;
		} else if (horizontal == Gravity.CENTER_HORIZONTAL && vertical == Gravity.CENTER_VERTICAL) {
			id = 4;
		} else if (horizontal == Gravity.RIGHT && vertical == Gravity.CENTER_VERTICAL) {
			id = 5;
		} else if (horizontal == Gravity.LEFT && vertical == Gravity.BOTTOM) {
			id = 6;
		} else if (horizontal == Gravity.CENTER_HORIZONTAL && vertical == Gravity.BOTTOM) {
			id = 7;
		} else if (horizontal == Gravity.RIGHT && vertical == Gravity.BOTTOM) {
			id = 8;
		}
		return obtain(id);
	}

	public static int toViewGravity(int id) {
		// Ids outside 0 to 8 reach the default branch and return Gravity.CENTER.
		int gravity = Gravity.CENTER;
		switch (id) {
		case 0:
			gravity = Gravity.TOP | Gravity.LEFT;
			break;
		case 1:
			gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			break;
		case 2:
			gravity = Gravity.TOP | Gravity.RIGHT;
			break;
		case 3:
			gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
			break;
		case 4:
			gravity = Gravity.CENTER;
			break;
		case 5:
			gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			break;
		case 6:
			gravity = Gravity.BOTTOM | Gravity.LEFT;
			break;
		case 7:
			gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			break;
		case 8:
			gravity = Gravity.BOTTOM | Gravity.RIGHT;
			break;

		default:
			break;
		}
		return gravity;
	}

	public int getId() {
		return mTagGravity;
	}
}
