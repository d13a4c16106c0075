/*
 * Builds an arc-shaped pop-up menu: tapping a menu button fans four item icons out along an arc
 * above their resting point, and tapping again folds them back. Once the button has been laid out,
 * onGlobalLayout computes the resting point and the four arc positions. Each open or close runs a
 * ValueAnimator between a closed and an opened PropertyHolder, AnimEvaluator interpolates the
 * fields, and mAnimatorUpdateListener writes them onto the items, the dimming BgView and the
 * button. mMenuStatus, set by the animator listeners, blocks a new transition while one runs, and
 * while the menu is open BgView turns taps on items into listener indexes 0 to 3.
 */
package com.baidu.passwordlock.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.screenlock.core.R;
import com.nd.hilauncherdev.common.util.DisplayUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.TypeEvaluator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 一个圆弧式的弹出菜单布局
 */

public class PopUpMenuLayout extends FrameLayout implements
		View.OnClickListener,ViewTreeObserver.OnGlobalLayoutListener{
	
	private static final String TAG = PopUpMenuLayout.class.getSimpleName();
	//菜单的打开或关闭状态
	enum MenuStatus{
		/**
		 * Cycles CLOSED, OPENING, OPENED, CLOSING and back to CLOSED; the OPENING and CLOSING
		 * values are set in onAnimationStart and the two end values in onAnimationEnd.
		 */
		CLOSED,
		OPENING,
		CLOSING,
		OPENED
	};
	//菜单各部分视图
    ImageView mMenuView,mItemView1,mItemView2,mItemView3,mItemView4;
    View mBgView;
    //菜单Item 集合
    private List itemViews = new ArrayList<View>();
    //关闭和打开状态菜单Item的位置坐标
    private float[] mClosePos,mItem1Pos,mItem2Pos,mItem3Pos,mItem4Pos;
    //菜单的状态
    MenuStatus mMenuStatus = MenuStatus.CLOSED;
    /**
     * Size of the menu button as last seen by onGlobalLayout; both values start at 0, so the first
     * real layout triggers the position computation.
     */
    private int mMenuWidth,mMenuHeight;

    private Context mContext;
    
    private OnItemClickListener mOnItemClickListener;
	
	/**
	 * Receives 0 for pop_icon, 1 for pop_charactor, 2 for pop_number and 3 for pop_diy.
	 */
	public interface OnItemClickListener {
		public void onClick(int index);
	}
	
	/**
	 * Called by the menu button, which initView registers, and directly by BgView for item taps;
	 * the menu id toggles the menu and each item id maps to a fixed listener index.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.pop_menu) {
			dispatchMenuClick();
		} else if (id == R.id.pop_icon) {
			if(mOnItemClickListener != null)
				mOnItemClickListener.onClick(0);
		} else if (id == R.id.pop_charactor) {
			if(mOnItemClickListener != null)
				mOnItemClickListener.onClick(1);
		} else if (id == R.id.pop_number) {
			if(mOnItemClickListener != null)
				mOnItemClickListener.onClick(2);
		} else if (id == R.id.pop_diy) {
			if(mOnItemClickListener != null)
				mOnItemClickListener.onClick(3);
		}
	}

    /**
     * Shared by both animators: on each frame it takes the interpolated PropertyHolder, gives each
     * item its own position, applies the same alpha, rotation and scale to all four items, fades
     * the background and rotates the menu button.
     */
    private ValueAnimator.AnimatorUpdateListener mAnimatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            PropertyHolder propertyHolder = (PropertyHolder) animation.getAnimatedValue();
            ViewHelper.setX(mItemView1, propertyHolder.x1);
            ViewHelper.setX(mItemView2, propertyHolder.x2);
            ViewHelper.setX(mItemView3, propertyHolder.x3);
            ViewHelper.setX(mItemView4, propertyHolder.x4);
            ViewHelper.setY(mItemView1, propertyHolder.y1);
            ViewHelper.setY(mItemView2, propertyHolder.y2);
            ViewHelper.setY(mItemView3, propertyHolder.y3);
            ViewHelper.setY(mItemView4, propertyHolder.y4);
            ViewHelper.setAlpha(mItemView1, propertyHolder.alpha);
            ViewHelper.setAlpha(mItemView2, propertyHolder.alpha);
            ViewHelper.setAlpha(mItemView3, propertyHolder.alpha);
            ViewHelper.setAlpha(mItemView4, propertyHolder.alpha);
            ViewHelper.setRotation(mItemView1, propertyHolder.rotation);
            ViewHelper.setRotation(mItemView2, propertyHolder.rotation);
            ViewHelper.setRotation(mItemView3, propertyHolder.rotation);
            ViewHelper.setRotation(mItemView4, propertyHolder.rotation);
            ViewHelper.setScaleX(mItemView1, propertyHolder.scaleX);
            ViewHelper.setScaleX(mItemView2, propertyHolder.scaleX);
            ViewHelper.setScaleX(mItemView3, propertyHolder.scaleX);
            ViewHelper.setScaleX(mItemView4, propertyHolder.scaleX);
            ViewHelper.setScaleY(mItemView1, propertyHolder.scaleY);
            ViewHelper.setScaleY(mItemView2, propertyHolder.scaleY);
            ViewHelper.setScaleY(mItemView3, propertyHolder.scaleY);
            ViewHelper.setScaleY(mItemView4, propertyHolder.scaleY);
            ViewHelper.setAlpha(mBgView, propertyHolder.bgAlpha);
            ViewHelper.setRotation(mMenuView, propertyHolder.menuRotation);
        }
    };

    /**
     * Tapping the dimmed background closes the menu only when it is fully OPENED, so taps made
     * while it is still opening are dropped.
     */
    private View.OnClickListener mBgClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(isOpened()){
                performCloseAnimation();
            }
        }
    };

    public PopUpMenuLayout(Context context) {
        this(context,null);
    }

    public PopUpMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PopUpMenuLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflates the layout as children of this view, so that findViewById in initView finds the
        // button and the four items.
        inflate(context, R.layout.zns_pop_up_menu_layout,this);
        // mContext must be set before initView, which passes it to the BgView constructor.
        this.mContext = context;
        initView();
    }

    //菜单按钮点击响应逻辑
    private void dispatchMenuClick() {
        // CLOSED or CLOSING leads to an open request and any other state to a close request, but
        // both perform methods ignore the request while OPENING or CLOSING, so a tap during an
        // animation has no effect.
        if(MenuStatus.CLOSED.equals(mMenuStatus) || MenuStatus.CLOSING.equals(mMenuStatus)){
            performOpenAnimation();
        }else{
            performCloseAnimation();
        }
    }

    //获取菜单收起状态各Item的位置坐标等信息
    private PropertyHolder getClosedHolder(){
        // Only positions are set; alpha, scale, rotation, bgAlpha and menuRotation keep the float
        // default 0, so closing shrinks and fades the items, fades the background out and turns
        // the button back to 0 degrees. Requires mClosePos, which setMenuItemInfo fills after the
        // first layout.
        PropertyHolder closedHolder = new PropertyHolder(this);
        closedHolder.x1 = mClosePos[0];
        closedHolder.x2 = mClosePos[0];
        closedHolder.x3 = mClosePos[0];
        closedHolder.x4 = mClosePos[0];
        closedHolder.y1 = mClosePos[1];
        closedHolder.y2 = mClosePos[1];
        closedHolder.y3 = mClosePos[1];
        closedHolder.y4 = mClosePos[1];
        return closedHolder;
    }

    //获取菜单展开下各Item的位置信息
    private PropertyHolder getOpenedHolder() {
        PropertyHolder openedHolder = new PropertyHolder(this);
        openedHolder.x1 = mItem1Pos[0];
        openedHolder.x2 = mItem2Pos[0];
        openedHolder.x3 = mItem3Pos[0];
        openedHolder.x4 = mItem4Pos[0];
        openedHolder.y1 = mItem1Pos[1];
        openedHolder.y2 = mItem2Pos[1];
        openedHolder.y3 = mItem3Pos[1];
        openedHolder.y4 = mItem4Pos[1];
        // Sets full opacity and scale, two full turns of spin (720 degrees), the background at 70%
        // of its opaque black and the button turned 135 degrees.
        openedHolder.alpha = 1;
        openedHolder.rotation = 720;
        openedHolder.scaleX = 1;
        openedHolder.scaleY = 1;
        openedHolder.bgAlpha = 0.7f;
        openedHolder.menuRotation = 135;
        return openedHolder;
    }

    //每个值类，包含4个Item的位置坐标，透明度等信息
    static class PropertyHolder {
        /**
         * One animation frame: positions are kept per item, while the remaining values apply to
         * all four items or to the background and the menu button.
         */
        float x1, x2, x3, x4;
        float y1, y2, y3, y4;
        float alpha;
        float rotation;
        float bgAlpha;
        float menuRotation;
        float scaleX;
        float scaleY;

        final PopUpMenuLayout layout;

        PropertyHolder(PopUpMenuLayout lay) {
            this.layout = lay;
        }
    }

    //提供属性计算
    static class AnimEvaluator implements TypeEvaluator<PropertyHolder> {
        final PopUpMenuLayout layout;

        AnimEvaluator(PopUpMenuLayout lay){
            this.layout = lay;
        }

        @Override
        public PropertyHolder evaluate(float fraction, PropertyHolder startValue, PropertyHolder endValue) {
            PropertyHolder holder = new PropertyHolder(layout);
            // Linear interpolation of each field. Example, closed to opened at fraction 0.5: alpha
            // 0.5, rotation 360, bgAlpha 0.35, menuRotation 67.5. Under the OvershootInterpolator
            // the fraction briefly exceeds 1, so positions, scale and rotation pass their opened
            // values before they settle.
            holder.x1 = startValue.x1 + (endValue.x1 - startValue.x1) * fraction;
            holder.x2 = startValue.x2 + (endValue.x2 - startValue.x2) * fraction;
            holder.x3 = startValue.x3 + (endValue.x3 - startValue.x3) * fraction;
            holder.x4 = startValue.x4 + (endValue.x4 - startValue.x4) * fraction;
            holder.y1 = startValue.y1 + (endValue.y1 - startValue.y1) * fraction;
            holder.y2 = startValue.y2 + (endValue.y2 - startValue.y2) * fraction;
            holder.y3 = startValue.y3 + (endValue.y3 - startValue.y3) * fraction;
            holder.y4 = startValue.y4 + (endValue.y4 - startValue.y4) * fraction;
            holder.alpha = startValue.alpha + (endValue.alpha - startValue.alpha) * fraction;
            holder.rotation = startValue.rotation + (endValue.rotation - startValue.rotation) * fraction;
            holder.scaleX = startValue.scaleX + (endValue.scaleX - startValue.scaleX) * fraction;
            holder.scaleY = startValue.scaleY + (endValue.scaleY - startValue.scaleY) * fraction;
            holder.bgAlpha = startValue.bgAlpha + (endValue.bgAlpha - startValue.bgAlpha) * fraction;
            holder.menuRotation = startValue.menuRotation + (endValue.menuRotation - startValue.menuRotation) * fraction;
            return holder;
        }
    }

    //view的初始化
    private void initView() {
        mMenuView = (ImageView)findViewById(R.id.pop_menu);
        mItemView1 = (ImageView)findViewById(R.id.pop_icon);
        mItemView2 = (ImageView)findViewById(R.id.pop_charactor);
        mItemView3 = (ImageView)findViewById(R.id.pop_number);
        mItemView4 = (ImageView)findViewById(R.id.pop_diy);
        // List order decides which item isDownInItemArea returns when item bounds overlap.
        itemViews.add(mItemView1);
        itemViews.add(mItemView2);
        itemViews.add(mItemView3);
        itemViews.add(mItemView4);
        // Items start at zero scale, so they do not show before the first open animation has run.
        ViewHelper.setScaleX(mItemView1, 0);
        ViewHelper.setScaleX(mItemView2, 0);
        ViewHelper.setScaleX(mItemView3, 0);
        ViewHelper.setScaleX(mItemView4, 0);
        ViewHelper.setScaleY(mItemView1, 0);
        ViewHelper.setScaleY(mItemView2, 0);
        ViewHelper.setScaleY(mItemView3, 0);
        ViewHelper.setScaleY(mItemView4, 0);

        // Index 0 puts the background below the button and the items in drawing order, so it dims
        // only what lies beneath them, and the button gets touches before it does.
        mBgView = new BgView(this,mContext);
        addView(mBgView,0);
        // Hidden until an open animation starts; while it is invisible, BgView's
        // dispatchTouchEvent lets touches pass through.
        mBgView.setVisibility(View.INVISIBLE);
        mBgView.setOnClickListener(mBgClickListener);

        mMenuView.setOnClickListener(this);
        // The layout listener is never removed, so onGlobalLayout runs after every layout pass and
        // depends on its size check.
        mMenuView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    //测试Item的点击区域
	final View isDownInItemArea(MotionEvent event){
		// Hit test for item taps that uses each item's current X and Y, which include the animated
		// offsets, together with its unscaled width and height. Bounds are exclusive, so a touch
		// exactly on an edge misses; the first item in list order that contains the point is
		// returned, or null if none does.
		View downInView = null;
		float eventX = event.getX();
		float eventY = event.getY();
		for(Iterator iterator = itemViews.iterator();iterator.hasNext();){
			View item = (View)iterator.next();
			float minX = ViewHelper.getX(item);
			float maxX = ViewHelper.getX(item) + item.getWidth();
			float minY = ViewHelper.getY(item);
			float maxY = ViewHelper.getY(item) + item.getHeight();
			if(eventX > minX && eventX < maxX && eventY > minY && eventY < maxY){
				downInView = item;
				break;
			}
		}
		
		return downInView;
	}

    private boolean isAnimating() {
        return MenuStatus.CLOSING.equals(mMenuStatus) || MenuStatus.OPENING.equals(mMenuStatus);
    }

    //收拢菜单的动画逻辑
    final void performCloseAnimation() {
        if(!isAnimating()){
            // The close always starts from the fully opened values, not from wherever the items
            // are at that moment. ofObject is static on ValueAnimator, so this call returns a
            // ValueAnimator with no target, and the cast below holds.
            Animator animator = ObjectAnimator.ofObject(new AnimEvaluator(this), getOpenedHolder(), getClosedHolder());
            animator.setDuration(300);
            ((ValueAnimator)animator).addUpdateListener(mAnimatorUpdateListener);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Hiding the background here also makes BgView stop consuming touches; the
                    // items are hidden at zero scale and zero alpha.
                    mMenuStatus = MenuStatus.CLOSED;
                    mBgView.setVisibility(View.INVISIBLE);
                    mItemView1.setVisibility(View.INVISIBLE);
                    mItemView2.setVisibility(View.INVISIBLE);
                    mItemView3.setVisibility(View.INVISIBLE);
                    mItemView4.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    mMenuStatus = MenuStatus.CLOSING;
                }
            });
            animator.start();
        }
    }

    //展开菜单的动画逻辑
    private void performOpenAnimation() {
        if(!isAnimating()){
            Animator animator = ObjectAnimator.ofObject(new AnimEvaluator(this), getClosedHolder(), getOpenedHolder());
            // An OvershootInterpolator with tension 0.9 pushes the fraction slightly past 1 near
            // the end, so the items spring a little beyond their arc positions before they settle.
            animator.setInterpolator(new OvershootInterpolator(0.9f));
            animator.setDuration(300);
            ((ValueAnimator)animator).addUpdateListener(mAnimatorUpdateListener);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mMenuStatus = MenuStatus.OPENED;
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    mMenuStatus = MenuStatus.OPENING;
                    // The background and items become visible before the first frame, which starts
                    // them at alpha 0 and scale 0 on the resting point.
                    mBgView.setVisibility(View.VISIBLE);
                    mItemView1.setVisibility(View.VISIBLE);
                    mItemView2.setVisibility(View.VISIBLE);
                    mItemView3.setVisibility(View.VISIBLE);
                    mItemView4.setVisibility(View.VISIBLE);
                }
            });
            animator.start();
        }
    }

    //菜单各Item的位置初始化，各Item分布在以收起位置为圆心的圆弧上
    private void setMenuItemInfo(){
        // Arc radius of 150dp. Each item is offset from the resting point by the radius times the
        // sine and cosine of its angle from vertical: 60 degrees for items 1 and 3, and 20 degrees
        // for items 2 and 4. Example with a 300px radius: item 1 at (-259.8, -150), item 2 at
        // (-102.6, -281.9), item 4 at (+102.6, -281.9) and item 3 at (+259.8, -150). From left to
        // right the fan reads 1, 2, 4, 3, all above the resting point.
        int menuWidth = DisplayUtils.dipToPx(mContext, 150.0F);
        float item1X = (float)(Math.sin(Math.toRadians(60)) * menuWidth);
        float item1Y = (float)(Math.cos(Math.toRadians(60)) * menuWidth);
        float item2X = (float)(Math.sin(Math.toRadians(20)) * menuWidth);
        float item2Y = (float)(Math.cos(Math.toRadians(20)) * menuWidth);
        // The resting point is item 1's current X and Y, and the closed state moves all four items
        // onto it.
        mClosePos = new float[]{ViewHelper.getX(mItemView1),ViewHelper.getY(mItemView1)};
        mItem1Pos = new float[]{mClosePos[0] - item1X,mClosePos[1] - item1Y};
        mItem2Pos = new float[]{mClosePos[0] - item2X,mClosePos[1] - item2Y};
        mItem3Pos = new float[]{mClosePos[0] + item1X,mClosePos[1] - item1Y};
        mItem4Pos = new float[]{mClosePos[0] + item2X,mClosePos[1] - item2Y};
    }

    //关闭菜单接口
    public void close() {
        performCloseAnimation();
    }

    public boolean isClosed(){
        return MenuStatus.CLOSED.equals(mMenuStatus);
    }

    public boolean isOpened(){
        return MenuStatus.OPENED.equals(mMenuStatus);
    }

    //展开菜单接口
    public void open() {
        performOpenAnimation();
    }

    @Override
    public void onGlobalLayout() {
        // Recomputes only when both width and height differ from the stored values; a change in
        // only one dimension leaves the positions unchanged.
        if(mMenuView.getWidth() != mMenuWidth && mMenuView.getHeight() != mMenuHeight){
            mMenuWidth = mMenuView.getWidth();
            mMenuHeight = mMenuView.getHeight();
            setMenuItemInfo();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
    
    /**
     * Item的背景遮罩View，用于控制Item的点击区域
     */
    static class BgView extends View {
        final PopUpMenuLayout layout;
        /**
         * Whether the current gesture began on an item; it is set on ACTION_DOWN and read on
         * ACTION_UP.
         */
        boolean isDownInItemArea;

        public BgView(PopUpMenuLayout layout,Context context) {
            super(context);
            this.layout = layout;
            // Opaque black; the visible dimming comes from the alpha that the animator sets, up to
            // 0.7.
            setBackgroundColor(0xFF000000);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            boolean handled = true;
            // When the view is hidden or fully transparent it returns false, so touches reach
            // other views.
            if(layout.mBgView.getVisibility() != View.VISIBLE || ViewHelper.getAlpha(layout.mBgView) == 0) {  
				handled =  false;
			}else {
				int action = event.getAction();
				if (action == MotionEvent.ACTION_DOWN) {
					isDownInItemArea = layout.isDownInItemArea(event) != null;
					// Down is always passed to super, so the background's click handling sees the
					// start of each gesture.
					super.dispatchTouchEvent(event);
				} else if (action == MotionEvent.ACTION_UP) {
					// A gesture that began on an item is reported only if it also ends on an item,
					// and super is skipped so that the background click listener does not also
					// close the menu. A gesture that began elsewhere goes to super, where the
					// click listener can close the menu.
					if (isDownInItemArea) {
						View view = layout.isDownInItemArea(event);
						if (view != null) {
							layout.onClick(view);
						}
					} else {
						super.dispatchTouchEvent(event);
					}
				}
			}
            // Returns true for every event while the view is visible and not fully transparent, so
            // BgView takes the whole gesture.
            return handled;
        }
    };
}
