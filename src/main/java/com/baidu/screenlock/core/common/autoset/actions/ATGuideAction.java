/*
 * Finds a target view in the active window and covers the screen with a non-focusable,
 * non-touchable overlay (ATGuideView) that highlights the view's screen bounds or a rectangle
 * derived from its centre. Control runs from findViewAndPerformAction through
 * findNodeAndPerformAction and performNodeAction, then optionally findPosition, and ends in guide,
 * which adds the overlay through the WindowManager. The overlay and the window manager are kept in
 * fields so that clear() can call dismiss and the onDismiss callback can remove the view and drop
 * the reference. Any exception raised along this path, including a bad number in the position
 * string, is caught and reported as FAILED.
 */
package com.baidu.screenlock.core.common.autoset.actions;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.baidu.screenlock.core.common.autoset.widget.ATGuideView;
import com.nd.hilauncherdev.common.util.DisplayUtils;

import org.json.JSONObject;

public class ATGuideAction extends ATBaseAction{

	/**
	 * Set in guide and read by the overlay's onDismiss callback to remove the view.
	 */
	WindowManager mWindowManager;
	ATGuideView atGuideView;
	
	public ATGuideAction(JSONObject jo) {
		super(jo);
	}

	@Override
	public void clear() {
		if (atGuideView != null) {
			atGuideView.dismiss();
		}
	}
	
	@Override
	public PerformState findViewAndPerformAction(Context context, AccessibilityService service, AccessibilityEvent event) {
		PerformState state;
		try{
			if (service == null) {
				state = PerformState.FAILED;
			} else {
				AccessibilityNodeInfo node = service.getRootInActiveWindow();
				if (node != null) {
					// Both the lookup steps and the highlight position come from fields set by the
					// base class from the JSON.
					state = findNodeAndPerformAction(context, node, mFindProcess, mAction);
				} else {
					state = PerformState.NO_FIND;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			state = PerformState.FAILED;
		}
		return state;
	}

	private PerformState findNodeAndPerformAction(Context context, AccessibilityNodeInfo node, String findProcess, String action) {
    	if (node == null || action == null) {
    		return PerformState.NO_FIND;
    	}
    	if (findProcess == null || findProcess.trim().equals("")) {
    		if (findProcess.startsWith("Action")) {
        		boolean result = performNodeAction(context, node, mGuidePosition);
        		return result ? PerformState.DONE : PerformState.FAILED;
    		} else {
    			return PerformState.FAILED;
    		}
    	}
    	
    	// Steps separated by ";" are applied in order, each searching from the node the previous
    	// step matched; for "A;B", B is searched under A's match. Any step with no match stops the
    	// search with NO_FIND.
    	String[] findProcessArray = { findProcess };
    	if (findProcess.contains(";")) {
    		findProcessArray = findProcess.split(";");
    	}
    	
    	AccessibilityNodeInfo actionNode = node;
    	
    	for (int i = 0; i < findProcessArray.length; i++) {
    		actionNode = findNodeBySingleProcess(context, actionNode, findProcessArray[i]);
    		if (actionNode == null) {
    			return PerformState.NO_FIND;
    		}
    	}
    	
    	// If the steps lead back to the root itself, no overlay is shown and the result is FAILED.
    	if (actionNode != null && !actionNode.equals(node)) {
    		boolean result = performNodeAction(context, actionNode, mGuidePosition);
    		return result ? PerformState.DONE : PerformState.FAILED;
    	}
    	return PerformState.FAILED;
	}
    
    private boolean performNodeAction(Context context, AccessibilityNodeInfo node, String position) {
        boolean result = false;
        if (node != null) {   
        	if (mActionCallBack != null) {
        		mActionCallBack.onViewFindResult(true);
        	}
        	// Bounds are in screen coordinates, which line up with the full-screen overlay
        	// anchored at the top-left.
        	Rect mRect = new Rect();
        	node.getBoundsInScreen(mRect);
        	
        	if (mRect != null) {
        		// With no position string, the highlight is exactly the node's bounds; otherwise
        		// it is rebuilt around the node's centre.
        		if (position == null || position.trim().equals("")) {
        			guide(context, mRect);
        			result = true;
        		} else {
        			Rect rect = findPosition(context, mRect.centerX(), mRect.centerY(), position);
        			if (rect != null) {
        				guide(context, rect);
        				result = true;
        			}
        		}
        	}
        }
        return result;
    }
    
    /**
     * Starts from a zero-size rectangle at the centre and widens it by each ";"-separated rule.
     * Example: centre (500, 800), rules "Width#100;Height#Match_Parent", at density 2 so 100dp is
     * 200px: left 400, right 600, top 0, bottom screen height. A size not set by any rule stays 0,
     * and the method then returns null.
     */
    private Rect findPosition(Context context, int centerX, int centerY, String process) {

    	if (process == null) {
    		return null;
    	}
    	
    	String[] processArray = {process};
    	if (process.contains(";")) {
    		processArray = process.split(";");
    	}
    	Rect rect = new Rect();
    	rect.left = centerX;
    	rect.right = centerX;
    	rect.top = centerY;
    	rect.bottom = centerY;
    	
    	for (int i = 0; i < processArray.length; i++) {
    		findPositionByContidion(context, rect, processArray[i]);
    	}
    	
        // Both a Width rule and a Height rule are needed; with only one, this returns null and
        // performNodeAction reports false.
        if (rect.width() == 0 || rect.height() == 0) {
        	return null;
        }
        return rect;
    }
    
    /**
     * Each rule has the form "Width#value" or "Height#value", where value is Match_Parent or a
     * whole number of dp. Other keys and strings without "#" leave the rectangle unchanged.
     */
    private void findPositionByContidion(Context context, Rect rect, String process) {
    	if (process == null || !process.contains("#")) {
    		return;
    	}
    	String[] processArray = process.split("#");
    	if (processArray.length < 2) {
    		return;
    	}
    	
    	if (processArray[0] == null || processArray[1] == null) {
    		return;
    	}
    	
    	if (processArray[0].equals("Width")) {
    		if (processArray[1].equals("Match_Parent")) {
    			rect.left = 0;
    			rect.right = DisplayUtils.getScreenWidth(context);
    		} else {
				// The dp size is converted to pixels and split evenly around the centre; an odd
				// pixel count loses one pixel to integer division (201px gives 100 on each side).
				int fixvalue = DisplayUtils.dipToPx(context, Integer.parseInt(processArray[1]));
				rect.left = rect.left - fixvalue / 2;
				rect.right = rect.right + fixvalue / 2;
    		}
    	} else if (processArray[0].equals("Height")) {
    		if (processArray[1].equals("Match_Parent")) {
    			rect.top = 0;
    			rect.bottom = DisplayUtils.getScreenHeight(context);
    		} else {
				int fixvalue = DisplayUtils.dipToPx(context, Integer.parseInt(processArray[1]));
				rect.top = rect.top - fixvalue / 2;
				rect.bottom = rect.bottom + fixvalue / 2;
    		}
    	}
    }
    
	@SuppressWarnings("deprecation")
	private void guide(Context context, Rect rect) {
		
		if (rect == null) {
			return;
		}

		// The application context's window manager is used so that the overlay does not depend on
		// any activity.
		mWindowManager = (WindowManager) context.getApplicationContext().getSystemService(
		            Context.WINDOW_SERVICE);
        LayoutParams mParams = new LayoutParams();
        // A system-alert window sits above other apps; adding it needs the overlay permission on
        // the device.
        mParams.type = LayoutParams.TYPE_SYSTEM_ALERT;
        mParams.format = PixelFormat.TRANSLUCENT;
        mParams.flags |= LayoutParams.FLAG_NOT_FOCUSABLE;
        // Not focusable and not touchable, so taps go through to the app underneath while the
        // highlight stays visible.
        mParams.flags |= LayoutParams.FLAG_NOT_TOUCHABLE;
        mParams.flags |= LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        // Full-screen and anchored at the top-left, so the rectangle's screen coordinates map
        // directly onto the view.
        mParams.gravity = Gravity.LEFT | Gravity.TOP;
        mParams.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        mParams.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        // Each call builds a new overlay view and replaces the field's reference.
        atGuideView = new ATGuideView(context);
        atGuideView.setRect(rect);
        atGuideView.setWindowManager(mWindowManager);
        atGuideView.setCallback(new ATGuideView.Callback() {
			@Override
			public void onDismiss() {
				if (mWindowManager != null && atGuideView != null) {
					mWindowManager.removeView(atGuideView);
					atGuideView = null;
				}
			}
		});
        // The overlay becomes visible here; it stays on screen until it is dismissed through
        // clear() or its own callback.
        mWindowManager.addView(atGuideView, mParams);
	}
}
