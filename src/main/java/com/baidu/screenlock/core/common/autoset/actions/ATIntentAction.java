/*
 * Runs an action step by starting an activity. When mAction is one of three special keys, a
 * settings screen is opened through ShortCutApplicationManager. When mAction is empty, the
 * explicit activity named by mPackageName and mClassName is launched. The helpers save the first
 * returned string in mAdaptPackageName and succeed only when a non-empty array comes back. Any
 * exception, such as a failed startActivity, becomes FAILED.
 */
package com.baidu.screenlock.core.common.autoset.actions;

import android.accessibilityservice.AccessibilityService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

import com.baidu.screenlock.adaptation.util.AdaptationPackageUtil;
import com.baidu.screenlock.core.lock.lockcore.manager.ShortCutApplicationManager;

import org.json.JSONObject;

public class ATIntentAction extends ATBaseAction{

	/**
	 * The three special action keys, also tested by isSpecialIntent.
	 */
	public static final String ACTION_START_NOTIFICATION_SET = "Notification";
	public static final String ACTION_START_FLOAT_SET = "Float";
	public static final String ACTION_APPLICATION_DETAIL = "Detail";
	
	public ATIntentAction(JSONObject jo) {
		super(jo);
	}

	@Override
	public void clear() {
	}
	
	@Override
	public PerformState findViewAndPerformAction(Context context, AccessibilityService service, AccessibilityEvent event) {
		PerformState state;
	    try{
		  boolean result = false;
	      // A non-empty action that matches none of the three keys leaves result false, so the
	      // step reports FAILED.
	      if (mAction != null && !mAction.trim().equals("")) {
	    	  if (mAction.equals(ACTION_START_NOTIFICATION_SET)) {
		    	result = startNotificationSet(context);
		      } else if (mAction.equals(ACTION_START_FLOAT_SET)) {
		    	result = startFloatSet(context);
		      } else if (mAction.equals(ACTION_APPLICATION_DETAIL)) {
		    	result = startApplicationDetail(context);
		      }
	      } else {
	    	Intent intent = new Intent();
	    	intent.setClassName(mPackageName, mClassName);
	    	// NEW_TASK is required because the context here may not be an Activity, for example an
	    	// accessibility service.
	    	intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			result = true;
	      }
	      state = result ? PerformState.DONE : PerformState.FAILED;
	    }catch(Exception e){
	      e.printStackTrace();
		  state = PerformState.FAILED;
	    }
		return state;
	}	
	
    private boolean startFloatSet(Context context) {
        boolean result = true;
        // A null or empty array from the manager means nothing was started; the first element is
        // kept in mAdaptPackageName for use by later steps.
        String[] mIntentSet = ShortCutApplicationManager.startFloatSet(context, true);
        if (mIntentSet != null && mIntentSet.length > 0) {
            mAdaptPackageName = mIntentSet[0];
            result = true;
        } else {
            result = false;
        }
        return result;
    }
	
    private boolean startNotificationSet(Context context) {
        boolean result = true;
        String[] mIntentSet = ShortCutApplicationManager.startNotificationSet(context, true);
        if (mIntentSet != null && mIntentSet.length > 0) {
            mAdaptPackageName = mIntentSet[0];
            result = true;
        } else {
            result = false;
        }
        return result;    	
    }
    
    private boolean startApplicationDetail(Context context) {
    	boolean result = false;
    	// A blank target package returns false without calling the manager.
    	if (mDetailPackageName != null && !mDetailPackageName.trim().equals("")) {
	        String[] mIntentSet = ShortCutApplicationManager.startApplicationDetails(context, mDetailPackageName);
	        if (mIntentSet != null && mIntentSet.length > 0) {
	        	mAdaptPackageName = mIntentSet[0];
	            result = true;
	        } else {
	        	result = false;
	        }
    	}
        return result;
    }
    
    /**
     * Static check on a raw action string, using the same three keys that findViewAndPerformAction
     * dispatches on.
     */
    public static boolean isSpecialIntent(String action) {
    	return (ACTION_START_NOTIFICATION_SET.equals(action) || ACTION_START_FLOAT_SET.equals(action)
    			|| ACTION_APPLICATION_DETAIL.equals(action));
    }
    
    private boolean isMIUI_V6(Context context) {
        Intent t = new Intent("miui.intent.action.APP_PERM_EDITOR");
        t.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        t.setComponent(new ComponentName("com.miui.securitycenter",
        "com.miui.permcenter.permissions.AppPermissionsEditorActivity"));
        return (AdaptationPackageUtil.isActivityEnable(context, t) && ("V6".equalsIgnoreCase
        (AdaptationPackageUtil.getSystemProperties())
        || "V7".equalsIgnoreCase(AdaptationPackageUtil.getSystemProperties())));
    }

	/**
	 * Returns the constant 1 for every event, instead of the base class's check.
	 */
	@Override
	public int checkEventState(AccessibilityService service, AccessibilityEvent event) {
		return 1;
	}
	
}
