/*
 * Draws a 3×3 grid of touch points, records the points a finger passes over, and checks the traced
 * sequence against the stored lock password. On the first draw, onDraw calls initCache, which lays
 * out the grid inside a centred square and scales the bitmaps; drawToCanvas then paints each
 * circle by its state and, under some settings, the connecting lines. onTouchEvent adds the points
 * it hits to sPoints in order, and on ACTION_UP compares their comma-joined indexes with the
 * stored password. A match is reported through the listener, the callback or an Activity result; a
 * mismatch marks the points as errors and, from the third counted failure on, opens a
 * security-question dialog. clearPassword runs its delayed reset on a Timer that posts back to the
 * UI thread, and a new touch-down cancels any pending reset.
 */
package com.baidu.screenlock.pwd;

import com.baidu.screenlock.core.R;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.nd.screenlock.pwd.GesturePoint;

import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.core.common.util.BitmapUtil;
import com.baidu.screenlock.core.lock.lockcore.manager.LockViewFactory;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.core.lock.utils.FloatLockDialog;
import com.baidu.screenlock.core.upgrade.utils.StringTool;
import com.baidu.screenlock.main.LockPasswordUtil.NumSucCallBack;
import com.nd.hilauncherdev.common.util.ToastUtil;
import com.nd.hilauncherdev.framework.view.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 手势密码
 */
public class GesturePwdView extends View {

    /**
     * onComplete gets the traced index string after a finished gesture of at least the minimum
     * length, for both a match and a mismatch, unless the mismatch branch returns early because no
     * question was found. onPwdCorrect fires only on a match, and when a listener is set it
     * replaces the Activity-result and callback handling.
     */
    public interface OnCompleteListener {
        void onComplete(String mPassword);

        void onPwdCorrect();
    }

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The seven bitmaps are decoded and scaled together in initCache and set to null by recycle.
     */
    private Bitmap locus_round_original;

    private Bitmap locus_round_click;

    private Bitmap locus_round_click_error;

    private Bitmap locus_line;

    private Bitmap locus_line_semicircle;

    private Bitmap locus_line_semicircle_error;

    private Bitmap locus_line_error;

    /**
     * Row-major grid that initCache fills and numbers 0 to 8, so a point's index equals row * 3 +
     * column, which matches getArrayIndex.
     */
    private GesturePoint[][] mPoints = new GesturePoint[3][3];

    /**
     * Both are half the height of the scaled circle bitmaps. They centre each bitmap on its point,
     * and roundRadius is also the hit radius used by checkSelectPoint.
     */
    private float roundRadius = 0, clickRoundRadius = 0;

    /**
     * Last finger position while it is off any point. drawToCanvas draws a trailing segment to it
     * when movingNoPoint is set.
     */
    float moveingX, moveingY;

    /**
     * Points selected in the current gesture, in touch order. toPointString builds the password
     * from their indexes in this same order.
     */
    private List<GesturePoint> sPoints = new ArrayList<GesturePoint>();

    private OnCompleteListener mCompleteListener;

    /**
     * True from an ACTION_DOWN that lands on a point until the next ACTION_UP. Moves are ignored
     * while it is false.
     */
    private boolean checking = false;

    /**
     * Delay in milliseconds before a finished or error-marked gesture is cleared.
     */
    private long CLEAR_TIME = 800L;

    private int passwordMinLength = 1;

    Context context;

    /**
     * Set to false once a finished gesture is being checked. reset sets it back, so touches are
     * ignored until the cleared state is shown.
     */
    private boolean isTouch = true;

    private boolean isSafeSettingContent;

    /**
     * Set once initCache has run. onDraw uses it so layout happens on the first draw, when
     * getWidth and getHeight are known.
     */
    private boolean isCache = false;

    private float cacheWidth = 0, cacheHeight = 0;

    private Matrix mMatrix = new Matrix();

    /**
     * Alpha for connecting lines. clearPassword sets it to 130, and drawToCanvas sets it back to
     * the paint's own alpha after drawing lines, so the value applies to one frame only.
     */
    private int lineAlpha = 100;

    /**
     * Every constructor keeps the context and a LayoutInflater, which is later used to build the
     * security-question dialog.
     */
    public GesturePwdView(Context context) {
        super(context);
        this.context = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * A true safeSetting makes a correct gesture (with no listener) or a correct answer finish the
     * Activity with RESULT_OK.
     */
    public GesturePwdView(Context context, Boolean safeSetting) {
        super(context);
        this.context = context;
        isSafeSetting = safeSetting;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public GesturePwdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public GesturePwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private void addPoint(GesturePoint p) {
        sPoints.add(p);
    }

    /**
     * If the last selected point and item are at opposite ends of a row, a column or a line
     * through the centre, this marks the point between them as selected and appends it before item
     * is added. For example, previous 0 and item 8 insert index 4, and previous 3 and item 5 also
     * insert index 4.
     */
    private void checkLine(GesturePoint item) {
        if (sPoints.size() != 0) {
            GesturePoint previous =
                    sPoints.get(sPoints.size() - 1);
            if (previous.index == 0 && item.index == 2
                    || previous.index == 2 && item.index == 0) {
                // here is x axis ，[0,2] means point index is 0 2.
                mPoints[0][1].state = GesturePoint.SELECTED;
                sPoints.add(mPoints[0][1]);
            } else if (previous.index == 0 && item.index == 6
                    || previous.index == 6 && item.index == 0) {
                mPoints[1][0].state = GesturePoint.SELECTED;
                sPoints.add(mPoints[1][0]);
            } else if (previous.index == 2 && item.index == 8
                    || previous.index == 8 && item.index == 2) {
                mPoints[1][2].state = GesturePoint.SELECTED;
                sPoints.add(mPoints[1][2]);
            } else if (previous.index == 6 && item.index == 8
                    || previous.index == 8 && item.index == 6) {
                mPoints[2][1].state = GesturePoint.SELECTED;
                sPoints.add(mPoints[2][1]);
            } else if (previous.index == 0 && item.index == 8
                    || previous.index == 8 && item.index == 0
                    || previous.index == 2 && item.index == 6
                    || previous.index == 6 && item.index == 2
                    || previous.index == 1 && item.index == 7
                    || previous.index == 7 && item.index == 1
                    || previous.index == 3 && item.index == 5
                    || previous.index == 5 && item.index == 3) {
                mPoints[1][1].state = GesturePoint.SELECTED;
                sPoints.add(mPoints[1][1]);
            }
        }
    }

    /**
     * Scans the grid row by row and returns the first point whose circle contains (x, y) after the
     * coordinates are cut to ints. It returns null when no circle is hit; an exception, such as
     * grid entries still being null before initCache, is printed and also gives null.
     */
    private GesturePoint checkSelectPoint(float x, float y) {
        try {
            for (int i = 0; i < mPoints.length; i++) {
                for (int j = 0; j < mPoints[i].length; j++) {
                    GesturePoint item = mPoints[i][j];
                    if (RoundUtil.checkInRound(item.x, item.y, roundRadius,
                            (int) x, (int) y)) {
                        return item;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns 0 when p is not yet selected, which the caller treats as a new point. It returns 2
     * when p is already selected, more than two points are selected and p is not the last one; the
     * caller then draws a free trailing line over it. Otherwise it returns 1 and nothing happens.
     * For selected indexes [0,1,2], finger over 0 gives 2 and over 2 gives 1.
     */
    private int crossPoint(GesturePoint p) {
        if (sPoints.contains(p)) {
            if (sPoints.size() > 2) {
                if (sPoints.get(sPoints.size() - 1).index != p.index) {
                    return 2;
                }
            }
            return 1;
        }
        return 0;
    }

    /**
     * Rotates the canvas about start by the angle from getDegrees, so each segment can be drawn
     * along the positive x axis. The line bitmap is stretched horizontally to the segment length
     * minus the cap width, and the semicircle cap is drawn after it.
     */
    private void drawLine(Canvas canvas, GesturePoint start, GesturePoint end) {
        float a = (float) MathUtil.distance(start.x, start.y, end.x, end.y);
        float b = getDegrees(start, end);
        canvas.rotate(b, start.x, start.y);
        if (start.state == GesturePoint.ERROR) {
            // Error segments are drawn even when gesture display is off, so a failed attempt is
            // always visible.
            mMatrix.setScale((a - locus_line_semicircle_error.getWidth())
                    / locus_line_error.getWidth(), 1);
            mMatrix.postTranslate(start.x, start.y - locus_line_error.getHeight() / 2.0f);
            canvas.drawBitmap(locus_line_error, mMatrix, mPaint);
            canvas.drawBitmap(locus_line_semicircle_error, start.x
                    + locus_line_error.getWidth(), start.y
                    - locus_line_error.getHeight() / 2.0f, mPaint);
        } else {
            // 是否显示
            if(SettingsConfig.getInstance(getContext()).getGestureShow()) {
                // Example: length a = 200, cap width 20 and line width 10 give an x scale of 18,
                // so the body spans 180 px and the cap fills the last 20 px.
                mMatrix.setScale((a - locus_line_semicircle.getWidth())
                        / locus_line.getWidth(), 1);
                mMatrix.postTranslate(start.x, start.y - locus_line.getHeight() / 2.0f);
                canvas.drawBitmap(locus_line, mMatrix, mPaint);
                canvas.drawBitmap(locus_line_semicircle, a + start.x
                        - locus_line_semicircle.getWidth(),
                        start.y - locus_line.getHeight() / 2.0f, mPaint);
            }
        }
        // Undoes the rotation so later segments and circles drawn on the same canvas are not
        // rotated.
        canvas.rotate(-b, start.x, start.y);
    }

    /**
     * Reads "lock_screen_password" from the private "Config" preferences and returns "" when it is
     * absent. Only isPasswordEmpty uses it; the touch check reads SettingsConfig instead.
     */
    private String getPassword() {
        Context et = getContext();
        return et.getSharedPreferences("Config",
                Context.MODE_PRIVATE).getString(
                "lock_screen_password", "");
    }

    /**
     * Returns the selected points to NORMAL, empties the selection and re-enables touch. It is
     * called on touch-down, on a one-point gesture and by the delayed clear.
     */
    final void reset() {
        for (GesturePoint p : sPoints) {
            p.state = GesturePoint.NORMAL;
        }

        sPoints.clear();
        enableTouch();
    }

    private float switchDegrees(float x, float y) {
        return (float) MathUtil.pointTotoDegrees(x, y);
    }

    /**
     * 转换成字符串密码
     *
     * @return
     */
    private String toPointString() {
    	// Example: selected indexes 0, 4, 8 build ",0,4,8", and dropping the first comma gives
    	// "0,4,8". It returns "" when fewer points than the minimum are selected.
    	if(sPoints.size() >= passwordMinLength) {
    		StringBuffer sf = new StringBuffer();
    		for(final GesturePoint p : sPoints)
    		{
    			sf.append(",");
    			sf.append(p.index);
    		}
    		return sf.deleteCharAt(0).toString();
    	}
    	return "";
    }

    /**
     * A single Timer thread serves every delayed clear of this view. task holds the pending one so
     * it can be cancelled.
     */
    private Timer timer = new Timer();
    private TimerTask task = null;

    /**
     * 清除手势密码
     */
    public void clearPassword() {
        clearPassword(CLEAR_TIME);
    }

    /**
     * A delay above 1 ms schedules the clear, and a delay of 0 or 1 resets at once on the calling
     * thread. Cancelling the earlier task first means only the latest scheduled clear runs.
     */
    public void clearPassword(long delayTime) {
        if (delayTime > 1) {
            if (task != null) {
            	task.cancel();
            	Log.d("task", "clearPassword cancel()");
            }
            // A line alpha of 130 and a redraw show the finished trace for the delay period.
            // postInvalidate is used because this may run off the UI thread.
            lineAlpha = 130;
            postInvalidate();
            task = new TimerTask() {
				@Override
				public void run() {
					// The timer's thread hands the clear to the UI thread, which draws and touches the points.
					post(new Runnable() {
						@Override
						public void run() {
							reset();
							invalidate();
						}
					});
				}
			};
            Log.d("task", "clearPassword schedule("+delayTime+")");
            timer.schedule(task, delayTime);
        } else {
            // postInvalidate lets the immediate path be called from any thread.
            reset();
            postInvalidate();
        }
    }

    /**
     * 禁用触摸
     */
    public void disableTouch() {
        // While touch is disabled, onTouchEvent returns false, so events are not consumed.
        isTouch = false;
    }

    /**
     * draw to canvas
     * @param cavas
     */
    public void drawToCanvas(Canvas cavas) {
        // 是否显示
        boolean showGesture = SettingsConfig.getInstance(getContext()).getGestureShow();
        for (int i = 0; i < mPoints.length; i++) {
            for (int j = 0; j < mPoints[i].length; j++) {
                GesturePoint p = mPoints[i][j];
                if(showGesture) {
                    // 是否显示手势
                    if (p.state == GesturePoint.SELECTED) {
                        cavas.drawBitmap(locus_round_click, p.x - clickRoundRadius,
                            p.y - clickRoundRadius, mPaint);
                    } else if (p.state == GesturePoint.ERROR) {
                        cavas.drawBitmap(locus_round_click_error, p.x - clickRoundRadius,
                            p.y - clickRoundRadius, mPaint);
                    } else {
                        cavas.drawBitmap(locus_round_original, p.x - roundRadius, p.y
                            - roundRadius, mPaint);
                    }
                } else {
                    if (p.state == GesturePoint.ERROR) {
                        cavas.drawBitmap(locus_round_click_error, p.x - clickRoundRadius,
                                p.y - clickRoundRadius, mPaint);
                    } else {
                        cavas.drawBitmap(locus_round_original, p.x - roundRadius, p.y
                            - roundRadius, mPaint);
                    }
                }
            }
        }

        // 安全设置时或 getShowGestureLine() 为否时才画线
        if (sPoints.size() > 0 && (isSafeSetting || isSafeSettingContent
                || !SettingsConfig.getInstance(getContext()).getShowGestureLine())) {
            // The paint's alpha is saved so circles drawn later use it again. Lines run from the
            // first selected point through each following one.
            int color = mPaint.getAlpha();
            mPaint.setAlpha(lineAlpha);
            GesturePoint tp = sPoints.get(0);
            for (int b = 1; b < sPoints.size(); b++) {
                GesturePoint tmpPoint = sPoints.get(b);
                drawLine(cavas, tp, tmpPoint);
                tp = tmpPoint;
            }

            // The trailing segment uses a temporary point at the finger, so the line follows the
            // touch between grid points.
            if (movingNoPoint) {
                drawLine(cavas, tp, new GesturePoint((int) moveingX,
                        (int) moveingY));
            }
            mPaint.setAlpha(color);
            lineAlpha = mPaint.getAlpha();
        }
    }

    /**
     * 启用触摸
     */
    public void enableTouch() {
        isTouch = true;
    }

    /**
     * Example: position 5 gives [1, 2], meaning row 1 and column 2 of mPoints.
     */
    public int[] getArrayIndex(int position) {
        int[] i = new int[2];
        i[0] = position / 3;
        i[1] = position % 3;
        return i;
    }

    /**
     * Angle in degrees from a to b in screen coordinates, where y grows downward, 0 points right
     * and 90 points down. Same-x cases give 90 for b below and 270 for b above, and same-y cases
     * give 0 for b to the right and 180 for b to the left. Identical points give 0. Otherwise a
     * base of 0, 90, 270 or 360 is chosen by the quadrant b lies in, and switchDegrees gets the
     * absolute deltas, ordered per quadrant.
     */
    public float getDegrees(GesturePoint a, GesturePoint b) {
        float degrees = 0;
        float ax = a.x;
        float ay = a.y;
        float bx = b.x;
        float by = b.y;
        if (bx == ax)
        {
            if(by > ay) {
                degrees = 90;
            }else if(by < ay){
                degrees = 270;
            }
            return degrees;
        }else if (by == ay) {
            if(bx > ax) {
                degrees = 0;
            }else if(bx < ax){
                degrees = 180;
            }
            return degrees;
        }else {
            if (bx > ax) {
                if (by > ay) {
                    // b在a的东南侧，将ab的夹角放在a的坐标系中，是在第四象限
                    degrees = degrees + switchDegrees(Math.abs(by-ay),
                            Math.abs(bx-ax));
                }else if (by < ay) {
                    // b在a的东北侧，将ab的夹角放在a的坐标系中，是在第一象限
                    degrees = degrees + 360 - switchDegrees(Math.abs(by-ay),
                            Math.abs(bx-ax));
                }
            }else if (bx < ax) {
                if (by > ay) {
                    // b在a的西南侧，将ab的夹角放在a的坐标系中，是在第三象限
                    degrees = degrees + 90 + switchDegrees(Math.abs(bx-ax),
                            Math.abs(by-ay));
                }else if (by < ay) {
                    // b在a的西北侧，将ab的夹角放在a的坐标系中，是在第二象限
                    degrees = degrees + 270 - switchDegrees(Math.abs(bx-ax),
                            Math.abs(by-ay));
                }
            }
            return degrees;
        }
    }

    public int getPasswordMinLength() {
        return passwordMinLength;
    }

    /**
     * Fits a square into the view and centres it. Example: a 1080×720 view gives offsetx = 180 and
     * a 720-pixel square; with r = 120 and d = 240, x0 = (720 % 16) / 2 = 0 becomes 180. Column
     * centres are then 300, 540 and 780, and row centres 120, 360 and 600, assuming no bitmap
     * scaling.
     */
    public void initCache() {

        cacheWidth = getWidth();
        cacheHeight = getHeight();
        float offsetx = 0, offsety = 0;

        if (cacheWidth > cacheHeight) {
            offsetx = (cacheWidth - cacheHeight) / 2;
            cacheWidth = cacheHeight;
        } else {
            offsety = (cacheHeight - cacheWidth) / 2;
            cacheHeight = cacheWidth;
        }

        // 获取bitmap
        locus_round_original = BitmapFactory.decodeResource(getResources(), 2130837945);
        locus_round_click = BitmapFactory.decodeResource(getResources(), 2130837942);
        locus_round_click_error = BitmapFactory.decodeResource(getResources(), 2130837943);
        locus_line = BitmapFactory.decodeResource(getResources(), 2130837944);
        locus_line_semicircle = BitmapFactory.decodeResource(getResources(), 2130837944);
        locus_line_error = BitmapFactory.decodeResource(getResources(), 2130837944);
        locus_line_semicircle_error = BitmapFactory.decodeResource(getResources(), 2130837944);

        // After the squaring above, width and height are equal, so roundWidth is the side of the
        // square.
        float roundWidth = cacheWidth;
        if (cacheWidth > cacheHeight) {
            roundWidth = cacheHeight;
        }
        // 缩放Bitmap
        float r = roundWidth / 6;       // (sp)半径
        float d = r * 2;                // (sp)直径
        float rHalf = d / 2;            // (sp)半径
        float x0 = roundWidth % 16 / 2; // (sp)
        float y0 = offsety;             // (sp)
        // 转换sp坐标x
        x0 = x0 + (offsetx + x0);
        // Bitmaps are only shrunk, never enlarged, and only when the circle is wider than the cell
        // diameter; the d > 0 check covers a zero-size view. Example: a 300 px circle and d = 240
        // give a scale of 0.8. All seven bitmaps use the same factor so lines and circles keep
        // their proportions.
        if ((locus_round_original.getWidth() > d) && (d > 0)) {
            float scal = 1.0f * d / locus_round_original.getWidth();
            locus_round_original = BitmapUtil.zoom(locus_round_original, scal);
            locus_round_click = BitmapUtil.zoom(locus_round_click, scal);
            locus_round_click_error = BitmapUtil.zoom(locus_round_click_error, scal);
            locus_line = BitmapUtil.zoom(locus_line, scal);
            locus_line_semicircle = BitmapUtil.zoom(locus_line_semicircle, scal);
            locus_line_error = BitmapUtil.zoom(locus_line_error, scal);
            locus_line_semicircle_error = BitmapUtil.zoom(locus_line_semicircle_error, scal);

            // rHalf becomes half the scaled circle width, so the outer points sit with their
            // circles just inside the square.
            rHalf = locus_round_original.getWidth() / 2;
        }
        mPoints[0][0] = new GesturePoint(x0 + 0 + rHalf, y0 + 0 + rHalf);
        mPoints[0][1] = new GesturePoint(cacheWidth / 2 + x0, y0 + 0 + rHalf);
        mPoints[0][2] = new GesturePoint(cacheWidth + x0 - rHalf, y0 + 0 + rHalf);
        mPoints[1][0] = new GesturePoint(x0 + 0 + rHalf, cacheHeight / 2 + y0);
        mPoints[1][1] = new GesturePoint(cacheWidth / 2 + x0, cacheHeight / 2
                + y0);
        mPoints[1][2] = new GesturePoint(cacheWidth + x0 - rHalf, cacheHeight / 2
                + y0);
        mPoints[2][0] = new GesturePoint(0 + x0 + rHalf, cacheHeight + y0 - rHalf);
        mPoints[2][1] = new GesturePoint(cacheWidth / 2 + x0, cacheHeight + y0
                - rHalf);
        mPoints[2][2] = new GesturePoint(x0 + cacheWidth - rHalf, y0 + cacheHeight
                - rHalf);

        // Numbers the points 0 to 8 row by row. These indexes form the password string.
        int k = 0;
        for (GesturePoint[] j : mPoints) {
            for (GesturePoint v : j) {
                v.index = k;
                k++;
            }
        }

        // Radii come from the final, possibly scaled, bitmaps, so hit testing and centring match
        // what is drawn.
        roundRadius = locus_round_original.getHeight() / 2;
        clickRoundRadius = locus_round_click.getHeight() / 2;

        isCache = true;
    }

    public boolean isPasswordEmpty() {
        return StringTool.isEmpty(getPassword());
    }

    /**
     * 标注连接点为错误状态，并清除密码
     */
    public void markError() {
        // When setNoErrorMark(true) was called, this does nothing: points are not marked and no
        // clear is scheduled.
        if (!mNoMark) {
            markError(CLEAR_TIME);
        }
    }

    /**
     * 标注连接点为错误状态，并清除密码
     *
     * @param time
     */
    public void markError(long time) {
        // All selected points turn ERROR first, so the error bitmaps show until the delayed clear
        // runs.
        for (GesturePoint p : sPoints) {
            p.state = GesturePoint.ERROR;
        }
        clearPassword(time);
    }

    boolean movingNoPoint = false;

    /**
     * Layout is deferred to the first draw because the view size is unknown before that.
     */
    @Override
    public void onDraw(Canvas canvas) {
        if (!isCache) {
            initCache();
        }

        drawToCanvas(canvas);
    }

    /**
     * 1) checking touchEvent type and getting x,y 3) if not reach dotted point
     * draws the line touchMove means MotionEvent.ACTION_MOVE
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true, consuming the event, whenever touch is enabled.
        if (isTouch) {
            // 在移动中，非点位
            movingNoPoint = false;
            float ex = event.getX();
            float ey = event.getY();
            boolean isFinish = false;
            GesturePoint sp = null;
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Cancels a pending clear so it cannot wipe the new gesture part-way through.
                if (task != null) {
	            	task.cancel();
	            	task = null;
	            	Log.d("task", "touch cancel()");
	            }
                reset();
                // A gesture starts only if the touch-down lands on a point. That point is added
                // below, because checking is now true and isFinish is false.
                sp = checkSelectPoint(ex, ey);
                if (sp != null) {
                    checking = true;
                }
            }
                break;
            case MotionEvent.ACTION_MOVE: {
                if (checking) {
                    sp = checkSelectPoint(ex, ey);
                    if (sp == null) {
                        // 不是点位，画线，在移动中
                        movingNoPoint = true;
                        moveingX = ex;
                        moveingY = ey;
                    }
                }

            }
                break;
            case MotionEvent.ACTION_UP: {
                // The point under the lifted finger is found but not added, since isFinish is set.
                sp = checkSelectPoint(ex, ey);
                checking = false;
                isFinish = true;

            }
                break;
            }

            // On ACTION_MOVE with no hit, sp stays null, so only the trailing line is updated.
            if (!isFinish && checking && sp != null) {
                int rk = crossPoint(sp);
                if (rk == 2) {
                    movingNoPoint = true;
                    moveingX = ex;
                    moveingY = ey;
                } else if (rk == 0) {
                    sp.state = GesturePoint.SELECTED;
                    addPoint(sp);
                }
            }

            if (isFinish) {
                // A one-point gesture is treated as a tap and cleared without checking or
                // notifying. A gesture shorter than passwordMinLength falls through both branches
                // and stays on screen until the next touch-down.
                if (this.sPoints.size() == 1) {
                	reset();
                } else if (this.sPoints.size() >= passwordMinLength) {
                    // 将结果传入通知
                    disableTouch();
                    // Rebuilds the stored password one character at a time, skipping commas and
                    // characters already seen, and joins them with commas. Example: "0,1,2,5"
                    // gives "0,1,2,5".
                    String cpassword = SettingsConfig.getInstance(context).getLockPassword();

                    String sRe = "";
                    for (int i = 0; i < cpassword.length(); i++) {
                        if (",".equals(cpassword.charAt(i) + "")) {
                            continue;
                        }

                        if (sRe.contains(cpassword.charAt(i) + "")) {
                            continue;
                        }

                        if (i != cpassword.length() - 1) {
                            sRe += cpassword.charAt(i) + ",";
                        } else {
                            sRe += cpassword.charAt(i);
                        }
                    }

                    if (sRe.equals(toPointString())) {
                        // A correct gesture is also cleared after the delay.
                        clearPassword();
                        if (mCompleteListener != null) {
                            mCompleteListener.onPwdCorrect();
                        } else {
                            // With no listener, a safe-setting Activity gets RESULT_OK and
                            // finishes. The early return skips analytics and the final redraw.
                            if (isSafeSetting && context instanceof Activity) {
                                ((Activity) context).setResult(Activity.RESULT_OK);
                                ((Activity) context).finish();
                                return true;
                            } else if(callBack != null){
                                callBack.sucCallBack();
                            }
                            HiAnalytics.instance(context).submitEvent(context, 39100302, "gesture");
                        }
                    } else {
                        // errorCount is not increased in content mode and is never reset in this
                        // class, so every counted failure from the third one on opens the dialog.
                        markError();
                        if (!isSafeSettingContent) {
                            /*******错误次数统计部分********/
                            errorCount = errorCount + 1;
                        }
                        if(errorCount > 2) {
                            final String[] question = FloatLockDialog
                                    .decipheringPassword(context);
                            // With no question, it returns before onComplete and before the
                            // dialog.
                            if (question == null) {
                                postInvalidate();
                                return true;
                            }
                            // question[0] is shown as the prompt, and the typed text must equal
                            // question[1]. A correct answer exits the same way as a correct
                            // gesture; on the callback path the bitmaps are also recycled.
                            android.content.DialogInterface.OnClickListener positiveListener = new android.content.DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (backupUnlockQuestionDialogViewEditView.getText().toString()
                                            .equals(question[1])) {
                                        /** 解密成功 **/
                                        if (isSafeSetting && context instanceof Activity) {
                                            ((Activity) context).setResult(Activity.RESULT_OK);
                                            ((Activity) context).finish();
                                        } else if(callBack != null){
                                            callBack.sucCallBack();
                                            recycle();
                                        }
                                    } else {
                                        ToastUtil.showToast(context, context.getString(R.string.pwd_find_answer_error));
                                    }
                                }
                            };
                            android.content.DialogInterface.OnClickListener negativeListener = new android.content.DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            };
                            // The dialog content is inflated anew for each dialog.
                            backupUnlockQuestionDialogView = (LinearLayout) mInflater.inflate(
                                    R.layout.backup_unlock_question_dialog, null);
                            backupUnlockQuestionDialogViewTextView = (TextView) backupUnlockQuestionDialogView
                                    .findViewById(R.id.question);
                            backupUnlockQuestionDialogViewEditView = (EditText) backupUnlockQuestionDialogView
                                    .findViewById(R.id.answer);

                            backupUnlockQuestionDialogViewTextView.setText(question[0]);

                            CommonDialog alertDialog = LockViewFactory.getAlertDialog(context,
                                    -1, context.getString(R.string.pwd_find_pwd),
                                    null, backupUnlockQuestionDialogView,
                                    context.getString(R.string.ok),
                                    context.getString(R.string.close_soft),
                                    positiveListener, negativeListener);

                            // Replaces whatever the dialog's custom area holds with the question
                            // view at full size.
                            LinearLayout l = (LinearLayout) alertDialog.findViewById(R.id.common_dialog_custom_view_layout);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.MATCH_PARENT);
                            l.removeAllViews();
                            l.addView(backupUnlockQuestionDialogView, params);
                            // The system-alert window type lets the dialog appear without an
                            // Activity window token.
                            alertDialog.getWindow().setType(
                                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                            alertDialog.setCanceledOnTouchOutside(false);
                            alertDialog.show();
                            PwdDialogUtil.dialog = alertDialog;
                            // The callback hears about the failure only when the question dialog
                            // is opened.
                            if (callBack != null) {
                                callBack.failCallBack();
                            }
                        }
                    }

                    // Reached for both match and mismatch, unless an earlier branch returned.
                    if (mCompleteListener != null) {
                        mCompleteListener.onComplete(toPointString());
                    }
                }
            }
            // Redraws so the new point states and lines appear.
            postInvalidate();
            return true;
        }
        return false;
    }

    /**
     * Recycles the seven bitmaps through BitmapUtil and drops the references.
     */
    protected void recycle() {
        com.baidu.screenlock.core.common.util.BitmapUtil.recycleBitmap(locus_round_original, 
                locus_round_click,
                locus_round_click_error, 
                locus_line, 
                locus_line_semicircle, 
                locus_line_semicircle_error, 
                locus_line_error);
        locus_round_original = null;
        locus_round_click = null;
        locus_round_click_error = null;
        locus_line = null;
        locus_line_semicircle = null;
        locus_line_semicircle_error = null;
        locus_line_error = null;
    }
    /**
     * Turns on line drawing in drawToCanvas and stops failure counting. Nothing in this class
     * turns it off again.
     */
    public void setIsSafeSettingContent() {
        isSafeSettingContent = true;
    }

    /**
     * 设置是否标记为错误
     *
     * @param noMark
     */
    public void setNoErrorMark(boolean noMark) {
        mNoMark = noMark;
    }

    public void setNumberPwdViewLinstenr(NumSucCallBack callBack) {
        this.callBack = callBack;
    }

    public void setOnCompleteListener(OnCompleteListener mCompleteListener) {
        this.mCompleteListener = mCompleteListener;
    }

    /**
     * Gestures with fewer points are neither checked nor reported, and toPointString returns ""
     * for them.
     */
    public void setPasswordMinLength(int passwordMinLength) {
        this.passwordMinLength = passwordMinLength;
    }

    /**
     * Counts failed attempts for the life of this view.
     */
    private int errorCount;

    private LayoutInflater mInflater;

    private LinearLayout backupUnlockQuestionDialogView;

    /**
     * Holds the answer field of the last question dialog; the positive button reads it.
     */
    EditText backupUnlockQuestionDialogViewEditView;

    private TextView backupUnlockQuestionDialogViewTextView;

    /**
     * Set by setNumberPwdViewLinstenr. It is used only when no OnCompleteListener handles success.
     */
    NumSucCallBack callBack;

    boolean mNoMark;

    boolean isSafeSetting;

}
