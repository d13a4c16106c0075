/*
 * A frame that fits one image child inside a padded area and places a crop rectangle over it,
 * which the user drags by a corner or moves as a whole. onLayout sizes the image once through
 * layoutImage, sets up cropRect with updateCropRect, and passes that same RectF to the
 * HighlightView. From then on, touch events change it in place and invalidate the border.
 * setImageView and setCropBorder must both run before the first layout, because onLayout reads
 * imageRatio and cropBorder. saveCrop maps the on-screen rectangle back to image pixels and takes
 * its source bitmap from CropActivity.cropBitmap.
 */
package com.vellano.account.login.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vellano.account.login.UserInfoActivity;
import com.vellano.account.util.Utils2;

public class CropImageView extends FrameLayout {
	/**
	 * Reset on each down and after each move, so every drag delta covers one event, not the whole
	 * gesture.
	 */
	private float lastX;// 上次触摸的X坐标
	private float lastY;// 上次触摸的Y坐标
	private ImageView imageView;// 待裁切图像所在的View
	/**
	 * Width over height of the natural image size, computed in setImageView and used to fit the
	 * image in layoutImage.
	 */
	private float imageRatio;// 图像的宽高比
	/**
	 * Target crop width over height when not in free mode; 1 gives a square crop.
	 */
	private float aspectRatio = 1; // 宽高比
	/**
	 * Cleared after the first image layout, so later layout passes keep the image placement and do
	 * not reset the user's crop rectangle.
	 */
	private boolean needsLayout = true;// 是否需要初次布局
	private boolean cropEnabled = true;// 是否支持调节截取条
	private boolean touchMoved = false;// 触屏是否移动过
	private boolean touchReleased = false;// 是否松开过触屏
	private HighlightView cropBorder;// 截取边框
	/** 裁切框的范围 **/
	private RectF cropRect = new RectF();
	/**
	 * Natural pixel size given to setImageView; layoutImage never enlarges the image past it, and
	 * saveCrop scales screen lengths back into it.
	 */
	private int viewWidth;// 图片的宽度
	private int viewHeight;// 图片的高度
	private int touchCount = 0;// 手指触摸次数
	/**
	 * Pixels kept free on each side of the image when it is fitted.
	 */
	private int padding = 10;// 图像四周的留边
	/**
	 * Replaced by the border's handle size in setCropBorder; the corner drags keep every side at
	 * least this long.
	 */
	private int minSize = 50;// 裁切框任意边的最小尺寸
	private boolean freeMode = false;// 是否自由截取

	public CropImageView(Context context) {
		super(context);
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 更新裁切矩形的范围
	 * 
	 * @param lp
	 *            图片的布局参数
	 */
	private void updateCropRect(CropLayoutParams lp) {
		// Ratio of the image as laid out, compared with aspectRatio to decide which side the crop
		// fills.
		float ratio = lp.width * 1f / lp.height;
		if (freeMode) {
			cropRect.set(lp.offsetX, lp.offsetY, lp.offsetX + lp.width,
					lp.offsetY + lp.height);
		} else {
			// The crop is wider than the image, so it takes the full width and is centered
			// vertically; for a 200x300 image and ratio 1, h=200 and it starts 50 below the image
			// top.
			if (aspectRatio > ratio) {

				float h = lp.width / aspectRatio;

				float offsetY = (lp.height - h) / 2;

				float top = offsetY + lp.offsetY;

				float bottom = h + top;

				cropRect.set(lp.offsetX, top, lp.offsetX + lp.width, bottom);
			} else {

				// Otherwise it takes the full height and is centered horizontally; for a 300x200
				// image, w=200 and left sits 50 right of offsetX.
				float w = lp.height * aspectRatio;
				float offsetX = (lp.width - w) / 2;
				float left = offsetX + lp.offsetX;
				float right = left + w;
				cropRect.set(left, lp.offsetY, right, lp.offsetY + lp.height);
			}
		}
	}

	/**
	 * 布局图像
	 * 
	 * @param lp
	 *            布局参数
	 * @param l
	 *            Layout view's left relative to its parent
	 * @param t
	 *            Layout view's top relative to its parent
	 * @param r
	 *            Layout view's right relative to its parent.
	 * @param b
	 *            Layout view's bottom relative to its parent.
	 */
	private void layoutImage(CropLayoutParams lp, int l, int t, int r, int b) {

		// Room left after padding on both sides; for a 620x1000 view with padding 10 this is
		// 600x980.
		int viewSpaceWidth = (r - l - 2 * padding);
		int viewSpaceHeight = (b - t - 2 * padding);

		// The image is wider relative to the room than the room itself, so width decides the fit.
		if (imageRatio > viewSpaceWidth * 1f / viewSpaceHeight) {
			Log.e("CropImageView", "以宽为准");
			if (viewWidth > viewSpaceWidth) {
				Log.e("CropImageView", "缩放");
				float scale = viewSpaceWidth * 1f / viewWidth;

				// Scaled to fill the width; a 1200x800 image in 600x980 becomes 600x400 with
				// offsetX 10 and offsetY (980-400)/2+10=300.
				lp.offsetX = 0 + padding;
				lp.width = viewSpaceWidth;
				lp.height = (int) (lp.width / imageRatio);
				lp.offsetY = (viewSpaceHeight - lp.height) / 2 + padding;
			} else {
				Log.e("CropImageView", "不缩放");
				// An image that already fits keeps its natural size and is centered in the padded
				// room.
				lp.offsetX = (viewSpaceWidth - viewWidth) / 2 + padding;
				lp.width = viewWidth;
				lp.height = viewHeight;
				lp.offsetY = (viewSpaceHeight - viewHeight) / 2
						+ padding;
			}

		} else {
			Log.e("CropImageView", "以高为准");
			if (viewHeight > viewSpaceHeight) {
				Log.e("CropImageView", "缩放");
				float scale = viewSpaceHeight * 1f / viewHeight;

				// Height decides the fit: the image fills the height and is centered horizontally,
				// with width derived from imageRatio.
				lp.offsetY = 0 + padding;
				lp.height = viewSpaceHeight;
				lp.width = (int) (lp.height * imageRatio);

				lp.offsetX = (viewSpaceWidth - lp.width) / 2 + padding;
			} else {
				lp.offsetX = (viewSpaceWidth - viewWidth) / 2 + padding;
				lp.width = viewWidth;
				lp.height = viewHeight;
				// 小于可用空间时不放大
				lp.offsetY = (viewSpaceHeight - viewHeight) / 2 + padding;
				Log.e("CropImageView", "不缩放");
			}
		}
	}

	/**
	 * 判断拖动是否符合边界，
	 * <ul>
	 * <li>自由模式均符合</li>
	 * <li>左上和右下角需满足同正向或同负向</li>
	 * <li>右上和左下角需满足异正向或异负向</li>
	 * </ul>
	 * 
	 * @param distanceX
	 *            水平方向移动距离
	 * @param distanceY
	 *            垂直方向移动距离
	 * @return 是否允许移动
	 */
	public boolean isMoveAllowed(float distanceX, float distanceY) {
		// With no corner flagged, or in free mode, every move is allowed.
		boolean isAllowed = true;
		if (!freeMode) {
			if (dragLeftTop) {
				// The top-left and bottom-right corners accept only deltas whose x and y share a
				// sign; a zero on either axis, such as a purely horizontal move, is rejected.
				if ((distanceX > 0 && distanceY > 0)
						|| (distanceY < 0 && distanceX < 0)) {
					isAllowed = true;
				} else {
					isAllowed = false;
				}
			} else if (dragRightBottom) {
				if ((distanceX > 0 && distanceY > 0)
						|| (distanceY < 0 && distanceX < 0)) {
					isAllowed = true;
				} else {
					isAllowed = false;
				}
			} else if (dragRightTop) {
				// The top-right and bottom-left corners accept only deltas with opposite signs on
				// x and y.
				if ((distanceX > 0 && distanceY < 0)
						|| (distanceX < 0 && distanceY > 0)) {
					isAllowed = true;
				} else {
					isAllowed = false;
				}
			} else if (dragLeftBottom) {
				if ((distanceX > 0 && distanceY < 0)
						|| (distanceX < 0 && distanceY > 0)) {
					isAllowed = true;
				} else {
					isAllowed = false;
				}
			}
		}
		return isAllowed;

	}

	/** 标识是否按下在四角 **/
	private boolean cornerTouched;
	private boolean dragLeftTop;
	private boolean dragRightTop;
	private boolean dragRightBottom;
	private boolean dragLeftBottom;

	private void checkCorner(float x, float y) {
		// Every flag is cleared first, so a corner from the last gesture never carries into a
		// touch that misses all handles.
		dragLeftTop = false;
		dragRightTop = false;
		dragRightBottom = false;
		dragLeftBottom = false;
		cornerTouched = false;
		// The checks run in the order top-left, top-right, bottom-right, bottom-left, and the
		// first hit wins if handles overlap.
		if (cropBorder.hitTopLeft(x, y)) {
			dragLeftTop = true;
			cornerTouched = true;
		} else if (cropBorder.hitTopRight(x, y)) {
			dragRightTop = true;
			cornerTouched = true;
		} else if (cropBorder.hitBottomRight(x, y)) {
			dragRightBottom = true;
			cornerTouched = true;
		} else if (cropBorder.hitBottomLeft(x, y)) {
			dragLeftBottom = true;
			cornerTouched = true;
		}
	}

	/**
	 * 手指拖拽某个角
	 * 
	 * @param motionX
	 * @param motionY
	 * @return 事件是否已被处理；拖动方向不符时也视为已处理
	 */
	private boolean dragCorner(float motionX, float motionY) {
		// Returns true whenever a corner is flagged, even when the move is rejected, so
		// onTouchEvent moves the whole rectangle only for touches that began off the handles.
		boolean isEventUsed = false;
		CropLayoutParams lp = (CropLayoutParams) imageView.getLayoutParams();

		float deltaX = motionX - lastX;
		float deltaY = motionY - lastY;

		if (dragLeftTop) {
			if (isMoveAllowed(deltaX, deltaY)) {
				if (freeMode == false) {
					// In locked mode, x follows y so the corner slides along the diagonal.
					deltaX = deltaY * aspectRatio;
				}
				float targetX = cropRect.left + deltaX;
				float targetY = cropRect.top + deltaY;
				// Clamps the left edge between the image's left side and minSize short of the
				// right edge; with left=100, right=300, minSize 40 and deltaX 200, deltaX becomes
				// 160.
				if (targetX < lp.offsetX) {
					deltaX = lp.offsetX - cropRect.left;
				} else if (targetX > cropRect.right - minSize) {
					deltaX = cropRect.right - minSize - cropRect.left;
				}
				if (targetY < lp.offsetY) {
					deltaY = lp.offsetY - cropRect.top;
				} else if (targetY > cropRect.bottom - minSize) {
					deltaY = cropRect.bottom - minSize - cropRect.top;
				}
				if (freeMode == false) {
					// Clamping may have cut one axis, so both deltas fall back to the shorter of
					// the two to keep the ratio; with ratio 1, deltaX -20 and deltaY -30, deltaY
					// becomes -20.
					if (Math.abs(deltaX) > Math.abs(deltaY) * aspectRatio) {
						deltaX = deltaY * aspectRatio;
					} else {
						deltaY = deltaX / aspectRatio;
					}
				}
				cropRect.left += deltaX;
				cropRect.top += deltaY;

				isEventUsed = true;
			} else {
				// A rejected direction still counts as handled, so the rectangle does not slide as
				// a whole.
				return true;
			}
		} else if (dragRightTop) {
			if (isMoveAllowed(deltaX, deltaY)) {
				Log.e("CropImageView", "有效");
				if (freeMode == false) {
					// At the right-top corner, right grows as top shrinks, hence the negated y
					// delta.
					deltaX = -deltaY * aspectRatio;
				}
				float targetX = cropRect.right + deltaX;
				float targetY = cropRect.top + deltaY;
				if (targetX > lp.offsetX + lp.width) {
					deltaX = lp.offsetX + lp.width - cropRect.right;
				} else if (targetX < cropRect.left + minSize) {
					deltaX = cropRect.left + minSize - cropRect.right;
				}
				if (targetY < lp.offsetY) {
					deltaY = lp.offsetY - cropRect.top;
				} else if (targetY > cropRect.bottom - minSize) {
					deltaY = cropRect.bottom - minSize - cropRect.top;
				}
				if (freeMode == false) {
					if (Math.abs(deltaX) > Math.abs(deltaY) * aspectRatio) {
						deltaX = -deltaY * aspectRatio;
					} else {
						deltaY = -deltaX / aspectRatio;
					}
				}
				cropRect.right += deltaX;
				cropRect.top += deltaY;
				isEventUsed = true;
			} else {
				Log.e("CropImageView", "无效");
				return true;
			}
		} else if (dragRightBottom) {
			if (isMoveAllowed(deltaX, deltaY)) {
				Log.e("CropImageView", "有效");
				if (freeMode == false) {
					// The bottom-right corner moves right and bottom the same way, so x takes y's
					// sign like the top-left case.
					deltaX = deltaY * aspectRatio;
				}
				float targetX = cropRect.right + deltaX;
				float targetY = cropRect.bottom + deltaY;
				if (targetX > lp.offsetX + lp.width) {
					deltaX = lp.offsetX + lp.width - cropRect.right;
				} else if (targetX < cropRect.left + minSize) {
					deltaX = cropRect.left + minSize - cropRect.right;
				}
				if (targetY > lp.offsetY + lp.height) {
					deltaY = lp.offsetY + lp.height - cropRect.bottom;
				} else if (targetY < cropRect.top + minSize) {
					deltaY = cropRect.top + minSize - cropRect.bottom;
				}
				if (freeMode == false) {
					if (Math.abs(deltaX) > Math.abs(deltaY) * aspectRatio) {
						deltaX = deltaY * aspectRatio;
					} else {
						deltaY = deltaX / aspectRatio;
					}
				}
				cropRect.right += deltaX;
				cropRect.bottom += deltaY;
				isEventUsed = true;
			} else {
				Log.e("CropImageView", "无效");
				return true;
			}
		} else if (dragLeftBottom) {
			if (isMoveAllowed(deltaX, deltaY)) {

				Log.e("CropImageView", "有效");
				if (freeMode == false) {
					// At the left-bottom corner, left moves against bottom, so the y delta is
					// negated.
					deltaX = -deltaY * aspectRatio;
				}
				float targetX = cropRect.left + deltaX;
				float targetY = cropRect.bottom + deltaY;
				if (targetX < lp.offsetX) {
					deltaX = lp.offsetX - cropRect.left;
				} else if (targetX > cropRect.right - minSize) {
					deltaX = cropRect.right - minSize - cropRect.left;
				}
				if (targetY > lp.offsetY + lp.height) {
					deltaY = lp.offsetY + lp.height - cropRect.bottom;
				} else if (targetY < cropRect.top + minSize) {
					deltaY = cropRect.top + minSize - cropRect.bottom;
				}
				if (freeMode == false) {
					if (Math.abs(deltaX) > Math.abs(deltaY) * aspectRatio) {
						deltaX = -deltaY * aspectRatio;
					} else {
						deltaY = -deltaX / aspectRatio;
					}
				}
				cropRect.left += deltaX;
				cropRect.bottom += deltaY;
				isEventUsed = true;
			} else {
				Log.e("CropImageView", "无效");
				return true;
			}
		}

		// The border is redrawn only when the rectangle actually changed.
		if (isEventUsed == true) {
			cropBorder.invalidate();
		}
		return isEventUsed;
	}

	/**
	 * Moves the rectangle without resizing it, cutting each delta so no edge leaves the laid-out
	 * image; with right at 590, image right at 610 and deltaX 50, deltaX becomes 20.
	 */
	private boolean moveCropRect(float motionX, float motionY) {
		CropLayoutParams lp = (CropLayoutParams) imageView.getLayoutParams();
		float deltaX = motionX - lastX;
		float deltaY = motionY - lastY;

		if (deltaX > 0) {
			if (cropRect.right + deltaX >= lp.offsetX + lp.width) {
				deltaX = lp.offsetX + lp.width - cropRect.right;
			}
		} else {
			if (cropRect.left + deltaX < lp.offsetX) {
				deltaX = lp.offsetX - cropRect.left;
			}
		}

		if (deltaY > 0) {
			if (cropRect.bottom + deltaY >= lp.offsetY + lp.height) {
				deltaY = lp.offsetY + lp.height - cropRect.bottom;
			}
		} else {
			if (cropRect.top + deltaY < lp.offsetY) {
				deltaY = lp.offsetY - cropRect.top;
			}
		}

		cropRect.left += deltaX;
		cropRect.right += deltaX;

		cropRect.bottom += deltaY;
		cropRect.top += deltaY;

		cropBorder.invalidate();
		// Always reports the event as used.
		return true;
	}

	/**
	 * 保存截取到的图片
	 */
	public void saveCrop() {
		CropLayoutParams lp = (CropLayoutParams) imageView.getLayoutParams();

		// On-screen pixels per image pixel; a 1200-wide image shown 600 wide gives 0.5.
		float viewWHParam = lp.width * 1f / viewWidth;

		int tmpleft;
		// When the crop begins at or left of the image, reading starts at image column 0;
		// otherwise, with left=110 and offsetX=10, it starts at (110-10)/0.5=200.
		if (lp.offsetX >= cropRect.left) {
			tmpleft = 0;
		} else {
			tmpleft = (int) ((cropRect.left - lp.offsetX) / viewWHParam);
		}

		int tmptop;
		if (lp.offsetY <= cropRect.top) {
			tmptop = (int) ((cropRect.top - lp.offsetY) / viewWHParam);
		} else {
			tmptop = 0;
		}

		int tmpright;
		// tmpright and tmpbottom are the width and height of the source region, added to tmpleft
		// and tmptop below, and limited to the image size.
		if (lp.width <= cropRect.width()) {
			tmpright = viewWidth;
		} else {
			tmpright = Math.min(viewWidth,
					(int) (cropRect.width() / viewWHParam));
		}

		int tmpbottom = Math.min(viewHeight,
				(int) (cropRect.height() / viewWHParam));

		int left;
		int width;
		// Any part of the crop that lies left of the image becomes a gap in the output, so the
		// image is drawn shifted right by that gap.
		if (lp.offsetX >= cropRect.left) {
			left = (int) ((lp.offsetX - cropRect.left) / viewWHParam);
			width = (int) (lp.width / viewWHParam);
		} else {
			width = (int) (cropRect.width() / viewWHParam);
			left = 0;
		}
		int height = (int) (cropRect.height() / viewWHParam);

		// CropActivity.cropBitmap must hold the source image when this runs; the field is then
		// replaced by the output bitmap.
		Bitmap tmp = CropActivity.cropBitmap;
		// Output size is the crop rectangle in image pixels; a 400x400 rectangle at scale 0.5
		// gives 800x800.
		CropActivity.cropBitmap = Bitmap
				.createBitmap(((int) (cropRect.width() / viewWHParam)),
						((int) (cropRect.height() / viewWHParam)),
						Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(CropActivity.cropBitmap);
		// White shows wherever the crop extends past the image.
		canvas.drawColor(0xFFFFFFFF);
		RectF to = new RectF(left, 0, width + left, 0 + height);

		Rect src = new Rect(tmpleft, tmptop, tmpright + tmpleft, tmpbottom + tmptop);
		canvas.drawBitmap(tmp, src, to, null);

		// Writes the result as personal_head_img_custom.png in UserInfoActivity.TMP_DIR.
		Utils2.saveBitmap(UserInfoActivity.TMP_DIR,
				"personal_head_img_custom.png", CropActivity.cropBitmap);
		// Both bitmaps are recycled after saving, so CropActivity.cropBitmap points at a recycled
		// bitmap and needs a new source before another save.
		tmp.recycle();
		CropActivity.cropBitmap.recycle();
		System.gc();
		touchCount = 0;
	}

	/**
	 * Must run before the first layout, because onLayout finds the image child by this reference
	 * and sizes it from w and h.
	 */
	public void setImageView(ImageView imageView, int w, int h) {
		setBackgroundColor(0xFF000000);
		this.imageView = imageView;
		this.viewWidth = w;
		this.viewHeight = h;
		imageRatio = viewWidth * 1f / viewHeight;
	}

	public void setCropBorder(HighlightView cropBorder) {
		this.cropBorder = cropBorder;
		// Tying minSize to the handle size stops dragged corners from passing through each other.
		minSize = cropBorder.getHandleSize();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		super.onLayout(changed, l, t, r, b);
		int count = getChildCount();
		for (int i = 0; i < count; ++i) {
			View child = getChildAt(i);
			// Every child must carry CropLayoutParams, because the cast fails for any other kind.
			CropLayoutParams lp = (CropLayoutParams) child.getLayoutParams();

			// The border covers the whole view, so its coordinates match cropRect's.
			if (child == cropBorder) {
				lp.offsetX = 0;
				lp.offsetY = 0;
				lp.width = r - l;
				lp.height = b - t;
			}

			// Placement runs only on the first pass and needs cropBorder set, since the new
			// rectangle is handed to it.
			if (child == imageView && needsLayout) {
				layoutImage(lp, l, t, r, b);
				needsLayout = false;
				updateCropRect(lp);
				cropBorder.setCropRect(cropRect);
				Log.e("CropImageView", "布局=h" + lp.height + " w=" + lp.width);
			}
			child.layout(lp.offsetX, lp.offsetY, lp.offsetX + lp.width,
					lp.offsetY + lp.height);
		}

		this.invalidate();
	}

	/*
	 * @see android.view.View#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		final float x = event.getX();
		final float y = event.getY();

		// Masking removes the pointer index, so secondary-pointer actions fall through unhandled.
		switch (action & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN :
				touchReleased = false;
				touchMoved = false;
				lastX = x;
				lastY = y;

				// Whether a gesture resizes or moves the rectangle is decided once, on the down
				// event.
				checkCorner(x, y);
				break;

			case MotionEvent.ACTION_MOVE :
				CropLayoutParams imageLayoutParams = (CropLayoutParams) imageView
						.getLayoutParams();

				// A corner drag takes priority; only when no corner is flagged does the rectangle
				// move as a whole.
				if (!dragCorner(x, y)) {
					moveCropRect(x, y);
				}
				lastX = x;
				lastY = y;
				break;

			case MotionEvent.ACTION_UP :
				touchReleased = true;
				break;

			case MotionEvent.ACTION_CANCEL :
				break;
		}

		// Always consuming the event keeps later move and up events coming to this view.
		return true;
	}

}
