/*
 * Shows a vertical stack of advert cards that the user drags up or down to switch between. Each
 * entry of mMoneyLists is a MoneyLockBean holding an item, a show bitmap and a blurred copy of it.
 * Images are requested through AsyncImageLoader for a window around the current index, and each is
 * blurred in a Runnable handed to ThreadUtil.execute. A drag moves mPreRect or mShowRect; on
 * release a ValueAnimator settles that rect, and onAnimationFinish then shifts mCurrentIndex and
 * resets the rects. onDraw paints the blurred frame around the card, then the card images clipped
 * to their visible parts, then a shadow; every drawing and gesture calculation is relative to
 * mCardRect, which onLayout derives.
 */
package com.baidu.passwordlock.moneylock.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.manager.AsyncImageLoader;
import com.baidu.screenlock.core.common.model.HuiAdvertItem;
import com.nd.hilauncherdev.common.util.DisplayUtils;
import com.nd.hilauncherdev.common.util.ThreadUtil;
import com.nd.hilauncherdev.launcher.LauncherAnimationHelp;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * 封装所有的赚钱锁屏逻辑
 */
public class MoneyLockLayout extends ViewGroup {
    protected static final String TAG = MoneyLockLayout.class.getSimpleName();
    /**
     * Fling threshold in pixels per second, the unit produced by computeCurrentVelocity(1000) in
     * calculateVelocityY. A release faster than this switches cards however far the card was
     * dragged.
     */
    private final static int Y_VEL = 2000;
    private final static long DURATION_TIME = 200;
    /**
     * Highest shadow opacity as a fraction: 0.4 * 255 gives a paint alpha of 102. That value is
     * set in initView and reached again at the end of each settle animation.
     */
    private final static float MAX_ALPHA_SHADOW = 0.4f;
    /**
     * Maps a MoneyLockBean to a WeakReference to its blurred bitmap, so this map keeps neither the
     * key nor the cached bitmap alive. It is filled by getBlurBitmap(MoneyLockBean).
     */
    private WeakHashMap mBlurCaches;
    /**
     * Alpha paints for the blurred frame of the previous, current and next card. updateBlurAlpha
     * cross-fades them while a rect moves, and onAnimationFinish resets them to 0, 255 and 0.
     */
    private Paint mPreBlurPaint, mShowBlurPaint, mNextBlurPaint;
    // 当前选中的
    private int mCurrentIndex;
    private ImageView mArrowUp, mArrowDown;
    private MoneyDateLayout mDateLayout;
    private int mArrowHeight;
    private VelocityTracker mVelocityTracker;
    /**
     * True from an accepted ACTION_DOWN inside the card until ACTION_UP or ACTION_CANCEL. It
     * decides which blurred neighbours drawBlur paints and stops onLayout from resetting mShowRect
     * during a drag.
     */
    private boolean mIsTouchDown;
    /**
     * mTouchY follows the finger in whole-pixel steps, while mDownY stays at the touch-down
     * position. Their difference tells drawBlur which way the finger has gone.
     */
    private float mTouchY, mDownY;
    /** 根据现在的ui设计图,card的宽高是一个固定的比例值. */
    private final static float SCALE_SIZE = 0.5848546f;
    private int mCardWidth, mCardHeight;
    /**
     * Resting position of the card, rebuilt in every onLayout; the moving rects are clamped
     * against it and reset to it.
     */
    Rect mCardRect = new Rect(); // 正在显示的redpacket
    // 上、中、列表rect
    private Rect mPreRect, mShowRect, mNextRect, mRect, mShadowRect;
    /**
     * Scratch rects reused by every get...SrcRect and get...DesRect helper. Each helper overwrites
     * and returns the same object, so a result stays valid only until the next helper of the same
     * kind runs.
     */
    private Rect mSrcRect, mDesRect;
    private MoneySwitchLayout mSwitchLayout;

    private Bitmap mShadowBitmap;

    /**
     * Every reader casts the elements to MoneyLockBean, so anything stored here must be one.
     */
    List mMoneyLists = new ArrayList(); // 列表数据,

    /**
     * Holds mPreRect or mShowRect while a drag or settle animation runs, and is null before the
     * first touch.
     */
    Rect mMovingRect; // 当前移动的rect对象.
    Paint mShadowPaint;

    /**
     * A new animator is created on each release; isAnimating reads its started state to block new
     * drags and to change what is drawn.
     */
    private ValueAnimator mAnimator;
    private AsyncImageLoader mImageLoader = new AsyncImageLoader();

    public MoneyLockLayout(Context context) {
        this(context, null);
    }

    /**
     * defStyle is not used; construction goes through the two-argument constructor.
     */
    public MoneyLockLayout(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    public MoneyLockLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        mPreRect = new Rect();
        mShowRect = new Rect();
        mNextRect = new Rect();
        mRect = new Rect();
        mSrcRect = new Rect();
        mDesRect = new Rect();
        mShadowRect = new Rect();

        mPreBlurPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mShowBlurPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mNextBlurPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        mBlurCaches = new WeakHashMap();

        // ViewGroup skips onDraw by default, and clearing this flag is what lets the cards and
        // blur be painted.
        setWillNotDraw(false);
        setBackgroundColor(Color.BLACK);
        // initialize data;
        initView();
    }

    /**
     * 获取y轴上的手速度.
     *
     * @return
     */
    private int calculateVelocityY() {
        // Converts the tracked movement to pixels per second, then recycles the tracker and clears
        // the field so that onTouchEvent obtains a fresh one for the next gesture. The tracker
        // must exist on entry; onTouchEvent creates it before handling any action.
        final VelocityTracker velocityTracker = mVelocityTracker;
        velocityTracker.computeCurrentVelocity(1000);
        int velocityY = (int) velocityTracker.getYVelocity();
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
        return velocityY;
    }

    /**
     * 检查指定列表指定下标的模糊图片是否存在
     *
     * @param index 指定的下标
     * @return 存在返回 true, 否则返回false
     */
    private boolean checkBlurBitmapOfIndex(final int index) {
        boolean isExist = false;
        // The index is range-checked first, so a neighbour such as mCurrentIndex - 1 at index 0
        // simply reports false.
        if (index >= 0 && index <= mMoneyLists.size() - 1 && mMoneyLists.get(index) != null
                && ((MoneyLockBean) mMoneyLists.get(index)).blurBitmap != null)
            isExist = true;

        return isExist;
    }

    /**
     * 检查指定列表指定下标的图片是否存在
     *
     * @param index 指定的下标
     * @return 存在返回 true, 否则返回false
     */
    private boolean checkPicBitmapOfIndex(final int index) {
        boolean isExist = false;

        if (index >= 0 && index <= mMoneyLists.size() - 1 && mMoneyLists.get(index) != null
                && ((MoneyLockBean) mMoneyLists.get(index)).showBitmap != null)
            isExist = true;

        return isExist;
    }

    /**
     * 绘制模糊
     *
     * @param canvas
     */
    private void drawBlur(Canvas canvas) {
        // draw blur
        getHitRect(mRect);

        // 上拉中或者动画中
        if ((mIsTouchDown && mTouchY - mDownY > 0) || isAnimating()) {
            // mRect, the view's hit rect, is the full-size frame that the blur strips are scaled
            // against. The previous card's blur is drawn while the finger is below its touch-down
            // point, the next card's while it is above, and both during the settle animation. The
            // current card's blur is drawn last, so its paint lies on top.
            Bitmap topBitmap = getBlurBitmap(mCurrentIndex - 1);
            if (topBitmap != null) {
                drawBlur(canvas, topBitmap, mPreBlurPaint);
            }
        }
        // 下拉中或者动画中
        if ((mIsTouchDown && mTouchY - mDownY < 0) || isAnimating()) {
            Bitmap bottomBitmap = getBlurBitmap(mCurrentIndex + 1);
            if (bottomBitmap != null) {
                drawBlur(canvas, bottomBitmap, mNextBlurPaint);
            }
        }
        // 绘制这个界面切换的动画中保持的那张模糊图,赋值是给定上面两个界面的
        Bitmap mShowBitmap = getBlurBitmap(mCurrentIndex);
        if (mShowBitmap != null) {
            drawBlur(canvas, mShowBitmap, mShowBlurPaint);
        }
    }

    /**
     * Paints the bitmap as four strips framing mCardRect: full-width strips above and below the
     * card, and card-high strips to its left and right. Each strip takes the matching fraction of
     * the bitmap, so the blur looks like one full-view image with the card cut out.
     */
    private void drawBlur(Canvas canvas, Bitmap bitmap, Paint alphaPaint) {
        // top rect
        canvas.drawBitmap(bitmap, getTopSrcRect(bitmap), getTopDesRect(),
                alphaPaint);
        // left rect
        canvas.drawBitmap(bitmap, getLeftSrcRect(bitmap), getLeftDesRect(),
                alphaPaint);
        // right rect
        canvas.drawBitmap(bitmap, getRightSrcRect(bitmap), getRightDesRect(),
                alphaPaint);
        // bottom
        canvas.drawBitmap(bitmap, getBottomSrcRect(bitmap),
                getBottomDesRect(), alphaPaint);
    }

    /**
     * 绘制阴影
     *
     * @param canvas
     */
    private void drawShadow(Canvas canvas) {
        // The shadow is stretched over the switch layout's bounds; whether it shows depends only
        // on mShadowPaint's alpha.
        if (mShadowBitmap != null)
            canvas.drawBitmap(mShadowBitmap, null, mShadowRect, mShadowPaint);
    }

    /**
     * 绘制背景
     *
     * @param canvas
     */
    private void drawWallPaper(Canvas canvas) {
        // The next card is drawn first so that the current card and then the previous card paint
        // over it as they slide. It is skipped while mShowRect rests on mCardRect, where it would
        // be fully hidden.
        Bitmap nextBitmap = getPictureBitmap(mCurrentIndex + 1);
        if (nextBitmap != null) {
            if (!mShowRect.equals(mCardRect)) {// 在动画中或者手势移动中下一张才绘制
                canvas.drawBitmap(nextBitmap, getNextSrcRect(nextBitmap),
                        getNextDesRect(), null);
            }
        }

        Bitmap showBitmap = getPictureBitmap(mCurrentIndex);
        // show rect
        if (showBitmap != null) {
            // A current card pushed fully above the view has nothing to draw. When it is partly
            // off the top, or partly covered by the previous card sliding down, only its lower
            // visible part is drawn, cropped from the bottom of the bitmap; otherwise the whole
            // bitmap fills mShowRect.
            if (mShowRect.bottom > 0) {
                if (mShowRect.top < 0 || mPreRect.bottom > mShowRect.top) {
                    canvas.drawBitmap(showBitmap, getShowSrcRect(showBitmap),
                            getShowDesRect(), null);
                } else {
                    canvas.drawBitmap(showBitmap, null, mShowRect, null);
                }
            }
        }

        Bitmap preBitmap = getPictureBitmap(mCurrentIndex - 1);
        if (preBitmap != null) {// 绘制上一张
            // The previous card is drawn only once its bottom is at or below the view's top; the
            // helpers clip away the part above 0.
            if (mPreRect.bottom >= 0) {
                canvas.drawBitmap(preBitmap, getPreSrcRect(preBitmap.getWidth(), preBitmap.getHeight(), mPreRect),
                        getPreDesRect(mPreRect), null);
            }
        }
    }

    /**
     * 获取指定下标的模糊图片
     *
     * @param index 指定的下标
     * @return 指定下标对应的模糊图, 如果没有, 则返回null
     */
    private Bitmap getBlurBitmap(final int index) {
        // Reads the blurred copy already stored on the bean; getBlurBitmap(MoneyLockBean) produces
        // that copy after an image loads.
        Bitmap bitmap = null;
        if (checkBlurBitmapOfIndex(index)) {
            bitmap = ((MoneyLockBean) mMoneyLists.get(index)).blurBitmap;
        }
        return bitmap;
    }

    /**
     * Bottom strip of the blur frame, from the card's bottom down to the bottom of the view.
     */
    private Rect getBottomDesRect() {
        mDesRect.left = mRect.left;
        mDesRect.top = mCardRect.bottom;
        mDesRect.right = mRect.right;
        mDesRect.bottom = mRect.bottom;
        return mDesRect;
    }

    /**
     * Maps the card's bottom onto the bitmap proportionally. Example: a card bottom of 1400 in a
     * 1600-pixel view with a 400-pixel bitmap gives a source top of 1400 / 1600 * 400 = 350.
     */
    private Rect getBottomSrcRect(Bitmap bitmap) {
        mSrcRect.left = 0;
        mSrcRect.top = (int) (1 * mCardRect.bottom / (float) mRect.height() * bitmap.getHeight());
        mSrcRect.right = bitmap.getWidth();
        mSrcRect.bottom = bitmap.getHeight();
        return mSrcRect;
    }

    /**
     * Left strip, from the view's left edge to the card's left edge across the card's height.
     */
    private Rect getLeftDesRect() {
        mDesRect.left = mRect.left;
        mDesRect.top = mCardRect.top;
        mDesRect.right = mCardRect.left;
        mDesRect.bottom = mCardRect.bottom;
        return mDesRect;
    }

    /**
     * Each card edge is scaled by the bitmap-to-view ratio: widths on x, heights on y. Example: a
     * card left of 182 in a 1080-wide view with a 270-wide bitmap maps to 182 / 1080 * 270 = 45.5,
     * truncated to 45.
     */
    private Rect getLeftSrcRect(Bitmap bitmap) {
        mSrcRect.left = 0;
        mSrcRect.top = (int) (1 * mCardRect.top / (float) mRect.height() * bitmap.getHeight());
        mSrcRect.right = (int) (1 * mCardRect.left / (float) mRect.width() * bitmap.getWidth());
        mSrcRect.bottom = (int) (1 * mCardRect.bottom / (float) mRect.height() * bitmap.getHeight());
        return mSrcRect;
    }

    /**
     * 获取指定下标对应的数据
     *
     * @param index 指定的下标
     * @return 指定下标对应的数据, 如果找不到, 则返回null
     */
    private MoneyLockBean getMoneyBean(final int index) {
        // Returns null for an empty list or an out-of-range index instead of throwing, so
        // onAnimationFinish and the image callback can pass any index.
        MoneyLockBean itemBean = null;
        if (mMoneyLists == null || mMoneyLists.size() == 0) {
            return null;
        } else if (index >= 0 && index < mMoneyLists.size()) {
            itemBean = (MoneyLockBean) mMoneyLists.get(index);
        }
        return itemBean;
    }

    /**
     * Visible part of the next card: it starts where the sliding current card ends, or at the next
     * card's own top if that is lower.
     */
    private Rect getNextDesRect() {
        mDesRect.left = mNextRect.left;
        mDesRect.top = Math.max(mNextRect.top, mShowRect.bottom);
        mDesRect.right = mNextRect.right;
        mDesRect.bottom = mNextRect.bottom;
        return mDesRect;
    }

    /**
     * Takes the bottom slice of the bitmap in proportion to how much of the next card is
     * uncovered. Example: a next rect from 200 to 1000 (height 800) with the current card's bottom
     * at 600 leaves 400 visible, so the source top is H - H * 400 / 800 = H / 2.
     */
    private Rect getNextSrcRect(Bitmap bitmap) {
        mSrcRect.left = 0;
        mSrcRect.top = (int) (bitmap.getHeight() - (bitmap.getHeight()
                * (mNextRect.bottom - Math.max(mShowRect.bottom, mNextRect.top)) * 1.0f / (mNextRect
                .height())));
        mSrcRect.right = bitmap.getWidth();
        mSrcRect.bottom = bitmap.getHeight();
        return mSrcRect;
    }

    /**
     * 获取指定下标的图片
     *
     * @param index 指定的下标
     * @return 指定下标对应的图片, 如果找不到, 则返回null
     */
    private Bitmap getPictureBitmap(final int index) {
        Bitmap bitmap = null;
        if (checkPicBitmapOfIndex(index)) {
            bitmap = ((MoneyLockBean) mMoneyLists.get(index)).showBitmap;
        }
        return bitmap;
    }

    /**
     * Clips the previous card at the view's top edge; the part still above 0 is not drawn.
     */
    private Rect getPreDesRect(Rect preRect) {
        mDesRect.left = preRect.left;
        mDesRect.top = Math.max(0, preRect.top);
        mDesRect.right = preRect.right;
        mDesRect.bottom = preRect.bottom;
        return mDesRect;
    }

    /**
     * Returns null unless the rect's bottom is below 0. The visible height is bottom - max(0,
     * top), and that fraction is taken from the bitmap's bottom. Example: a 1000-high rect from
     * -750 to 250 shows 250 pixels, so a 400-high bitmap gives a source top of 400 - 400 * 250 /
     * 1000 = 300.
     */
    private Rect getPreSrcRect(final int width, final int height, Rect preRect) {
        Rect srcRect = null;
        if (mSrcRect != null && preRect != null && preRect.bottom > 0) {
            mSrcRect.left = 0;
            mSrcRect.top = height - (int) (height * (preRect.bottom - Math.max(0, preRect.top)) * 1.0f / preRect.height());
            mSrcRect.right = width;
            mSrcRect.bottom = height;
            srcRect = mSrcRect;
        }
        return srcRect;
    }

    private Rect getRightDesRect() {
        mDesRect.left = mCardRect.right;
        mDesRect.top = mCardRect.top;
        mDesRect.right = mRect.right;
        mDesRect.bottom = mCardRect.bottom;
        return mDesRect;
    }

    private Rect getRightSrcRect(Bitmap bitmap) {
        mSrcRect.left = (int) (1 * mCardRect.right / (float) mRect.width() * bitmap.getWidth());
        mSrcRect.top = (int) (1 * mCardRect.top / (float) mRect.height() * bitmap.getHeight());
        mSrcRect.right = bitmap.getWidth();
        mSrcRect.bottom = (int) (1 * mCardRect.bottom / (float) mRect.height() * bitmap.getHeight());
        return mSrcRect;
    }

    /**
     * Only called when mShowRect's top is above 0 or covered by mPreRect; otherwise top would keep
     * whatever an earlier helper left in the shared mDesRect. A top above 0 is clipped to 0, and
     * an overlap starts at the previous card's bottom.
     */
    private Rect getShowDesRect() {
        mDesRect.left = mShowRect.left;
        if (mShowRect.top < 0) {
            mDesRect.top = 0;
        } else if (mPreRect.bottom > mShowRect.top) {
            mDesRect.top = mPreRect.bottom;
        }
        mDesRect.right = mShowRect.right;
        mDesRect.bottom = mShowRect.bottom;
        return mDesRect;
    }

    /**
     * Mirrors getShowDesRect. Example: a show rect from -300 to 500 (height 800) shows 500 pixels,
     * so an 800-high bitmap gives a source top of 800 - 800 * 500 / 800 = 300.
     */
    private Rect getShowSrcRect(Bitmap bitmap) {
        mSrcRect.left = 0;
        if (mShowRect.top < 0) {
            mSrcRect.top = (int) (bitmap.getHeight() - (bitmap.getHeight() * mShowRect.bottom
                    * 1.0f / mShowRect.height()));
        } else if (mPreRect.bottom > mShowRect.top) {
            mSrcRect.top = (int) (bitmap.getHeight() - (bitmap.getHeight() * (mShowRect.bottom
                    - mPreRect.bottom) * 1.0f / mShowRect.height()));
        }
        mSrcRect.right = bitmap.getWidth();
        mSrcRect.bottom = bitmap.getHeight();
        return mSrcRect;
    }

    private Rect getTopDesRect() {
        mDesRect.left = mRect.left;
        mDesRect.top = mRect.top;
        mDesRect.right = mRect.right;
        mDesRect.bottom = mCardRect.top;
        return mDesRect;
    }

    private Rect getTopSrcRect(Bitmap bitmap) {
        mSrcRect.left = 0;
        mSrcRect.top = 0;
        mSrcRect.right = bitmap.getWidth();
        mSrcRect.bottom = (int) (1 * mCardRect.top / (float) mRect.height() * bitmap.getHeight());
        return mSrcRect;
    }

    private void initView() {
        // The children are added below in this order, which is the child order that onMeasure and
        // onLayout iterate over.
        mDateLayout = new MoneyDateLayout(getContext());
        mArrowUp = new ImageView(getContext());
        mArrowDown = new ImageView(getContext());


        // bottom item
        mSwitchLayout = new MoneySwitchLayout(getContext());
        // Left and right selections from the switch layout come back through mSwitchCallback to
        // the overridable hooks.
        mSwitchLayout.setCallback(mSwitchCallback);

        mShadowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bd_l_cha_menu_shadow);
        mShadowPaint.setAlpha((int) (1 * MAX_ALPHA_SHADOW * 255));

        // At rest only the current card's blur is visible; the neighbour paints fade in as a card
        // is dragged.
        mPreBlurPaint.setAlpha(0);
        mNextBlurPaint.setAlpha(0);

        mArrowUp.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mArrowDown.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mArrowUp.setImageResource(R.drawable.zns_money_lock_slide_arrow_up);
        mArrowDown.setImageResource(R.drawable.zns_money_lock_slide_arrow_down);

        addView(mArrowUp);
        addView(mArrowDown);
        addView(mDateLayout);
        addView(mSwitchLayout);

        mArrowUp.setVisibility(ImageView.INVISIBLE);

        mArrowHeight = DisplayUtils.dipToPx(getContext(), 25);

        setWillNotDraw(false);
    }

    /**
     * 判断动画是否正处于正在开始的阶段
     *
     * @return 已经开始了返回 true, 否则返回false
     */
    private boolean isAnimating() {
        // isStarted stays true from start() until the animation ends, so the whole settle period
        // counts as animating.
        return mAnimator != null && mAnimator.isStarted();
    }

    /**
     * 更换bitmap.
     */
    private void loadNextPic() {
        // Called before mCurrentIndex advances; afterwards the loaded window runs from the new
        // index - 2 to the new index + 2. Example: moving from 4 to 5 frees index 2 and loads 7,
        // leaving 3 to 7. Nothing is freed or loaded when index + 3 is past the end of the list.
        int index = mCurrentIndex + 3;
        Log.e(TAG, "index = " + index);
        if (index <= mMoneyLists.size() - 1) {// 大于maxsize的不设置.
            // 释放 mCurrentIndex - 2 的bitmap
            if (mCurrentIndex >= 2) {
                ((MoneyLockBean) mMoneyLists.get(mCurrentIndex - 2)).blurBitmap = null;
                ((MoneyLockBean) mMoneyLists.get(mCurrentIndex - 2)).showBitmap = null;
            }
            // 加载 mCurrentIndex + 3 的bitmap
            if (index >= 0 && index <= mMoneyLists.size() - 1)
                loadPicOfIndex(index);
        }
    }

    /**
     * 用户加载指定列表下标对应的bitmap
     *
     * @param index 指定的下标
     */
    private void loadPicOfIndex(final int index) {
        if (index >= 0 && index <= mMoneyLists.size() - 1) {
            MoneyLockBean itemBean = ((MoneyLockBean) mMoneyLists.get(index));
            // An entry with no item or an empty picture address is left without bitmaps.
            if (itemBean.item != null) {
                // 判断图片地址是否为空
                if (TextUtils.isEmpty(itemBean.item.adPicture)) {
                    // do noting
                } else {
                    // 不为空，则从加载于网络图片
                    Drawable drawable = mImageLoader.loadDrawable(itemBean.item.adPicture, new MyImageLoaderCallback(this, index));
                    // When the loader returns a cached drawable, it is applied at once; otherwise
                    // MyImageLoaderCallback applies it later.
                    if (null != drawable) {// 如果已经被缓存
                        onImageLoaded(drawable, index);
                    }
                }
            }
        }
    }

    /**
     * 加载前一章背景图，并且对背景图进行模糊处理
     */
    private void loadPrePic() {
        // Backward counterpart of loadNextPic, called before mCurrentIndex goes down. Example:
        // moving from 5 to 4 frees index 7 and loads 2, leaving 2 to 6.
        int index = mCurrentIndex - 3;
        Log.e(TAG, "index = " + index);
        if (index >= 0) {// 小于0的不设置.
            // 释放 mCurrentIndex + 2 的bitmap
            if (mCurrentIndex < mMoneyLists.size() - 2) {
                ((MoneyLockBean) mMoneyLists.get(mCurrentIndex + 2)).blurBitmap = null;
                ((MoneyLockBean) mMoneyLists.get(mCurrentIndex + 2)).showBitmap = null;
            }
            // 加载 mCurrentIndex - 3 的bitmap
            if (index >= 0 && index <= mMoneyLists.size() - 1)
                loadPicOfIndex(index);
        }
    }

    /**
     * 处理用户上下滑动.
     *
     * @param offsetY
     */
    private void onActionMove(int offsetY) {
        // A negative offset means the finger moved up. Going up, a partly lowered previous card is
        // pushed back first, clamped so its bottom stops at 0; otherwise the current card moves up
        // unless it is the last. Going down, a raised current card returns first, clamped at
        // mCardRect.bottom; otherwise the previous card comes down unless the index is 0. Example:
        // a previous card with bottom 40 and an offset of -60 moves by only -40.
        Rect movingRect = null;
        int offset = offsetY;
        if (offset < 0) {
            if (mCurrentIndex != 0 && mPreRect.bottom > 0) {
                offset = Math.max(-mPreRect.bottom, offset);
                movingRect = mPreRect;
            } else if (mCurrentIndex != mMoneyLists.size() - 1) {
                movingRect = mShowRect;
            }
        } else if (offset > 0) {
            if (mShowRect.bottom < mCardRect.bottom) {
                offset = Math.min(mCardRect.bottom - mShowRect.bottom, offset);
                movingRect = mShowRect;
            } else if (mCurrentIndex != 0) {
                movingRect = mPreRect;
            }
        }
        if (movingRect != null) {
            mMovingRect = movingRect;
            // The moved rect takes the card's left and right and shifts top and bottom together,
            // so its height does not change.
            movingRect.set(mCardRect.left, movingRect.top + offset, mCardRect.right, movingRect.bottom + offset);
            updateBlurAlpha(movingRect);
        }

        invalidate();
        // The shadow stays hidden for the whole drag; the settle animation brings it back.
        if (mShadowPaint.getAlpha() != 0)
            mShadowPaint.setAlpha(0);
    }

    /**
     * 松手后,处理当前界面是动画.
     */
    private void onActionUp() {
        // A release is handled only once a move has picked mPreRect or mShowRect, and not while a
        // settle animation is already running.
        if (mMovingRect == null || (mMovingRect != mPreRect && mMovingRect != mShowRect))
            return;
        if (!isAnimating()) {
            performActionUp();
        }
    }

    /**
     * A current card that ended fully above the view (bottom 0) means a move to the next index. A
     * previous card resting on mCardRect.bottom means a move back. Any other end state is a snap
     * back and keeps the index. Rects and alphas then return to the resting arrangement that
     * drawing and the next drag expect.
     */
    final void onAnimationFinish() {
        Log.e(TAG, "finish animating");
        // 上划
        if (mShowRect.bottom == 0) {
            mCurrentIndex++;
            updateArrowVisibility(mCurrentIndex);

            MoneyLockBean itemBean = getMoneyBean(mCurrentIndex);
            if (itemBean != null) {
                mSwitchLayout.setMoneyLockItem(itemBean.item);
            }

            performOnPageSelect();
            // 下拉
        } else if (mPreRect.bottom == mCardRect.bottom) {
            mCurrentIndex--;
            updateArrowVisibility(mCurrentIndex);

            MoneyLockBean itemBean = getMoneyBean(mCurrentIndex);
            if (itemBean != null) {
                mSwitchLayout.setMoneyLockItem(itemBean.item);
            }

            performOnPageSelect();
        }

        mPreBlurPaint.setAlpha(0);
        mNextBlurPaint.setAlpha(0);
        mShowBlurPaint.setAlpha(255);

        // The previous card is parked right above the view with its bottom at 0; the next and
        // current cards both sit on the card.
        mPreRect.set(mCardRect.left, -mCardRect.bottom, mCardRect.right, 0);
        mShowRect.set(mCardRect);
        mNextRect.set(mCardRect);

        invalidate();
    }

    /**
     * 加载下来之后
     *
     * @param drawable
     * @param pageIndex
     */
    final void onImageLoaded(Drawable drawable, final int pageIndex) {
        // Drawables for indices no longer in the list, and any drawable that is not a
        // BitmapDrawable, are ignored. The plain bitmap is stored at once. The blur is made in a
        // Runnable, and then postInvalidate, which may be called from any thread, requests a
        // redraw.
        if (pageIndex >= 0 && pageIndex <= mMoneyLists.size() - 1
                && drawable != null && BitmapDrawable.class.isInstance(drawable)) {
            final MoneyLockBean itemBean = ((MoneyLockBean) mMoneyLists.get(pageIndex));
            itemBean.showBitmap = BitmapDrawable.class.cast(drawable).getBitmap();
            ThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // 模糊化也要增加index读取,截取和更改当前bitmap使用当前的id
                        itemBean.blurBitmap = getBlurBitmap(itemBean);
                        // update
                        postInvalidate();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 实际处理手动抬起手时候的还原或者切换操作.
     */
    private void performActionUp() {
        // Picks where the moved rect ends and animates its bottom there. A fling beyond Y_VEL, or
        // a drag past the card's vertical centre with no opposing velocity, completes the switch;
        // otherwise the rect returns. Example, card from 200 to 1000 (centre 600): a current card
        // released at bottom 550 with zero velocity goes to 0, while one at 650 slides back to
        // 1000.
        int endY = mCardRect.bottom;
        // Positive when the finger moves down.
        int velY = calculateVelocityY();

        if (mMovingRect == mPreRect && mCurrentIndex != 0) {
            // The previous card ends on mCardRect.bottom and becomes current; the picture three
            // before the current index is requested now.
            if (velY > Y_VEL || (velY >= 0 && mMovingRect.bottom > mCardRect.centerY())) {
                endY = mCardRect.bottom;
                // 指定大于0 的位置,当平移手势可以使用pre. 按照预设范围.
                loadPrePic();
            } else {
                endY = 0;
            }
        } else if (mCurrentIndex != mMoneyLists.size() - 1) {
            // The current card ends with its bottom at 0, fully above the view; the picture three
            // after the current index is requested now.
            if (velY < -Y_VEL || (velY <= 0 && mMovingRect.bottom < mCardRect.centerY())) {
                endY = 0;
                loadNextPic();
            } else {
                endY = mCardRect.bottom;
            }
        }
        mAnimator = ValueAnimator.ofInt(mMovingRect.bottom, endY);
        mAnimator.setDuration(DURATION_TIME);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                // Only the bottom edge is animated; the rect is rebuilt card-high above it.
                mMovingRect.set(mCardRect.left, ((Integer) animation.getAnimatedValue()).intValue() - mCardRect.height(), mCardRect.right, ((Integer) animation.getAnimatedValue()).intValue());
                updateBlurAlpha(mMovingRect);
                // The shadow fades back in with the animated fraction, from 0 to 102.
                mShadowPaint.setAlpha((int) (animation.getAnimatedFraction() * MAX_ALPHA_SHADOW * 255));
                invalidate();
            }
        });
        // The index changes in onAnimationFinish, after the rect has reached its end value.
        mAnimator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                onAnimationFinish();
            }
        });
        mAnimator.start();
    }

    /**
     * 处理页面切换
     */
    private void performOnPageSelect() {
        // An empty list reports nothing to the onPageSelect hook.
        if (mMoneyLists == null || mMoneyLists.size() == 0) return;
        MoneyLockBean item = (MoneyLockBean) mMoneyLists.get(mCurrentIndex);
        if (item != null) {
            onPageSelect(item.item);
        }
    }

    /**
     * 更新这三个操作rect的最初显示.
     */
    private void showPreNextCardView() {
        // reset
        mNextRect.set(mCardRect.left, mCardRect.top, mCardRect.right, mCardRect.bottom);
        // Lines up the neighbours before a drag: the next card under the current one, and the
        // previous card one card height above the view with its bottom at 0.
        mPreRect.set(mCardRect.left, -mCardRect.height(), mCardRect.right, 0);
    }

    /**
     * 更新箭头显示情况.
     *
     * @param index
     */
    private void updateArrowVisibility(int index) {
        // At index 0 only the up arrow is hidden, and at the last index only the down arrow; the
        // other arrow keeps its state. A one-item list hides both, and any middle index shows
        // both.
        if (index == 0)
            mArrowUp.setVisibility(ImageView.INVISIBLE);
        if (index == mMoneyLists.size() - 1)
            mArrowDown.setVisibility(ImageView.INVISIBLE);
        if (index != 0 && index != mMoneyLists.size() - 1) {
            mArrowUp.setVisibility(ImageView.VISIBLE);
            mArrowDown.setVisibility(ImageView.VISIBLE);
        }
    }

    /**
     * Cross-fades the blurred frames by how far the rect has travelled. For mPreRect the fraction
     * is its bottom over mCardRect.bottom; for mShowRect it is the distance it has moved up over
     * that same length. Example: mCardRect.bottom 1000 and mShowRect.bottom 600 give 0.4, so the
     * next blur gets alpha 102 and the current one 153.
     */
    final void updateBlurAlpha(Rect rect) {
        if (rect == mPreRect) {
            float coe = mPreRect.bottom * 1.0f / mCardRect.bottom;
            mPreBlurPaint.setAlpha((int) (coe * 255));
            mShowBlurPaint.setAlpha((int) ((1 - coe) * 255));
        } else if (rect == mShowRect) {
            float coe = (mCardRect.bottom - mShowRect.bottom) * 1.0f / mCardRect.bottom;
            mNextBlurPaint.setAlpha((int) (coe * 255));
            mShowBlurPaint.setAlpha((int) ((1 - coe) * 255));
        }
    }

    /**
     * 获取指定的图片的模糊图
     * @param moneyBean 指定的图片信息类
     * @return 对应的模糊图, 如果没有, 返回null
     */
    protected Bitmap getBlurBitmap(MoneyLockBean moneyBean) {
        // Reuses the cached blur while its weak reference still holds a bitmap; otherwise blurs
        // showBitmap again and caches the new result.
        Bitmap bitmap = null;
        WeakReference cached = (WeakReference) mBlurCaches.get(moneyBean);
        bitmap = cached == null ? null : (Bitmap) cached.get();
        if (bitmap == null) {
            bitmap = LauncherAnimationHelp.blurBitmap(getContext(), moneyBean.showBitmap, 3, 70);
            mBlurCaches.put(moneyBean, new WeakReference(bitmap));
        }
        return bitmap;
    }

    protected MoneyDateLayout getDateLayout() {
        return mDateLayout;
    }

    /**
     * The drawing order is the stacking order: blur frame first, card images over it, shadow last.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // draw blur
        drawBlur(canvas);

        //绘制墙纸
        drawWallPaper(canvas);

        // draw shadow
        drawShadow(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Centres the date layout at the top padding and puts the up arrow's bottom on the date
        // layout's bottom. The down arrow sits on the bottom padding, and the card-wide switch
        // layout sits directly above the down arrow. Any other child fills the given bounds.
        int count = getChildCount();

        int measureWidth = getMeasuredWidth();
        int measureHeight = getMeasuredHeight();

        int startX, startY, endX, endY;

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        for (int i = 0; i < count; i++) {
            View v = getChildAt(i);

            if (v == mDateLayout) {
                startX = measureWidth / 2 - mDateLayout.getMeasuredWidth() / 2;
                endX = startX + mDateLayout.getMeasuredWidth();
                startY = paddingTop;
                endY = startY + mDateLayout.getMeasuredHeight();
                mDateLayout.layout(startX, startY, endX, endY);
            } else if (v == mArrowUp) {
                startX = measureWidth / 2 - mArrowUp.getMeasuredWidth() / 2;
                startY = mDateLayout.getBottom() - mArrowUp.getMeasuredHeight();
                endX = startX + mArrowUp.getMeasuredWidth();
                endY = startY + mArrowUp.getMeasuredHeight();
                mArrowUp.layout(startX, startY, endX, endY);
            } else if (v == mArrowDown) {
                startX = measureWidth / 2 - mArrowDown.getMeasuredWidth() / 2;
                endY = measureHeight - paddingBottom;
                endX = startX + mArrowDown.getMeasuredWidth();
                startY = endY - mArrowDown.getMeasuredHeight();
                mArrowDown.layout(startX, startY, endX, endY);
            } else if (v == mSwitchLayout) {
                startX = measureWidth / 2 - mCardWidth / 2;
                endY = mArrowDown.getTop();
                endX = startX + mCardWidth;
                startY = endY - mSwitchLayout.getMeasuredHeight();
                mSwitchLayout.layout(startX, startY, endX, endY);
                mSwitchLayout.getHitRect(mShadowRect);
            } else {
                v.layout(l, t, r, b);
            }
        }
        // The card is centred horizontally and starts just below the up arrow.
        startX = measureWidth / 2 - mCardWidth / 2;
        startY = mArrowUp.getBottom();
        endX = startX + mCardWidth;
        endY = startY + mCardHeight;

        // During a drag or settle animation the moving mShowRect is left in place, and only
        // mCardRect is updated.
        if (!mIsTouchDown && !isAnimating()) {//不是触摸状态且不是动画切换状态
            mShowRect.set(startX, startY, endX, endY);
        }
        mCardRect.left = startX;
        mCardRect.top = startY;
        mCardRect.right = endX;
        mCardRect.bottom = endY;
    }

    protected void onLeftSelect(HuiAdvertItem item) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int heightSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();

        // The card height is what remains after the date layout and the down arrow, using their
        // measured heights at this point. Example: an inner height of 1600, a 300 date layout and
        // a 75 arrow give a card 1225 high and (int)(1225 * 0.5848546) = 716 wide.
        mCardHeight = heightSize - mDateLayout.getMeasuredHeight() - mArrowDown.getMeasuredHeight();
        mCardWidth = (int) (mCardHeight * SCALE_SIZE);

        // calculate children
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View v = getChildAt(i);

            // The date and switch layouts are exactly card-wide; the arrows are exactly
            // mArrowHeight high and at most the inner width.
            if (v == mDateLayout) {// 日期.
                mDateLayout.measure(MeasureSpec.makeMeasureSpec(mCardWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST));
            } else if (v == mArrowUp) {
                mArrowUp.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(mArrowHeight, MeasureSpec.EXACTLY));
            } else if (v == mArrowDown) {
                mArrowDown.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(mArrowHeight, MeasureSpec.EXACTLY));
            } else if (v == mSwitchLayout) {
                mSwitchLayout.measure(MeasureSpec.makeMeasureSpec(mCardWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST));
            } else {
                v.measure(widthMeasureSpec, heightMeasureSpec);
            }
        }

        widthSize = MeasureSpec.getSize(widthMeasureSpec);

        // calculate myself
        widthSize = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);

        setMeasuredDimension(widthSize, heightMeasureSpec);
    }

    /**
     * 页面选中时回调.
     *
     * @param item
     */
    protected void onPageSelect(HuiAdvertItem item) {
        Log.e(TAG, "onPageSelect");
    }

    protected void onRightSelect(HuiAdvertItem item) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the tracker, including the down event, so calculateVelocityY sees
        // the whole gesture.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A drag starts only on a touch inside the card while no settle animation runs.
                // Returning true keeps the rest of the gesture coming to this view; a touch
                // elsewhere falls through to return false.
                if (!isAnimating() && mCardRect.contains((int) event.getX(), (int) event.getY())) {
                    mIsTouchDown = true;
                    mDownY = event.getY();
                    mTouchY = event.getY();
                    mMovingRect = mShowRect;
                    showPreNextCardView();
                    return true;// 这里返回,避免下面的代码,因为下面代码会覆盖默认的touchmove事件.
                }
                break;
            // Up and cancel end the drag the same way, so a cancelled gesture still settles the
            // card.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsTouchDown = false;
                onActionUp();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the whole-pixel part of the movement is applied and added to mTouchY, so
                // the leftover fraction carries into the next move.
                int offsetY = (int) (event.getY() - mTouchY);
                mTouchY = mTouchY + offsetY;
                onActionMove(offsetY);
                break;
        }

        return false;
    }

    /**
     * 设置显示在哪一个界面.
     */
    public void setCurrentIndex(int currentPosition) {
        // Any thread other than the main thread gets a RuntimeException.
        if (Looper.myLooper() != Looper.getMainLooper())
            throw new RuntimeException("set Money Lists function must invoke in main thread");

        if (mMoneyLists != null && mMoneyLists.size() != 0) {
            int currentIndex = 0;
            // An out-of-range position falls back to index 0.
            if (currentPosition >= 0 && currentPosition < mMoneyLists.size()) {
                currentIndex = currentPosition;
            }
            mCurrentIndex = currentIndex;
            // Loads the current card and two on each side; loadPicOfIndex skips indices outside
            // the list.
            loadPicOfIndex(currentIndex);
            loadPicOfIndex(currentIndex - 2);
            loadPicOfIndex(currentIndex - 1);

            loadPicOfIndex(currentIndex + 1);
            loadPicOfIndex(currentIndex + 2);

            // 更新ui
            mSwitchLayout.setMoneyLockItem(((MoneyLockBean) mMoneyLists.get(currentIndex)).item);
            updateArrowVisibility(mCurrentIndex);
            onPageSelect(((MoneyLockBean) mMoneyLists.get(mCurrentIndex)).item);
        }
    }

    /**
     * 设置显示集合item.
     *
     * @param items Money Lock list items
     */
    protected void setHuiItems(List items) {
        // Wraps each HuiAdvertItem in a new MoneyLockBean with no bitmaps; a null list leaves the
        // current entries. Choosing an index and loading images are left to setCurrentIndex.
        if (items != null) {
            mMoneyLists.clear();
            for (HuiAdvertItem o : (List<HuiAdvertItem>) items) {
                MoneyLockBean itemBean = new MoneyLockBean();
                itemBean.item = o;
                mMoneyLists.add(itemBean);
            }
        }
    }

    /**
     * 设置显示集合item.
     *
     * @param items Money Lock list items
     */
    public void setHuiItems(List items, int currentPosition) {
        if (Looper.myLooper() != Looper.getMainLooper())
            throw new RuntimeException("set Money Lists function must invoke in main thread");

        this.setHuiItems(items);
        setCurrentIndex(currentPosition);
    }

    /**
     * Stores the given objects directly, so they must already be MoneyLockBean instances. A null
     * list is ignored, and no index is chosen and no image is loaded here.
     */
    public void setMoneyLists(List items) {
        if (items != null) {
            mMoneyLists.clear();
            mMoneyLists.addAll(items);
        }
    }

    /**
     * A null text is ignored.
     */
    public void setSwitchLayoutLeftText(String text) {
        if (text != null)
            mSwitchLayout.setLeftText(text);
    }

    public void setSwitchLayoutRightText(String text) {
        if (text != null)
            mSwitchLayout.setRightText(text);
    }

    private MoneySwitchLayout.Callback mSwitchCallback = new MoneySwitchLayout.Callback() {

        @Override
        public void onLeftSelect(HuiAdvertItem item) {
            MoneyLockLayout.this.onLeftSelect(item);
        }

        @Override
        public void onRightSelect(HuiAdvertItem item) {
            MoneyLockLayout.this.onRightSelect(item);
        }

    };

    /**
     * 这里使用弱引用使用imageloader避免内存泄漏
     *
     */
    static class MyImageLoaderCallback implements AsyncImageLoader.ImageCallback {
        // 定义一个弱引用,所有的操作在弱引用里
        private final WeakReference<MoneyLockLayout> reference;
        /**
         * List index the request was made for, checked again when the image arrives.
         */
        private final int index;

        public MyImageLoaderCallback(MoneyLockLayout layout, int index) {
            reference = new WeakReference<MoneyLockLayout>(layout);
            this.index = index;
        }

        @Override
        public void imageLoaded(Drawable drawable, String imageUrl) {
            // The delivery is dropped if the layout has been collected, or if the entry at the
            // stored index no longer has the same picture address, for example after the list was
            // replaced.
            MoneyLockLayout layout = reference.get();
            if (layout != null) {
                MoneyLockBean bean = layout.getMoneyBean(index);
                if (bean != null && bean.item != null && TextUtils.equals(bean.item.adPicture, imageUrl)) {
                    layout.onImageLoaded(drawable, index);
                }
            }
        }
    }
}
