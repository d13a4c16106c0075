/*
 * Shows a vertical list of text rows, keeps one row selected and reports taps on rows to a
 * listener. setStringArray and setStringList copy the items into data, and notifyDataChanged then
 * makes the child TextViews match it. Existing children are reused in place, missing ones come
 * from a weak-reference cache or are built new, and extra ones are removed into that cache.
 * onMeasure stacks the rows to get the height, and onDraw colours the rows and draws the selection
 * marker and separators. onTouchEvent turns a press and release on the same row into a selection.
 */
package com.baidu.passwordlock.diy.widget.character;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.screenlock.core.R;
import com.nd.hilauncherdev.common.util.DisplayUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Stack;

/**
 * @ClassName: DiyCharacterListLayout
 * @Description: 显示列表界面的View
 */
public class DiyCharacterListLayout extends ViewGroup {
    private static final String TAG = DiyCharacterListLayout.class.getSimpleName();

    /**
     * Items shown, one per child TextView at the same index; mSelectIndex and the listener
     * callbacks index into this list.
     */
    private List data = new ArrayList();
    /**
     * Holds WeakReferences to rows removed when the list shrank; obtainView pops them for reuse,
     * and a reference the garbage collector has cleared is replaced by a new view.
     */
    private Stack mCacheStack = new Stack();

    /**
     * Index of the highlighted row in both data and the children; it is reset to 0 whenever data
     * is set or restSelect is called.
     */
    private int mSelectIndex = 0;

    private int mSelectColor = Color.parseColor("#ffffff");
    private int mNormalColor = Color.parseColor("#bbbbbb");
    private int mLineColor = Color.parseColor("#4f4f4f");
    private Paint mLinePaint;
    private Bitmap mIndexBitmap;
    private RectF mIndexBitmapRectF = new RectF();
    private int mIndexBitmapSize;
    /**
     * Child index under the pending press, or -1 when none; it is cleared when the finger leaves
     * that child, on release and on cancel.
     */
    private int mTouchDownIndex = -1;
    /**
     * Scratch rectangle reused by both hit tests so touch handling does not allocate per event.
     */
    private RectF mRectF = new RectF();

    private OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onClick(String selectString, int index);
    }

    public DiyCharacterListLayout(Context context) {
        this(context, null);
    }

    public DiyCharacterListLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiyCharacterListLayout(Context context, AttributeSet attrs,int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int padding = DisplayUtils.dipToPx(context, 10.0F);
        setPadding(padding, 0, padding, 0);
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setColor(mLineColor);
        mIndexBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zns_word_selected);
        mIndexBitmapSize = DisplayUtils.dipToPx(context, 20.0F);
        setWillNotDraw(false);
    }

    /**
     * An out-of-range index counts as not hit, so a press index that no longer names a child is
     * treated as having left the row.
     */
    private boolean isTouchDownIndex(float x, float y, int index) {
        if (index < 0 || index >= getChildCount()) {
            return false;
        }
        View view = getChildAt(index);
        mRectF.set(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        return mRectF.contains(x, y);
    }

    /**
     * Scans children in order and returns the first whose bounds, in this view's coordinates,
     * contain the point; it returns -1 for touches in the padding or below the last row.
     */
    private int checkTouchDownIndex(float x, float y) {
        int count = getChildCount();
        int i = 0;
        for (; i < count; i++) {
            View view = getChildAt(i);
            mRectF.set(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
            if (mRectF.contains(x, y)) {
                return i;
            }
        }
        return -1;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * A null array is ignored and the current rows stay; an empty array removes every row and
     * fires no callback.
     */
    public void setStringArray(String[] items) {
        if (items == null) {
            return;
        }
        data.clear();
        Collections.addAll(data, items);
        notifyDataChanged();
    }

    public void setStringList(List items) {
        if (items == null) {
            return;
        }
        data.clear();
        data.addAll(items);
        notifyDataChanged();
    }

    /**
     * Resets the selection to the first item and reports it to the listener, so the listener fires
     * on every non-empty data set, not only on taps.
     */
    private void notifyDataChanged() {
        if (data == null) {
            removeAllViews();
        }
        int i = 0;
        for (; i < data.size(); i++) {
            TextView view = obtainView(i);
            if (view == null) {
                continue;
            }
            // Cached or newly built views have no parent and must be attached; reused children
            // already sit at index i and keep their place.
            if (view.getParent() == null) {
                addView(view);
            }
            view.setText((CharSequence) data.get(i));
        }
        // Here i equals data.size(), so surplus rows are dropped; for example with 5 children and
        // 3 items, children 4 and 3 are removed into the cache.
        cacheView(i);
        if (data.size() > 0) {
            mSelectIndex = 0;
            if (mItemClickListener != null) {
                mItemClickListener.onClick((String) data.get(mSelectIndex),mSelectIndex);
            }
        }
    }

    /**
     * Prefers the existing child at the index, then a live cached view, and only then builds a new
     * row; a cached view keeps whatever text colour it last had until the next draw.
     */
    private TextView obtainView(int index) {
        TextView textView;
        if (getChildCount() > index) {
            return (TextView) getChildAt(index);
        } else {
            if (mCacheStack.size() > 0) {
                textView = (TextView) ((WeakReference) mCacheStack.pop()).get();
                if (textView != null) {
                    return textView;
                }
            }
            int height = DisplayUtils.dipToPx(getContext(), 40.0F);
            textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            textView.setMinimumHeight(height);
            textView.setTextColor(mNormalColor);
            textView.setTextSize(16);
        }
        return textView;
    }

    private void cacheView(int startIndex) {
        if (getChildCount() > startIndex) {
            // 从末尾开始移除，避免移除后下标错位
            for (int i = getChildCount() - 1; i >= startIndex; i--) {
                TextView view = (TextView) getChildAt(i);
                removeViewAt(i);
                cacheView(view);
            }
        }
    }

    private void cacheView(TextView view) {
        mCacheStack.push(new WeakReference(view));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Stacks children top to bottom from the top padding, each spanning the inner width and
        // its own measured height, so row i starts at the sum of the heights above it.
        if (changed) {
            int count = getChildCount();
            // 注意这里需要纵向累加
            int top = getPaddingTop();
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                child.layout(getPaddingLeft(), top, r - l - getPaddingRight(), top + child.getMeasuredHeight());
                top += child.getMeasuredHeight();
            }
        } else {
            return;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MIN_VALUE is the bit pattern of MeasureSpec.AT_MOST and 0 is UNSPECIFIED, so
        // each row may grow up to the offered height but is not forced to it.
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode != MeasureSpec.UNSPECIFIED) {
            heightMode = Integer.MIN_VALUE;
        } else {
            heightMode = 0;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // 设置孩子宽度为最大不超出容器。
        int widthMesSpe = MeasureSpec.makeMeasureSpec(width,MeasureSpec.EXACTLY);
        int heightMesSpe = MeasureSpec.makeMeasureSpec(height, heightMode);
        int childrenHei = 0;
        for (int i = 0, size = getChildCount(); i < size; i ++) {
            View child = getChildAt(i);
            child.measure(widthMesSpe, heightMesSpe);
            childrenHei += child.getMeasuredHeight();
        }
        // The reported height is the sum of the row heights plus vertical padding, so the view
        // wraps its rows whatever height the parent offers; for example 3 rows of 40dp give 120dp
        // plus padding.
        int totalHeight = childrenHei + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getMode(widthMeasureSpec)),
                MeasureSpec.makeMeasureSpec(totalHeight,MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            // Row text colours are applied here, so the highlight follows mSelectIndex on each
            // redraw without further bookkeeping.
            TextView child = (TextView) getChildAt(i);
            if (i == mSelectIndex) {
                child.setTextColor(mSelectColor);
                // draw index
                float right = getWidth() - getPaddingRight() * 2;
                float top = child.getTop() + child.getHeight() / 2f - mIndexBitmapSize / 2f;
                float left = right - mIndexBitmapSize;
                float bottom = top + mIndexBitmapSize;
                mIndexBitmapRectF.set(left, top, right, bottom);
                canvas.drawBitmap(mIndexBitmap, null, mIndexBitmapRectF, null);
            } else {
                child.setTextColor(mNormalColor);
            }
            if (i != count - 1) {// don't draw line at last index
                int bottom = child.getBottom();
                // Each separator sits on a row's bottom edge and spans the full width including
                // padding.
                canvas.drawLine(0, bottom, getWidth(), bottom + 1, mLinePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A row is chosen only if the press and the release land on the same child and every move
        // in between stays inside it.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mTouchDownIndex = checkTouchDownIndex(event.getX(),
                        event.getY());
                break;
            case MotionEvent.ACTION_UP:
                if (mTouchDownIndex != -1) {
                    int index = checkTouchDownIndex(event.getX(), event.getY());
                    if (index != -1 && index == mTouchDownIndex) {
                        mSelectIndex = mTouchDownIndex;
                        if (mItemClickListener != null) {
                            mItemClickListener.onClick((String) data.get(mSelectIndex),mSelectIndex);
                        }
                        invalidate();
                    }
                }
                mTouchDownIndex = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchDownIndex != -1
                        && !isTouchDownIndex(event.getX(), event.getY(), mTouchDownIndex)) {
                    mTouchDownIndex = -1;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Falls through to default, which only breaks.
                mTouchDownIndex = -1;
            default:
                break;
        }
        // Returning true consumes the down event, so the move and up events for the gesture are
        // delivered here.
        return true;
    }

    /**
     * 恢复初始选择状态
     *
     * @return 初始选择的值
     */
    public String restSelect() {
        // Returns an empty string when there are no items; otherwise it selects the first item and
        // redraws without notifying the listener.
        if (data == null || data.size() == 0) {
            return "";
        }
        mSelectIndex = 0;
        invalidate();
        return (String) data.get(mSelectIndex);
    }
}
