/*
 * Full-size layout holding an Ios8ToolBoxView that the user drags up from a 30-pixel touch strip
 * at the bottom and that animates open or closed on release. A shared touch listener moves the
 * toolbox by calling layout on it directly, clamping its top between height - toolBoxHeight (open)
 * and height (hidden). onLayout reapplies that top so a relayout does not snap it back.
 * openToolBox and closeToolBox step the top by dipToPx(20) every 2 ms until a limit, and the
 * Callback tells the owner when to grow the window (drag) or shrink it (close finished).
 */
package com.baidu.screenlock.lockcore.test;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.baidu.screenlock.core.lock.lockcore.manager.ShortCutApplicationManager;
import com.baidu.screenlock.core.lock.widget.Ios8ToolBoxView;
import com.nd.hilauncherdev.common.util.DisplayUtils;

public class TestFloateView extends RelativeLayout {
    int width;
    int height;
    /**
     * Current top of the toolbox in this view's coordinates; equals height when hidden and height
     * - toolBoxHeight when fully open.
     */
    int toolBoxTopMargin;
    int toolBoxHeight;
    boolean openShortFlag = false;
    Ios8ToolBoxView toolBoxView;
    Callback mCallback;
    private FrameLayout toolboxTouchFrame;
    /**
     * Height in pixels of both the bottom touch strip and the collapsed overlay window in
     * TestFloate.
     */
    public static int BOTTOM_HEIGHT = 30;

    public TestFloateView(Context context) {
        super(context);
        initView();
    }
    /**
     * title点击监听
     */
    private OnTouchListener toolBoxTouchListener = new OnTouchListener() {
        // firstY is the down position plus an offset; lastY is the previous event position, used
        // for per-move deltas.
        int lastY, firstY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Keeps parent views from intercepting the drag once it starts; released again
                    // on up and cancel.
                    requestDisallowInterceptTouchEvent(true);
                    // Both stored positions include the dipToPx(50) offset, so the first MOVE gets
                    // a dy about that offset too small and lifts the toolbox by that amount at
                    // once.
                    lastY = (int) event.getRawY()
                            + DisplayUtils.dipToPx(getContext(), 50);
                    firstY = (int) event.getRawY()
                            + DisplayUtils.dipToPx(getContext(), 50);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    requestDisallowInterceptTouchEvent(false);
                    closeToolBox();
                    break;
                case MotionEvent.ACTION_UP:
                    // The up position has no offset while firstY has one, so the toolbox opens
                    // unless the finger ends at least the offset below where it went down.
                    int lastY2 = (int) event.getRawY();
                    autoSwitchToolBox(firstY, lastY2);
                    requestDisallowInterceptTouchEvent(false);
                    break;
                case MotionEvent.ACTION_MOVE:
                    int dy = (int) event.getRawY() - lastY;
                    // Because firstY carries the offset, this holds unless the finger has moved
                    // down by nearly the offset; with a 100-pixel offset it holds while rawY is
                    // below the down Y + 90.
                    if (firstY - (int) event.getRawY() > 10) {
                        // Example with height 1920 and toolBoxHeight 600: the top is clamped into
                        // 1320..1920, so the toolbox never rises past fully open nor sinks below
                        // the bottom edge.
                        toolBoxTopMargin = dy + toolBoxView.getTop();
                        if (toolBoxTopMargin < height - toolBoxHeight) {
                            toolBoxTopMargin = (height - toolBoxHeight);
                        }

                        if (toolBoxTopMargin > height) {
                            toolBoxTopMargin = height;
                        }

                        if (mCallback != null) {
                            // onOpen lets the owner make the window full height before the toolbox
                            // is drawn above the strip.
                            mCallback.onOpen();
                        }
                        updateToolBoxPosition(0, toolBoxTopMargin, width,
                                toolBoxTopMargin + toolBoxHeight);
                    }
                    openShortFlag = false;
                    lastY = (int) event.getRawY();
                    break;
            }
            return true;
        }
    };

    /**
     * toolbox自动切换
     *
     * @param lastY2
     */
    final void autoSwitchToolBox(int firstY2, int lastY2) {
        // Example: down at 1800 with a 100-pixel offset gives firstY 1900; releasing at 1850 gives
        // dy -50 and opens, releasing at 1950 gives 50 and closes.
        int dy = lastY2 - firstY2;
        if (dy >= 0) {
            closeToolBox();
        } else if (dy < 0) {
            openToolBox();
        }

    }

    private void initView() {
        toolBoxView = new Ios8ToolBoxView(getContext());
        toolBoxView.setOnTitleLayoutOnTouchListener(toolBoxTouchListener);
        toolBoxView.setToolBoxCallBack(new Ios8ToolBoxView.ToolBoxCallBack() {
            @Override
            public void closeToolbox() {
            }

            @Override
            public boolean onOpenShortApplication(boolean isShort, boolean isHome, ShortCutApplicationManager.ShortCutType shortCutType) {
                return false;
            }
        });

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // ALIGN_PARENT_BOTTOM only sets the initial placement; afterwards onLayout overrides the
        // toolbox position with toolBoxTopMargin.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        toolBoxView.setLayoutParams(params);

        toolboxTouchFrame = new FrameLayout(getContext());
        LayoutParams params1 = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, BOTTOM_HEIGHT);
        params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        toolboxTouchFrame.setLayoutParams(params1);
        toolboxTouchFrame.setOnTouchListener(toolBoxTouchListener);
        // The strip is added first, so the toolbox added after it is drawn above it where they
        // overlap.
        addView(toolboxTouchFrame);
        addView(toolBoxView);

        // A tap on the area outside the toolbox closes it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeToolBox();

            }
        });

    }

    final void updateToolBoxPosition(int left, int top, int right, int bottom) {
        // Positions the child directly, without requestLayout; the position survives later layout
        // passes only because onLayout reapplies toolBoxTopMargin.
        toolBoxView.layout(left, top, right, bottom);
    }

    /**
     * 收缩toolbox
     */
    public void closeToolBox() {
        // Already hidden: the animation loop ends here with setIos7FloatViewBtn(true) instead of
        // another repost.
        if (toolBoxTopMargin >= height) {
            toolBoxTopMargin = height;
            toolBoxView.setIos7FloatViewBtn(true);
        } else {
            // Example: from fully open at 1320 with a 40-pixel step, the top reaches 1920 after 15
            // steps; the step that reaches it fires onClose once, and the following call takes the
            // branch above and stops.
            toolBoxTopMargin += DisplayUtils.dipToPx(getContext(), 20);
            if (toolBoxTopMargin >= height) {
                toolBoxTopMargin = height;
                if (mCallback != null) {
                    mCallback.onClose();
                }
                openShortFlag = false;
            }

            updateToolBoxPosition(0, toolBoxTopMargin, width, toolBoxTopMargin
                    + toolBoxHeight);
            // Each step reposts itself after 2 ms on this view's handler, producing the animation;
            // the chain stops only through the first branch.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeToolBox();
                }
            }, 2);
        }
    }

    public void initBackground() {
        setBackgroundColor(Color.BLACK);
        // Alpha 112 of 255 gives a translucent dim behind the open toolbox.
        getBackground().setAlpha(112);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Reapplies the dragged or animated position after RelativeLayout has placed the toolbox
        // by its bottom rule.
        toolBoxView.layout(0, toolBoxTopMargin, width, toolBoxTopMargin
                + toolBoxHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Resets the toolbox to hidden (top equal to height) whenever the size changes, including
        // when TestFloate switches the window between the strip and full height.
        toolBoxHeight = toolBoxView.getMeasuredHeight();
        height = getMeasuredHeight();
        width = getMeasuredWidth();
        toolBoxTopMargin = height;
        if (getMeasuredHeight() != height) {
            toolBoxTopMargin += (getMeasuredHeight() - height);
            height = getMeasuredHeight();
        }

        if (getMeasuredWidth() != width) {
            width = getMeasuredWidth();
        }

    }

    /**
     * 打开toolbox
     */
    public void openToolBox() {
        // Mirror of closeToolBox: it stops at the fully open top with setIos7FloatViewBtn(false),
        // and it does not call onOpen.
        if (toolBoxTopMargin <= height - toolBoxHeight) {
            toolBoxTopMargin = height - toolBoxHeight;
            toolBoxView.setIos7FloatViewBtn(false);
        } else {
            toolBoxTopMargin -= DisplayUtils.dipToPx(getContext(), 20);
            if (toolBoxTopMargin < height - toolBoxHeight) {
                toolBoxTopMargin = height - toolBoxHeight;
            }
            updateToolBoxPosition(0, toolBoxTopMargin, width, toolBoxTopMargin
                    + toolBoxHeight);
            postDelayed(new Runnable() {

                @Override
                public void run() {
                    openToolBox();
                }
            }, 2);
        }
    }

    public void resetBackground() {
        // Clears the dim set by initBackground, once the window has shrunk back to the strip.
        setBackgroundColor(Color.TRANSPARENT);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    /**
     * Implemented by TestFloate to resize the overlay window; onOpen may arrive many times during
     * one drag, and onClose comes when a close animation reaches the bottom.
     */
    public static interface Callback {

        public void onOpen();

        public void onClose();

        public void onOpenShortApplication();

    }

}
