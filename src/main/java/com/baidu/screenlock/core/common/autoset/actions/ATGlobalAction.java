/*
 * Turns a configured action string into an accessibility global action (back, home, recents or
 * notifications) and reports the outcome as a PerformState. findViewAndPerformAction can first
 * require that a node matching mFindProcess exists in the active window. If it finds one, it
 * notifies mActionCallBack and then runs performAction; if not, it returns NO_FIND. A null service
 * gives FAILED at both levels.
 */
package com.baidu.screenlock.core.common.autoset.actions;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.baidu.screenlock.core.common.manager.CommonDebugControl;

import org.json.JSONObject;

public class ATGlobalAction extends ATBaseAction{

	private final String TAG = ATGlobalAction.class.getSimpleName();
	
	/**
	 * Keys compared against mAction in performAction. The two gesture names do not swipe:
	 * ScrollToLeft opens recents and ScrollToRight opens the notification shade.
	 */
	public static final String KEY_HOME = "Home";	
	public static final String KEY_BACK = "Back";
	public static final String KEY_FINISH = "Finish";
	public static final String KEY_NONE = "None";
	
	public static final String GESTURE_SWIPE_LEFT = "ScrollToLeft";
	public static final String GESTURE_SWIPE_RIGHT = "ScrollToRight";	
	
	public ATGlobalAction(JSONObject jo) {
		super(jo);
	}

	@Override
	public void clear() {
	}
	
	@Override
	public PerformState findViewAndPerformAction(Context context, AccessibilityService service, AccessibilityEvent event) {
		PerformState state;
		if (service == null) {
			state = PerformState.FAILED;
		} else {
			// A null or blank find process skips the window lookup, so the global action runs
			// unconditionally.
			if (mFindProcess == null || mFindProcess.trim().equals("")) {
				state = performAction(context, service, event);
			} else {
				// The lookup starts from the active window's root, and only whether a match comes
				// back matters; the matched node itself is not used by the global action.
				AccessibilityNodeInfo node = service.getRootInActiveWindow();
				node = findNodeBySingleProcess(context, node, mFindProcess);
				if (node != null) {
					if (mActionCallBack != null) {
						mActionCallBack.onViewFindResult(true);
					}
					state = performAction(context, service, event);
				} else {
					state = PerformState.NO_FIND;
				}
			}
		}
		return state;
	}
	
	private PerformState performAction(Context context, AccessibilityService service, AccessibilityEvent event) {
		
		// Starts as true so that the None key, which performs nothing, still ends as DONE.
		boolean result = true;
		
		PerformState state;
		if (service == null) {
			state = PerformState.FAILED;
		} else {
			
			CommonDebugControl.getInstance().LOG_E(TAG, "performNodeAction", "Action = " + mAction);
			
			// Matching is exact and case-sensitive; "back" would fall through to the unknown-key
			// branch and fail.
			if (mAction != null && !mAction.equals("")) {
				if (mAction.equals(KEY_BACK)) {
					result = service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK);
				} else if (mAction.equals(KEY_HOME)) {
					result = service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_HOME);
				} else if (mAction.equals(GESTURE_SWIPE_LEFT)) {
					result = service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_RECENTS);
				} else if (mAction.equals(GESTURE_SWIPE_RIGHT)) {
					result = service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS);
				} else if (mAction.equals(KEY_FINISH)) {	
					// Finish is handled exactly like Back.
					result = service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK);
				} else if (mAction.equals(KEY_NONE)) {
					// nothing to perform
				} else {
					// Any key not listed above yields FAILED without calling the service.
					result = false;
				}
			} else {
				// no action given: go back
				result = service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK);
			}
			// The boolean returned by performGlobalAction becomes DONE or FAILED.
			state = result ? PerformState.DONE : PerformState.FAILED; 
		}
		return state;
	}
	
	@Override
	public int checkEventState(AccessibilityService service, AccessibilityEvent event) {
		return super.checkEventState(service, event);
	}
}
