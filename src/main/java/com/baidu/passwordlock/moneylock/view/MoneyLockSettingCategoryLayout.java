/*
 * Settings group that stacks its visible children vertically on a white background, with an
 * optional title row placed first. It draws thin separator lines between and around the children.
 * The title row is a FrameLayout created lazily by setText or setSummaryText, with the title on
 * the left and the summary on the right. XML attributes can supply the title, the summary and the
 * top padding. onMeasure, onLayout and onDraw all work from getVisibilityViews, so hidden children
 * neither take space nor get separators.
 */
package com.baidu.passwordlock.moneylock.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.screenlock.core.R;
import com.nd.hilauncherdev.common.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class MoneyLockSettingCategoryLayout extends ViewGroup {
    private static final String TAG = MoneyLockSettingCategoryLayout.class.getSimpleName();
    /**
     * Used both as the text size of the title and summary and as the base of the default top
     * padding, 16 + 4 = 20 dp.
     */
    private static final int SIZE_CATEGORY = 16;

    private Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private FrameLayout mTitleLayout;
    /**
     * Horizontal inset taken from a dimension resource. It pads the title row and indents the
     * separator lines between middle rows.
     */
    private int mLeftPadding;
    private TextView mTitleView;
    private TextView mSummaryTextView;

    public MoneyLockSettingCategoryLayout(Context context) {
        this(context, null);
    }

    public MoneyLockSettingCategoryLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoneyLockSettingCategoryLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // ViewGroup skips onDraw by default; clearing that flag lets the background and separator
        // lines be drawn.
        setWillNotDraw(false);
        // initView runs first because initStyle may call setText or setSummaryText, which create
        // the title row padded with mLeftPadding.
        initView();
        initStyle(attrs, defStyle);
    }

    /**
     * 检查，如果summary textview没有初始化则创建并添加到mTitleLayout中
     */
    private void checkSummaryTextView() {
        checkTitleLayout();
        if (mSummaryTextView == null) {
            mSummaryTextView = new TextView(getContext());
            mSummaryTextView.setTextColor(Color.parseColor("#c8545454"));
            mSummaryTextView.setTextSize(SIZE_CATEGORY);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Right gravity puts the summary opposite the title in the same FrameLayout row.
            lp.gravity = Gravity.RIGHT;
            mTitleLayout.addView(mSummaryTextView, lp);
        }
    }

    /**
     * 检查，如果title textview没有初始化则创建并添加到mTitleLayout中
     */
    private void checkTitleTextView() {
        checkTitleLayout();
        if (mTitleView == null) {
            mTitleView = new TextView(getContext());
            mTitleView.setTextColor(Color.parseColor("#c8545454"));
            mTitleView.setTextSize(SIZE_CATEGORY);
            mTitleLayout.addView(mTitleView);
        }
    }

    /**
     * 初始化自定义style，从xml中获取属性
     * 
     * @param attrs attrset
     * @param defStyle style int
     */
    private void initStyle(AttributeSet attrs, int defStyle) {
        if (attrs != null) {
            TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs,
                    R.styleable.MoneyLockCategory, defStyle, 0);
            int count = ta.getIndexCount();
            boolean hasSetPadding = false;
            for (int i = 0; i < count; i++) {
                int index = ta.getIndex(i);
                if (index == R.styleable.MoneyLockCategory_title_text) {
                    setText(ta.getString(index));
                } else if (index == R.styleable.MoneyLockCategory_title_summary_text) {
                    setSummaryText(ta.getString(index));
                } else if (index == R.styleable.MoneyLockCategory_padding_top) {
                    hasSetPadding = true;
                    // If the attribute cannot be resolved to a dimension, the 20 dp default is
                    // used instead.
                    setPaddingTop(ta.getDimensionPixelOffset(index,
                            DisplayUtils.dipToPx(getContext(), SIZE_CATEGORY + 4)));
                }
            }
            // The top padding falls back to 20 dp only when attributes were given. With null
            // attrs, the padding is left untouched.
            if (!hasSetPadding) {
                setPaddingTop(DisplayUtils.dipToPx(getContext(), SIZE_CATEGORY + 4));
            }
            ta.recycle();
        }
    }

    private void initView() {
        mLinePaint.setColor(Color.parseColor("#c1c1c1"));
        mBgPaint.setColor(Color.WHITE);
        mLeftPadding = getResources().getDimensionPixelOffset(R.dimen.zns_ml_item_padding_horizontal);
    }

    private void setPaddingTop(int paddingTop) {
        // Setting the padding this way also resets the left, right and bottom padding to zero.
        setPadding(0, paddingTop, 0, 0);
    }

    /**
     * 检查，如果titlelayout没有初始化则创建并添加到布局中
     */
    public void checkTitleLayout() {
        if (mTitleLayout == null) {
            mTitleLayout = new FrameLayout(getContext());
            int p = DisplayUtils.dipToPx(getContext(), 10f);
            // Index 0 makes the title the first visible child, which onDraw relies on when it
            // treats position 0 as the title.
            addView(mTitleLayout, 0);
            mTitleLayout.setPadding(mLeftPadding, p, mLeftPadding, p);
        }
    }

    /**
     * 获取所有可视的View对象
     */
    public List getVisibilityViews() {
        // Keeps child order and skips only GONE children. INVISIBLE children still count and still
        // get separators.
        int visiblityCount = getChildCount();
        List views = new ArrayList(visiblityCount);
        for (int i = 0; i < visiblityCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE)
                continue;
            views.add(child);
        }
        return views;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The title counts only if it exists and is still attached to this group.
        final boolean hasTitle = (mTitleLayout != null && mTitleLayout.getParent() == this);
        final int paddingTop = getPaddingTop();
        // The white background starts below the title row, so the title area shows whatever lies
        // behind this view.
        int top = paddingTop + (hasTitle ? mTitleLayout.getMeasuredHeight() : 0);
        canvas.drawRect(0, top, getMeasuredWidth(), getMeasuredHeight(), mBgPaint);
        List<View> views = getVisibilityViews();
        int count = views.size();

        for (int i = 0; i < count; i++) {
            View child = views.get(i);
            if (hasTitle) {
                // With a title, a full-width line goes under the title and lines indented by
                // mLeftPadding go under the middle rows. The last row gets a full-width line drawn
                // one pixel higher, so it stays inside the bounds.
                if (i == 0) {
                    canvas.drawLine(0, child.getBottom(),
                            getMeasuredWidth(), child.getBottom() + 1, mLinePaint);
                } else if (i != count - 1) {
                    canvas.drawLine(mLeftPadding, child.getBottom(),
                            getMeasuredWidth(), child.getBottom() + 1, mLinePaint);
                } else {
                    canvas.drawLine(0, child.getBottom() - 1,
                            getMeasuredWidth(), child.getBottom(), mLinePaint);
                }
            } else {
                // Without a title, the first child also gets a full-width line on its top edge. A
                // single child therefore gets both a top line and a full-width bottom line.
                if (i == 0) {
                    canvas.drawLine(0, child.getTop(),
                            getMeasuredWidth(), child.getTop() + 1, mLinePaint);
                }
                if (i != count - 1) {
                    canvas.drawLine(mLeftPadding, child.getBottom(),
                            getMeasuredWidth(), child.getBottom() + 1, mLinePaint);
                } else {
                    canvas.drawLine(0, child.getBottom() - 1,
                            getMeasuredWidth(), child.getBottom(), mLinePaint);
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        List<View> views = getVisibilityViews();
        int count = views.size();
        // Children are placed one directly below another, starting after the top padding, each
        // with the full inner width.
        int top = getPaddingTop();
        final int left = getPaddingLeft();
        final int right = getMeasuredWidth() - getPaddingRight();
        for (int i = 0; i < count; i++) {
            View child = views.get(i);
            int bottom = top + child.getMeasuredHeight();
            child.layout(left, top, right, bottom);
            top = bottom;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        List visibilityViews = getVisibilityViews();
        int count = visibilityViews.size();
        int childWidth = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec)
                - getPaddingLeft() - getPaddingRight(), MeasureSpec.AT_MOST);
        final int paddingTop = getPaddingTop();
        int height = paddingTop + getPaddingBottom();
        for (int i = 0; i < count; i++) {
            View child = (View) visibilityViews.get(i);
            // Each child is measured with the parent's height spec unchanged, and its measured
            // height is added to a running total.
            child.measure(childWidth, heightMeasureSpec);
            height += child.getMeasuredHeight();
        }
        if (mTitleLayout != null && mTitleLayout.getParent() == this) {
            Log.e(TAG, "index of title layout = " + indexOfChild(mTitleLayout));
        }
        Log.e(TAG, "height = " + height);
        // The height is forced to the exact total. For example, a top padding of 60, a title of 40
        // and two rows of 50 give 200.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    public void setSummaryText(String text) {
        // Null text is ignored, so the title row and text views are created only once real text
        // arrives.
        if (text != null) {
            checkSummaryTextView();
            mSummaryTextView.setText(text);
        }
    }

    public void setText(String text) {
        if (text != null) {
            checkTitleTextView();
            mTitleView.setText(text);
        }
    }
}
