/*
 * Base view for a tag that subclasses draw, which users can drag, pinch-scale, rotate and mirror
 * inside a dashed edit frame with corner buttons. Each onDraw applies any pending restore and asks
 * the subclass for its tag rectangle. It then builds the frame and button rectangles around a
 * local origin and moves the canvas to the gravity anchor plus the user's translation, rotation
 * and scale before drawing. That pass keeps the canvas matrix and its inverse so later touches can
 * be hit-tested in the tag's local coordinates. Touches pick a mode on down, update the shared
 * transform on move, and toggle focus or trigger buttons on up. Layout state can be saved to a
 * string map and restored, rescaled to the current view size.
 */
package com.baidu.passwordlock.diy.tag;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.passwordlock.diy.util.DiyTagOperationInterface;
import com.baidu.passwordlock.diy.util.DiyUtil;
import com.baidu.screenlock.core.R;

import java.util.HashMap;

public abstract class DiyTagView extends View implements DiyTagOperationInterface {

    private static final String TAG = DiyTagView.class.getSimpleName();
    
    /**
     * Values for the mode field, which is set on ACTION_DOWN or ACTION_POINTER_DOWN, read on
     * ACTION_MOVE and in handleActionUp, and reset to NONE on every up.
     */
    static final int CONTROL = 4;
    static final int SYMMETRY = 3;
    static final int CHANGE_STATUS = 6;
    static final int DRAG = 1;
    static final int ZOOM = 2;
    static final int NONE = 0;
    static final int ADDITION = 7;
    static final int DEL = 5;
    protected String mThemeDirectory;
    /**
     * Transform applied on top of the gravity anchor in performOperationInternal, in the order
     * translate, rotate, scale.
     */
    private float allTranslationX;
    private float allTranslationY;
    private float allRotation;
    private float allScale;
    private float allAlpha;
    private boolean isSymmetry;

    private HashMap mRestoreHashMap;
    private RectF tagRect;
    private RectF frameRect;
    private RectF controlRect;
    private RectF symmetryRect;
    private Bitmap mControlBitmap;
    private Bitmap mSymmetryBitmap;
    private Bitmap mDelBitmap;
    private RectF delRect;
    /**
     * Button edge length in screen pixels, 26dp rounded; for example, density 2 gives (int)(52.5)
     * = 52.
     */
    private float mButtonSize;
    private Paint mBorderPaint;
    private float mDownX;
    private float mDownY;
    /**
     * Snapshot of the canvas matrix from the last draw and its inverse, used to map screen touches
     * into tag-local coordinates.
     */
    private Matrix mMatrix, mInvertMatrix;
    private float oldRot;
    private float oldDist;
    private int mode;
    private Camera mCamera;
    private Matrix mSymmetryMatrix;
    private boolean mIsFocusStatus;
    private boolean mIsOnEditStatus;
    /**
     * Gap between the tag and its frame, and the frame's extra touch margin; it defaults to half
     * the button size, so 26px at density 2.
     */
    private float mPadding;
    private int mGravity;
    private RectF additionRect;
    private boolean mIsTagInit;
    private DiyTagView.TagCallback mTagCallback;
    private DiyTagView.OnControlCallback mControlCallback;
    /**
     * Set when restore is called before the view has a size; checkRestore applies the stored
     * values on the next draw that has a size.
     */
    private boolean isRequestRestore;
    private float mRestoreWidth;
    private float mRestoreHeight;
    private float mRestoreTranslateX;
    private float mRestoreTranslateY;
    private float mRestoreRotation;
    private float mRestoreScale;
    private DiyTagView.TagOperationChangeCallback mOperationChangeCallbck;
    private boolean mIsShowModify;
    private Bitmap mAdditionBitmap;
    private boolean mIsAddAddition;
    private float[] lastEvent = new float[4];
    private PointF mid = new PointF();

    public DiyTagView(Context context) {
        this(context, null);
    }

    public DiyTagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiyTagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mode = NONE;
        allAlpha = 1f;
        isSymmetry = false;
        allScale = 1f;
        frameRect = new RectF();
        tagRect = new RectF();
        controlRect = new RectF();
        delRect = new RectF();
        symmetryRect = new RectF();
        additionRect = new RectF();
        mMatrix = new Matrix();
        mInvertMatrix = new Matrix();
        mCamera = new Camera();
        mSymmetryMatrix = new Matrix();
        mIsOnEditStatus = false;
        mGravity = Gravity.CENTER;
        mIsTagInit = false;

        mSymmetryBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.in_edit_symmetry);
        mControlBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.in_edit_control);
        mDelBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.in_edit_del);
        float density = getResources().getDisplayMetrics().density;
        mButtonSize = (int) (density * 26 + 0.5f);
        mPadding = mButtonSize / 2f;

        mBorderPaint = new Paint();
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(getResources().getColor(R.color.common_title_bg_color));
        mBorderPaint.setStrokeWidth(2);
        mBorderPaint.setPathEffect(new DashPathEffect(new float[] {
                5, 5, 5, 5
        }, 1));
    }

    /**
     * Runs at the start of each draw, so a restore requested before layout is applied once the
     * width and height are known. A stored map takes precedence over the separately stored numeric
     * values.
     */
    private void checkRestore() {
        if (isRequestRestore && getWidth() != 0 && getHeight() != 0) {

            if (mRestoreHashMap != null) {
                dispatchRestore(mRestoreHashMap);
            } else {
                performRestore(mRestoreWidth, mRestoreHeight, mRestoreTranslateX,
                        mRestoreTranslateY, mRestoreRotation, mRestoreScale);
            }
            isRequestRestore = false;
        }
    }

    private void dispatchRestore(HashMap map) {
        performRestore(map);
        // Exceptions from the subclass hook are only printed, so the base transform set by
        // performRestore stays applied even if the subclass fails.
        try {
			onRestore(map);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    /**
     * Writes the base layout as strings; width and height are saved so performRestore can rescale
     * to a different view size later.
     */
    private HashMap getConfigInternal(HashMap map) {
        if (map == null) {
            return null;
        } else {
            map.put("width", getWidth() + "");
            map.put("height", getHeight() + "");
            map.put("translateX", allTranslationX + "");
            map.put("translateY", allTranslationY + "");
            map.put("rotation", allRotation + "");
            map.put("scale", allScale + "");
            map.put("isSymmetry", isSymmetry + "");
            // Gravity is stored as a TagGravity id rather than the raw Gravity bits, and
            // performRestore converts it back with toViewGravity.
            map.put("gravity", TagGravity.obtainFromViewGravity(mGravity).getId() + "");
            map.put("alpha", allAlpha + "");
        }
        return map;
    }

    private void getFileResourceListInternal(String path) {

    }

    /**
     * On a tap outside a focused tag, or on an unfocused tag, CHANGE_STATUS flips focus. Button
     * actions fire only while focused, and only for the button that was hit on down.
     */
    private void handleActionUp() {
        if (mode == CHANGE_STATUS) {
            mIsFocusStatus = !mIsFocusStatus;
        } else {
            if (mIsFocusStatus) {
                if (mode == SYMMETRY) {
                    isSymmetry = !isSymmetry;
                } else if (mode == DEL) {
                    if (mControlCallback != null) {
                        mControlCallback.onDelete(this);
                    }
                } else if (mode == ADDITION) {
                    onAdditionClick();
                }
            }
        }
        // Also runs on ACTION_POINTER_UP, so lifting either finger ends a zoom, and later moves do
        // nothing until a new down.
        mode = NONE;
    }

    private boolean isDownInAddition(float x, float y) {
        return mIsAddAddition && isDownInRect(x, y, additionRect);
    }

    private boolean isDownInControl(float x, float y) {
        // The control button's hit area is widened by 5 local units on each side, so it grows on
        // screen as the tag is scaled up.
        RectF rectF = new RectF(controlRect);
        rectF.left -= 5;
        rectF.top -= 5;
        rectF.right += 5;
        rectF.bottom += 5;
        return isDownInRect(x, y, rectF);
    }

    private boolean isDownInDel(float x, float y) {
        return isDownInRect(x, y, delRect);
    }

    /**
     * Maps the screen point through the inverse of the last draw's matrix, so the rectangles are
     * tested in the same local space in which they were drawn.
     */
    private boolean isDownInRect(float x, float y, RectF rectF) {
        float xy[] = new float[2];
        mInvertMatrix.mapPoints(xy, new float[] {x, y});
        return rectF.contains(xy[0], xy[1]);
    }

    private boolean isDownInSymmetry(float x, float y) {
        return isDownInRect(x, y, symmetryRect);
    }

    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * The base keys are written first and the subclass's map is merged over them, so a subclass
     * key with the same name replaces the base value.
     */
    private HashMap performGetConfig(HashMap map) {
        getConfigInternal(map);
        HashMap map2 = new HashMap();
        getConfig(map2);
        map.putAll(map2);
        return map;
    }

    private void performGetFileResource(String path) {
        getFileResourceListInternal(path);
        onSaveFileResource(path);
    }

    private void performInitTagRect(RectF rectF) {
        initTagRect(rectF);
    }

    /**
     * Rescales a saved layout to the current view size. Translation scales per axis, while scale
     * uses whichever axis ratio differs more from 1. Example: saved 1080x1920 now shown at
     * 720x1920 gives scaleX 0.667 and scaleY 1, so a saved translateX of 300 becomes 200 and a
     * saved scale of 1.5 becomes 1.0.
     */
    private void performRestore(float restoreWidth, float restoreHeight, float restoreTranslateX,
            float restoreTranslateY, float restoreRotation, float restoreScale) {

        float scaleX = getWidth() / restoreWidth;
        float scaleY = getHeight() / restoreHeight;
        allTranslationX = restoreTranslateX * scaleX;
        allTranslationY = restoreTranslateY * scaleY;
        allRotation = restoreRotation;
        allScale = restoreScale * (Math.abs(scaleX - 1.0) > Math.abs(scaleY - 1.0) ? scaleX : scaleY);
        if (mOperationChangeCallbck != null) {
            mOperationChangeCallbck.onScaleChange(allScale);
        }
        postInvalidate();
    }

    /**
     * The parsed values are also kept in the mRestore fields, and then the numeric restore applies
     * them. Scale defaults to 1, alpha to 1, and gravity to center when parsing falls back.
     */
    private void performRestore(HashMap map) {
        mRestoreWidth = DiyUtil.parseFloat((String) map.get("width"));
        mRestoreHeight = DiyUtil.parseFloat((String) map.get("height"));
        mRestoreTranslateX = DiyUtil.parseFloat((String) map.get("translateX"));
        mRestoreTranslateY = DiyUtil.parseFloat((String) map.get("translateY"));
        mRestoreRotation = DiyUtil.parseFloat((String) map.get("rotation"));
        mRestoreScale = DiyUtil.parseFloat((String) map.get("scale"), 1);
        isSymmetry = DiyUtil.parseBoolean((String) map.get("isSymmetry"), false);
        mGravity = TagGravity.toViewGravity(DiyUtil.parseInt((String) map.get("gravity"),
                Gravity.CENTER));
        setTagAlpha(DiyUtil.parseFloat((String) map.get("alpha"), 1f));
        
        performRestore(mRestoreWidth, mRestoreHeight, mRestoreTranslateX, mRestoreTranslateY,
                mRestoreRotation, mRestoreScale);
    }

    /**
     * Reflects the touch point through the tag's local origin, mapped back to the screen, and
     * returns the angle of the line from that mirror point to the touch. For a single finger on
     * the control button this gives a rotation about the tag's center.
     */
    private float rotation(float x, float y) {
        float[] pointOri = new float[2];
        mInvertMatrix.mapPoints(pointOri, new float[] {x, y});
        pointOri[0] = -pointOri[0];
        pointOri[1] = -pointOri[1];

        float[] pointNew = new float[2];
        mMatrix.mapPoints(pointNew, new float[] {pointOri[0], pointOri[1]});
        return rotation(x, y, pointNew[0], pointNew[1]);
    }

    /**
     * Angle in degrees of the vector from point 2 to point 1, in the range -180 to 180.
     */
    private float rotation(float x1, float y1, float x2, float y2) {
        return (float) Math.toDegrees(Math.atan2(y1 - y2, x1 - x2));
    }

    private float rotation(MotionEvent event) {
        return rotation(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
    }

    /**
     * Distance from the touch to its reflection through the tag center, which is twice the
     * finger's distance from the center. Example: center on screen (100,100), no rotation, scale
     * 1, touch (130,140) gives mirror point (70,60) and a distance of 100.
     */
    private float spacing(float x, float y) {
        float[] pointOri = new float[2];
        mInvertMatrix.mapPoints(pointOri, new float[] {x, y});
        pointOri[0] = -pointOri[0];
        pointOri[1] = -pointOri[1];

        float[] pointNew = new float[2];
        mMatrix.mapPoints(pointNew, new float[] {pointOri[0], pointOri[1]});

        return spacing(x, y, pointNew[0], pointNew[1]);
    }

    private float spacing(float x1, float y1, float x2, float y2) {
        float x = x1 - x2;
        float y = y1 - y2;
        return (float) Math.sqrt(x * x + y * y);
    }

    private float spacing(MotionEvent event) {
        return spacing(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
    }

    /**
     * Only the first bitmap is accepted; later calls are ignored while an addition is already
     * shown.
     */
    void addAddition(Bitmap bitmap) {
        if (bitmap != null && !mIsAddAddition) {
            mIsAddAddition = true;
            mAdditionBitmap = bitmap;
            postInvalidate();
        }
    }

    protected abstract void beforeDraw();

    protected abstract void beforeInitRect();

    protected abstract void beforeOperation();

    /**
     * Fires onTagInit once, on the first draw in which the subclass's tag rectangle has a positive
     * width and height.
     */
    protected void dispatchTagInit() {
        if (!mIsTagInit && tagRect.width() > 0 && tagRect.height() > 0) {
            onTagInit();
            mIsTagInit = true;
        }
    }

    /**
     * On ACTION_DOWN the return value decides whether this view claims the gesture: it does so
     * only when focused or when the touch lands in the enlarged frame. Otherwise touches pass to
     * views below.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean dispatch = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mIsFocusStatus || isDownInFrameRect(event.getX(), event.getY())) {
                    dispatch = true;
                } else {
                    dispatch = false;
                }
                break;

            default:
                break;
        }
        // The super call runs for every event, so onTouchEvent still sees each event that is
        // delivered here.
        super.dispatchTouchEvent(event);
        return dispatch;
    }

    /**
     * The canvas here still carries the mirror matrix from performOperationInternal. The tag and
     * frame are drawn mirrored, then restore removes the mirror so the buttons are not mirrored.
     */
    final void drawInternal(Canvas canvas) {
        drawTag(canvas, tagRect);
        if (mIsFocusStatus) {
            canvas.drawRect(frameRect, mBorderPaint);
            canvas.restore();
            canvas.drawBitmap(mSymmetryBitmap, null, symmetryRect, null);
            canvas.drawBitmap(mControlBitmap, null, controlRect, null);
            canvas.drawBitmap(mDelBitmap, null, delRect, null);
            if (mAdditionBitmap != null) {
                canvas.drawBitmap(mAdditionBitmap, null, additionRect, null);
            }
        }
    }

    final void drawTag(Canvas canvas, RectF tag) {
        onDrawTag(canvas, tag);
    }

    /**
     * Returns a new map with the base and subclass keys. If anything throws, the map may be only
     * partly filled.
     */
    public final HashMap getConfig() {
        HashMap map = new HashMap();
        try {
            map = performGetConfig(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    protected abstract HashMap getConfig(HashMap map);

    public int getGravity() {
        return mGravity;
    }

    /**
     * Screen x of the tag center before the user's translation. LEFT and RIGHT keep the frame plus
     * padding inside the view. Example: frame width 200 with padding 26 puts the center at x = 126
     * for LEFT.
     */
    protected float getHorizontalOffset() {
        float x = 0;
        float paddingLeft = frameRect.width() / 2 + mPadding;
        float paddingRight = paddingLeft;
        switch (mGravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            default:
            case Gravity.CENTER_HORIZONTAL:
                x = getWidth() >> 1;
                break;
            case Gravity.LEFT:
                x = paddingLeft;
                break;
            case Gravity.RIGHT:
                x = getWidth() - frameRect.width() / 2 - mPadding;
                break;
        }
        return x;
    }

    @Override
    public float getTagAlpha() {
        return allAlpha;
    }

    public float getTagOriHeight() {
        return frameRect.height();
    }

    public float getTagOriWidth() {
        return frameRect.width();
    }

    public float getTagPadding() {
        return mPadding;
    }

    RectF getTagRect() {
        return tagRect;
    }

    @Override
    public float getTagScale() {
        return allScale;
    }

    /**
     * Screen y of the tag center before the user's translation, with the same rules as the
     * horizontal offset. Any vertical gravity other than TOP or BOTTOM centers the tag.
     */
    protected float getVerticalOffset() {
        float y = 0;
        float paddingTop = frameRect.height() / 2 + mPadding;
        switch (mGravity & Gravity.VERTICAL_GRAVITY_MASK) {
            default:
            case Gravity.CENTER_VERTICAL:
                y = getHeight() >> 1;
                break;
            case Gravity.TOP:
                y = paddingTop;
                break;
            case Gravity.BOTTOM:
                y = getHeight() - frameRect.height() / 2 - mPadding;
                break;
        }
        return y;
    }

    /**
     * The frame is the subclass's tag rectangle grown by the padding on every side. The buttons
     * sit centered on the frame's corners, with symmetry top-right, control bottom-right, delete
     * top-left and addition bottom-left, measured from a frame centered on the local origin.
     */
    final void initRectInternal() {
        performInitTagRect(tagRect);
        RectF tag = tagRect;
        frameRect.left = tag.left - mPadding;
        frameRect.top = tag.top - mPadding;
        frameRect.right = frameRect.left + tag.width() + 2 * mPadding;
        frameRect.bottom = frameRect.top + tag.height() + 2 * mPadding;

        // Dividing by the scale cancels the canvas scale, so the buttons keep a constant on-screen
        // size. Example: 52px at scale 2 becomes 26 local units.
        float buttonSize = mButtonSize / allScale;

        symmetryRect.left = frameRect.width() / 2 - buttonSize / 2;
        symmetryRect.top = -frameRect.height() / 2 - buttonSize / 2;
        symmetryRect.right = symmetryRect.left + buttonSize;
        symmetryRect.bottom = symmetryRect.top + buttonSize;

        controlRect.left = frameRect.width() / 2 - buttonSize / 2;
        controlRect.top = frameRect.height() / 2 - buttonSize / 2;
        controlRect.right = controlRect.left + buttonSize;
        controlRect.bottom = controlRect.top + buttonSize;

        delRect.left = -frameRect.width() / 2 - buttonSize / 2;
        delRect.top = -frameRect.height() / 2 - buttonSize / 2;
        delRect.right = delRect.left + buttonSize;
        delRect.bottom = delRect.top + buttonSize;

        additionRect.left = -frameRect.width() / 2 - buttonSize / 2;
        additionRect.top = frameRect.height() / 2 - buttonSize / 2;
        additionRect.right = delRect.left + buttonSize;
        additionRect.bottom = controlRect.top + buttonSize;
    }

    protected abstract void initTagRect(RectF tagRect);

    /**
     * Uses the same rectangles as the touch handling, including the control button's 5-unit
     * margin.
     */
    public boolean isDownInButtonRect(float x, float y) {
        return isDownInDel(x, y) || isDownInSymmetry(x, y) || isDownInControl(x, y)
                || mIsAddAddition && isDownInAddition(x, y);
    }

    /**
     * The frame grown again by the padding, so the touch area reaches twice the padding beyond the
     * tag on each side.
     */
    public boolean isDownInFrameRect(float x, float y) {
        RectF rectF = new RectF(frameRect.left - mPadding, frameRect.top - mPadding, frameRect.right
                + mPadding, frameRect.bottom + mPadding);
        return isDownInRect(x, y, rectF);
    }

    public boolean isOnEditStatus() {
        return mIsOnEditStatus;
    }

    public boolean isOnFocusStatus() {
        return mIsFocusStatus;
    }

    public boolean isShowModify() {
        return mIsShowModify;
    }

    public boolean isTagInit() {
        return mIsTagInit;
    }

    void onAdditionClick() {

    }

    /**
     * The steps run in a fixed order. The restore must come first so the transform is right, the
     * rectangles are built before init and hit tests, and the transform is set before drawing. The
     * subclass hooks run between these steps.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        checkRestore();
        beforeInitRect();
        initRectInternal();
        dispatchTagInit();
        beforeOperation();
        performOperationInternal(canvas);
        beforeDraw();
        drawInternal(canvas);
    }

    protected abstract void onDrawTag(Canvas canvas, RectF tag);

    protected abstract void onRestore(HashMap map);

    protected void onSaveFileResource(String cfgPath) {
        
    }

    @Override
    public void onScreenOff() {

    }

    @Override
    public void onScreenOn() {

    }

    protected void onTagAlphaChange(float alpha) {

    }

    protected void onTagInit() {
        if (mTagCallback != null) {
            mTagCallback.onTagInit(this);
        }
    }

    /**
     * Always returns true and invalidates after every event, so each step of a gesture is redrawn.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // When focused, a touch inside the frame defaults to DRAG, and then the button
                // checks refine the mode. Control is tested first, so it wins where buttons
                // overlap. A touch outside the frame ends in CHANGE_STATUS, which unfocuses the
                // tag on up.
                if (mIsFocusStatus) {
                    if (isDownInFrameRect(event.getX(), event.getY())) {
                        mode = DRAG;
                        if (isDownInControl(event.getX(), event.getY())) {
                            oldDist = spacing(event.getX(), event.getY());
                            oldRot = rotation(event.getX(), event.getY());
                            mode = CONTROL;
                        } else if (isDownInSymmetry(event.getX(), event.getY())) {
                            mode = SYMMETRY;
                        } else if (isDownInDel(event.getX(), event.getY())) {
                            mode = DEL;
                        } else if (isDownInAddition(event.getX(), event.getY())) {
                            mode = ADDITION;
                        }
                    } else {
                        mode = CHANGE_STATUS;
                    }
                } else {
                    // When unfocused, only a touch inside the frame starts a gesture. Otherwise
                    // the mode is left unchanged.
                    if (isDownInFrameRect(event.getX(), event.getY())) {
                        mode = CHANGE_STATUS;
                    }
                }
                mDownY = event.getY();
                mDownX = event.getX();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger turns into ZOOM only if the tag is focused, the gesture is not a
                // status change, and the fingers are more than 10px apart.
                if (!mIsFocusStatus || mode == CHANGE_STATUS) {
                    break;
                }
                oldDist = spacing(event);
                if (oldDist > 10f) {
                    midPoint(mid, event);
                    mode = ZOOM;
                }
                lastEvent[0] = event.getX(0);
                lastEvent[1] = event.getX(1);
                lastEvent[2] = event.getY(0);
                lastEvent[3] = event.getY(1);
                oldRot = rotation(event);

                break;
            // Moves use deltas from the previous event, since mDownX and mDownY are updated at the
            // end of each move. dx holds the y delta and dy holds the x delta, and each is added
            // to the matching axis.
            case MotionEvent.ACTION_MOVE:
                if (mIsFocusStatus) {
                    if (mode == DRAG) {
                        float dx = event.getY() - mDownY;
                        float dy = event.getX() - mDownX;
                        allTranslationY += dx;
                        allTranslationX += dy;
                    } else if (mode == ZOOM) {
                        if (event.getPointerCount() == 2) {
                            float newDist = spacing(event);
                            if (newDist > 10f) {
                                // Equivalent to allScale * newDist / oldDist. Example: allScale 2,
                                // oldDist 100 and newDist 150 give 150 / 50 = 3.
                                float scale = newDist / (oldDist / allScale);
                                allScale = scale;
                                if (mOperationChangeCallbck != null) {
                                    mOperationChangeCallbck.onScaleChange(allScale);
                                }
                                oldDist = newDist;
                            }

                            if (lastEvent != null) {
                                float newRot = rotation(event);
                                allRotation += (newRot - oldRot);
                                oldRot = newRot;
                            }
                        }
                    } else if (mode == CONTROL) {
                        // Control-button drag measures distance and angle from the finger to its
                        // reflection through the tag center, so one finger scales and rotates
                        // together.
                        float newDist2 = spacing(event.getX(), event.getY());
                        if (newDist2 > 10f) {
                            float scale = newDist2 / (oldDist / allScale);
                            allScale = scale;
                            if (mOperationChangeCallbck != null) {
                                mOperationChangeCallbck.onScaleChange(allScale);
                            }
                            oldDist = newDist2;
                        }
                        float newRot = rotation(event.getX(), event.getY());
                        allRotation += (newRot - oldRot);
                        oldRot = newRot;
                    }
                } else {
                    // Dragging an unfocused tag moves it as well, and then handleActionUp toggles
                    // it into focus.
                    if (mode == CHANGE_STATUS) {
                        float dx = event.getY() - mDownY;
                        float dy = event.getX() - mDownX;
                        allTranslationY += dx;
                        allTranslationX += dy;
                    }
                }
                mDownY = event.getY();
                mDownX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                handleActionUp();
                break;
        }
        invalidate();
        return true;
    }

    /**
     * The order is translate to the anchor, add the user offset, rotate, then scale. Because of
     * this, rotation and scale happen about the tag center.
     */
    final void performOperationInternal(Canvas canvas) {
        canvas.translate(getHorizontalOffset(), getVerticalOffset());
        canvas.translate(allTranslationX, allTranslationY);
        canvas.rotate(allRotation);
        canvas.scale(allScale, allScale);

        // The matrix is read before the mirror is applied, so hit testing ignores the mirror. The
        // buttons are symmetric about the vertical axis, so their hit areas still match.
        canvas.getMatrix(mMatrix);
        mMatrix.invert(mInvertMatrix);

        // Saves the canvas so that drawInternal's restore can remove the mirror. The Camera's
        // rotateY of 180 degrees flips the content horizontally.
        canvas.save();
        mCamera.save();
        if (isSymmetry) {
            mCamera.rotateY(180);
        }
        mCamera.getMatrix(mSymmetryMatrix);
        canvas.concat(mSymmetryMatrix);
        mCamera.restore();
    }

    /**
     * Multiplies the current scale; negative factors are ignored, and the scale callback is not
     * called here.
     */
    @Override
    public void postTagScale(float scale) {
        if (!(scale < 0)) {
            allScale *= scale;
            postInvalidate();
        }
    }

    @Override
    public void postTranslate(float dx, float dy) {
        allTranslationX += dx;
        allTranslationY += dy;
        postInvalidate();
    }

    /**
     * If the view has no size yet, the values are stored and a redraw is posted, and checkRestore
     * applies them once a draw has a size.
     */
    public void restore(float restoreWidth, float restoreHeight, float restoreTranslateX,
            float restoreTranslateY, float restoreRotation, float restoreScale) {
        if (getWidth() == 0 || getHeight() == 0) {

            isRequestRestore = true;
            mRestoreWidth = restoreWidth;
            mRestoreHeight = restoreHeight;
            mRestoreTranslateX = restoreTranslateX;
            mRestoreTranslateY = restoreTranslateY;
            mRestoreRotation = restoreRotation;
            mRestoreScale = restoreScale;
            postInvalidate();
        } else {
            performRestore(restoreWidth, restoreHeight, restoreTranslateX, restoreTranslateY,
                    restoreRotation, restoreScale);
        }
    }

    /**
     * A map passed before layout is stored and applied by checkRestore during a later draw.
     */
    public final void restore(HashMap map) {
        if (getWidth() == 0 || getHeight() == 0) {
            isRequestRestore = true;
            mRestoreHashMap = map;
        } else {
            dispatchRestore(map);
        }
    }

    public final void saveFileResource(String path) {
        performGetFileResource(path);
    }

    protected void setControlCallback(DiyTagView.OnControlCallback callback) {
        mControlCallback = callback;
    }

    public void setFocusStatus(boolean isFocus) {
        this.mIsFocusStatus = isFocus;
        postInvalidate();
    }

    public void setGravity(int gravity) {
        mGravity = gravity;
        postInvalidate();
    }

    public void setIsOnEditStatus(boolean isOnEditStatus) {
        this.mIsOnEditStatus = isOnEditStatus;
    }

    @Override
    public void setOperationChangeCallback(DiyTagView.TagOperationChangeCallback operationChangeCallback) {
        mOperationChangeCallbck = operationChangeCallback;
    }

    @Override
    public final void setTagAlpha(float alpha) {
        allAlpha = alpha;
        onTagAlphaChange(alpha);
        postInvalidate();
    }

    public void setTagCallback(DiyTagView.TagCallback callback) {
        mTagCallback = callback;
    }

    public void setTagPadding(int padding) {
        mPadding = padding;
    }

    @Override
    public void setTagScale(float scale) {
        if (!(scale < 0)) {
            allScale = scale;
            if (mOperationChangeCallbck != null) {
                mOperationChangeCallbck.onScaleChange(allScale);
            }
            postInvalidate();
        }
    }

    public void setThemeDirectory(String directory) {
        this.mThemeDirectory = directory;
    }

    @Override
    public void setTranslate(float dx, float dy) {
        allTranslationX = dx;
        allTranslationY = dy;
        postInvalidate();
    }

    /**
     * Adds the edit bitmap as the bottom-left addition button, only on the first call.
     */
    public void showModifyButton() {
        if (!mIsShowModify) {
            mIsShowModify = true;
            Drawable drawable = getResources().getDrawable(R.drawable.diy_edit);
            addAddition(BitmapDrawable.class.cast(drawable).getBitmap());
        }
    }

    /**
     * Called from handleActionUp when the delete button of a focused tag is tapped.
     */
    public interface OnControlCallback {
        void onDelete(DiyTagView view);
    }

    public interface TagCallback {
        void onTagInit(DiyTagView view);
    }

    /**
     * Called with the new scale after a pinch, a control drag, setTagScale or a restore.
     */
    public interface TagOperationChangeCallback {
        void onScaleChange(float scale);
    }
}
