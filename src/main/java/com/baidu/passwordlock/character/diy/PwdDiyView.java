/*
 * Lets the user pick one of three stacked lock-screen sections: date, center and charge. Each
 * section sits under a translucent gray touch overlay. Tapping an overlay hides all three
 * overlays. The other two sections play a left-out animation, and the tapped one slides toward the
 * vertical middle of this view. When that slide ends, the unselected sections become GONE, and the
 * root container's layout params are set to the chosen section's height plus top margin and
 * centered vertically. setResDir points the date, center and charge views at one resource
 * directory and loads the background image through a callback.
 */
package com.baidu.passwordlock.character.diy;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.passwordlock.base.BaseAnimationAdapter;
import com.baidu.passwordlock.character.PwdCharCenterView;
import com.baidu.passwordlock.character.PwdCharCenterView.CharType;
import com.baidu.passwordlock.character.PwdCharChargeView;
import com.baidu.passwordlock.character.PwdCharResResolver;
import com.baidu.passwordlock.character.PwdCharResResolver.OnLockDrawableLoaded;
import com.baidu.screenlock.core.R;

import java.util.ArrayList;
import java.util.Iterator;

public class PwdDiyView extends RelativeLayout{
    private PwdCharCenterView centerView;
    private PwdCharChargeView chargeView;
    private Context context;
    private RelativeLayout layoutTip;
    private DiyDateView dateView;

    /**
     * Relative weights of the date, center and charge sections; WEIGHT_SUM is computed once when
     * the class loads (3 + 7 + 1 = 11), so later changes to the three parts do not update it.
     */
    public static int WEIGHT_DATE = 3;
    public static int WEIGHT_CENTER = 7;
    public static int WEIGHT_CHARGE = 1;
    public static int WEIGHT_SUM = WEIGHT_DATE + WEIGHT_CENTER + WEIGHT_CHARGE;

    public PwdDiyView(Context context) {
        this(context, null);
    }

    public PwdDiyView(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        // Inflating with attachToRoot true makes the layout's views children of this
        // RelativeLayout, which is what lets initView find them by id; initView must run after
        // this call.
        LayoutInflater.from(context).inflate(R.layout.bd_l_view_diy_module_select, this, true);
        initView();
    }

    ImageView ivBg;
    View dateTouch;
    View centerTouch;
    View chargeTouch;
    RelativeLayout layoutDate, layoutCenter, layoutCharge;
    LinearLayout layoutRoot;
    /**
     * Holds the three section containers in the order date, center, charge; selectView walks this
     * list to hide every section except the chosen one.
     */
    ArrayList layouts = new ArrayList();
    private boolean isFirstMeasure = true;
    private void initView() {
        ivBg = (ImageView) findViewById(R.id.bd_l_diy_bg);
        dateTouch = findViewById(R.id.bd_l_diy_date_touch);
        centerTouch = findViewById(R.id.bd_l_diy_center_touch);
        chargeTouch = findViewById(R.id.bd_l_diy_battery_touch);
        
        dateTouch.setOnClickListener(mTouchViewClickListener);
        centerTouch.setOnClickListener(mTouchViewClickListener);
        chargeTouch.setOnClickListener(mTouchViewClickListener);

        // setBackgroundColor installs a color drawable, and alpha 150 of 255 leaves the gray about
        // 59% opaque so the section underneath stays visible through its overlay.
        dateTouch.setBackgroundColor(Color.GRAY);
        dateTouch.getBackground().setAlpha(150);
        
        centerTouch.setBackgroundColor(Color.GRAY);
        centerTouch.getBackground().setAlpha(150);
        
        chargeTouch.setBackgroundColor(Color.GRAY);
        chargeTouch.getBackground().setAlpha(150);

        dateView = (DiyDateView) findViewById(R.id.bd_l_diy_date);

        centerView = (PwdCharCenterView) findViewById(R.id.bd_l_diy_center);
        centerView.setEnable(false);
        centerView.previewMonitor();
        
        chargeView = (PwdCharChargeView) findViewById(R.id.bd_l_diy_charge);
        
        layoutDate = (RelativeLayout) findViewById(R.id.bd_l_diy_rl_date);
        layoutCenter = (RelativeLayout) findViewById(R.id.bd_l_diy_rl_center);
        layoutCharge = (RelativeLayout) findViewById(R.id.bd_l_diy_rl_battery);
        layoutTip = (RelativeLayout) findViewById(R.id.bd_l_diy_rl_bottom);
        layoutRoot = (LinearLayout) findViewById(R.id.bd_l_diy_ll_root);

        // Only these three containers are added, so the tip layout and the root are never hidden
        // by selectView.
        layouts.add(layoutDate);
        layouts.add(layoutCenter);
        layouts.add(layoutCharge);
        
    }
    
    /**
     * Every branch first hides all three overlays, so no overlay can take another click while the
     * animations run. It then sends the two unchosen sections to leftOut, passes the chosen one to
     * selectView with isInvisibleOther true, and gives it the border background.
     */
    private OnClickListener mTouchViewClickListener = new OnClickListener() {
        @Override
        public void onClick(View vi) {
            int id = vi.getId();
            if (id == R.id.bd_l_diy_date_touch) {
                chargeTouch.setVisibility(View.GONE);
                dateTouch.setVisibility(View.GONE);
                centerTouch.setVisibility(View.GONE);
                leftOut(layoutCenter, layoutCharge);
                selectView(layoutDate, true);
                layoutDate.setBackgroundResource(R.drawable.border);
            } else if (id == R.id.bd_l_diy_center_touch) {
                chargeTouch.setVisibility(View.GONE);
                dateTouch.setVisibility(View.GONE);
                centerTouch.setVisibility(View.GONE);
                leftOut(layoutDate, layoutCharge);
                selectView(layoutCenter, true);
                layoutCenter.setBackgroundResource(R.drawable.border);
            } else if (id == R.id.bd_l_diy_battery_touch) {
                chargeTouch.setVisibility(View.GONE);
                dateTouch.setVisibility(View.GONE);
                centerTouch.setVisibility(View.GONE);
                leftOut(layoutDate, layoutCenter);
                layoutCharge.setBackgroundResource(R.drawable.border);
                selectView(layoutCharge, true);
            }
        }
    };

    /**
     * Loads a fresh animation for each view, so every view gets its own timing state; null entries
     * are skipped. Fill-after keeps each view drawn at the animation's end position, because a
     * view animation does not move the view's layout position.
     */
    final void leftOut(View... roots) {
        for (int i = 0; i < roots.length; i++) {
            if (roots[i] != null) {
                View root = roots[i];
                Animation leftOutAnim = AnimationUtils.loadAnimation(context, R.anim.bd_l_anim_left_out);
                leftOutAnim.setFillAfter(true);
                leftOutAnim.setAnimationListener(new BaseAnimationAdapter() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        super.onAnimationEnd(animation);
                    }
                });
                root.startAnimation(leftOutAnim);
            }
        }
    }

    // Moves the selected module towards the vertical center of this view
    final void selectView(final View temp, final boolean isInvisibleOther) {

        // Computes how far to shift the section. For topMargin 20, top 100 and bottom 300: height
        // is 200, topY is (20 + 200) / 2 = 110 and centerY is 300 − 110 = 190. For a view height
        // of 1000, half is 500 and move is 500 − 190 = 310 pixels down. Integer division truncates
        // each step.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) temp.getLayoutParams();
        int topTop = layoutParams.topMargin;
        int tempHeight = temp.getBottom() - temp.getTop();
        int topY = (topTop + tempHeight) / 2;
        int centerY = temp.getBottom() - topY;
        
        // getHeight() is the laid-out height of this view and is 0 before the first layout, which
        // would make move negative.
        int parent = getHeight() / 2;
        int move = parent - centerY;
        // Fill-after is false, so the section snaps back to its layout position when the 1000 ms
        // slide ends, and the listener then rearranges the layout.
        Animation topOutAnim = new TranslateAnimation(0, 0, 0, move);
        topOutAnim.setFillAfter(false);
        topOutAnim.setDuration(1000);
        topOutAnim.setAnimationListener(new BaseAnimationAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                // With isInvisibleOther true, each container in layouts that does not equal the
                // chosen view is set GONE.
                if (isInvisibleOther) {
                    Iterator iterator = layouts.iterator();
                    while (iterator.hasNext()) {
                        RelativeLayout next = (RelativeLayout) iterator.next();
                        if (!next.equals(temp)) {
                            next.setVisibility(View.GONE);
                            Log.e("select", "sdfsdfds");
                        }
                    }
                    // Mutates the root container's existing LayoutParams object: its height
                    // becomes the chosen section's height plus its top margin, and a
                    // CENTER_VERTICAL rule is added.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutRoot.getLayoutParams();
                    int tempHeight = temp.getHeight();
                    int top = ((LinearLayout.LayoutParams) temp.getLayoutParams()).topMargin;
                    layoutParams.height = tempHeight + top;
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                }
            }
        });
        temp.startAnimation(topOutAnim);
    
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    /**
     * The same directory is passed to the date, center and charge views. The background is
     * requested from the resolver instance for that directory. A null drawable is ignored, so the
     * current background stays, and the array callback does nothing here.
     */
    public void setResDir(String resDir) {
        dateView.setResDir(resDir);
        centerView.setType(CharType.TYPE_ICON, resDir, false);
        chargeView.setType(CharType.TYPE_ICON, resDir);

        PwdCharResResolver.getInstance(resDir).getBgDrawable(new OnLockDrawableLoaded() {
            @Override
            public void onLoaded(Drawable temp) {
                if (temp != null) {
                    ivBg.setImageDrawable(temp);
                }
            }

            @Override
            public void onArrayLoaded(Drawable[] layerd) {
                
            }
        });
    }
}
