/*
 * Hosts an Ios8ExpandedView as the content of a full-size MyDrawerLayout inside a transparent
 * FrameLayout, so the content can be pulled out and pushed back as a drawer. Nearly every
 * LockChildViewInterface call is passed straight through to the inner view. Only hide and
 * onKeyBack act on the drawer, closing it when it is open. The drawer reports back through
 * drawerCallback, which turns its end-of-open and end-of-close events into onPageEndMoving calls
 * on the inner view.
 */
package com.baidu.screenlock.floatlock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.passwordlock.view.MyDrawerLayout;
import com.baidu.passwordlock.view.MyDrawerLayout.DrawerCallback;
import com.baidu.screenlock.core.lock.lockview.base.LockChildViewInterface;
import com.baidu.screenlock.core.lock.lockview.rightslide.Ios8ExpandedView;
import com.nd.hilauncherdev.common.util.DisplayUtils;

/**
 * 以抽屉方式容纳Ios8ExpandedView的view<p>
 * 包括：从底部手势拉出的效果
 */
public class FloatExpandedView extends FrameLayout implements LockChildViewInterface {
	/**
	 * Target of the forwarded lifecycle calls, assigned once in the constructor and set as the
	 * drawer's content.
	 */
	final Ios8ExpandedView ios8ExpandedView;
	private final MyDrawerLayout drawerLayout;
	
	public FloatExpandedView(Context context) {
        this(context, null);
    }
	
	public FloatExpandedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
	
	public FloatExpandedView(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	    
	    drawerLayout = new MyDrawerLayout(context);
	    // drawerCallback is set by an instance field initializer, which runs after super() and
	    // before this body, so it is already non-null here.
	    drawerLayout.setDrawerCallback(drawerCallback);
	    // 150 dp is converted to pixels for the current screen density before being passed to the
	    // drawer.
	    drawerLayout.setBottomOrRightDisRespondSize(DisplayUtils.dipToPx(context, 150.0F));
		addView(drawerLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		ios8ExpandedView = new Ios8ExpandedView(context);
		drawerLayout.setContentLayout(ios8ExpandedView);
		
		// Colour 0 is fully transparent ARGB, so only the drawer and its content draw anything.
		setBackgroundColor(0);
	}
	
	@Override
	public View getView() {
		return this;
	}
	
	/**
	 * 收起view
	 */
	public void hide() {
		// The check keeps close from being called on a drawer that is already closed.
		if (drawerLayout.isOpened()) {
			drawerLayout.close();
		}
	}
	
	@Override
	public void onDestroy() {
		// Forwards to the inner view's onPause, the same call that onPause makes.
		ios8ExpandedView.onPause();
	}

	@Override
	public boolean onKeyBack() {
        // The inner view gets the first chance at Back; an open drawer is closed only if the inner
        // view declines. False is returned only when neither acts, which leaves the key to the
        // caller.
        if(!ios8ExpandedView.onKeyBack()) {
            if (drawerLayout.isOpened()) {
                drawerLayout.close();
            }
            else {
                return false;
            }
        }
        return true;
	}

	@Override
    public void onLock(boolean firstUp) {
		ios8ExpandedView.onLock(firstUp);
    }

	@Override
    public void onPageEndMoving(View outViews, int position) {
		ios8ExpandedView.onPageEndMoving(outViews, position);
    }

	@Override
    public void onPageSliding(int outPosition, int outWidth) {
		ios8ExpandedView.onPageSliding(outPosition, outWidth);
    }

	@Override
    public void onPause() {
		ios8ExpandedView.onPause();
    }

	@Override
    public void onResume() {
		ios8ExpandedView.onResume();
    }

	@Override
	public void onScreenOff() {
		ios8ExpandedView.onScreenOff();
	}

	@Override
	public void onScreenOn() {
		ios8ExpandedView.onScreenOn();
	}

	@Override
    public void onUnLock(boolean firstUp) {
		ios8ExpandedView.onUnLock(firstUp);
    }

	@Override
    public void reset() {
		ios8ExpandedView.reset();
    }

	@Override
	public void setStatusBarHeight(int height, boolean statusBar) {
		ios8ExpandedView.setStatusBarHeight(height, statusBar);
	}
	
	private DrawerCallback drawerCallback = new DrawerCallback() {
		
		@Override
		public void onTranslating(int drawPosition, float translation) {
			Log.e(TAG, drawPosition+"  translation = "+translation);
		}
		
		@Override
		public void onStartOpen() {
		}
		
		@Override
		public void onStartClose() {
			
		}
		
		@Override
		public void onPreOpen() {
			
		}
		
		@Override
		public void onEndOpen() {
			// Passing the inner view itself with position 0 marks it as the page now in view;
			// onEndClose passes null instead.
			ios8ExpandedView.onPageEndMoving(ios8ExpandedView, 0);
		}
		
		@Override
		public void onEndClose() {
			ios8ExpandedView.onPageEndMoving(null, 0);
		}
	};
	
	static final String TAG = FloatExpandedView.class.getSimpleName();
}
