package com.baidu.screenlock.core.common.autoset.actions;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import org.json.JSONObject;

import java.util.List;

/**
 * 自动设置的一步动作，由一个 JSON 对象配置：
 * Type（Intent/Guide/Global）、Action、FindProcess、PackageName、ClassName、DetailPackageName、Position
 */
public abstract class ATBaseAction {

	public static final String KEY_TYPE = "Type";
	public static final String TYPE_INTENT = "Intent";
	public static final String TYPE_GUIDE = "Guide";
	public static final String TYPE_GLOBAL = "Global";

	/** 找到目标界面元素时回调 */
	public interface ActionCallBack {
		public void onViewFindResult(boolean found);
	}

	protected String mAction;
	/** 查找目标元素的步骤，";" 分隔，每步 "Text#文字"、"Id#资源id"、"Parent#"、"Child#序号" */
	protected String mFindProcess;
	protected String mPackageName;
	protected String mClassName;
	protected String mDetailPackageName;
	protected String mGuidePosition;
	/** 实际打开的设置界面所在的包 */
	protected String mAdaptPackageName;
	protected ActionCallBack mActionCallBack;

	public ATBaseAction(JSONObject jo) {
		if (jo == null) {
			return;
		}
		mAction = jo.optString("Action", null);
		mFindProcess = jo.optString("FindProcess", null);
		mPackageName = jo.optString("PackageName", null);
		mClassName = jo.optString("ClassName", null);
		mDetailPackageName = jo.optString("DetailPackageName", null);
		mGuidePosition = jo.optString("Position", null);
	}

	/**
	 * 按 JSON 中的 Type 创建动作，类型未知时返回 null
	 */
	public static ATBaseAction create(JSONObject jo) {
		String type = jo.optString(KEY_TYPE);
		if (TYPE_INTENT.equals(type)) {
			return new ATIntentAction(jo);
		} else if (TYPE_GUIDE.equals(type)) {
			return new ATGuideAction(jo);
		} else if (TYPE_GLOBAL.equals(type)) {
			return new ATGlobalAction(jo);
		}
		return null;
	}

	public abstract void clear();

	public abstract PerformState findViewAndPerformAction(Context context, AccessibilityService service,
			AccessibilityEvent event);

	/**
	 * 事件是否是界面变化（可以开始查找）：1 是，0 否
	 */
	public int checkEventState(AccessibilityService service, AccessibilityEvent event) {
		if (service == null || event == null) {
			return 0;
		}
		int type = event.getEventType();
		return (type == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED
				|| type == AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED) ? 1 : 0;
	}

	/**
	 * 从 node 出发执行一步查找，找不到返回 null
	 */
	protected AccessibilityNodeInfo findNodeBySingleProcess(Context context, AccessibilityNodeInfo node, String process) {
		if (node == null || process == null) {
			return null;
		}
		process = process.trim();
		int sep = process.indexOf('#');
		String key = sep < 0 ? process : process.substring(0, sep);
		String value = sep < 0 ? "" : process.substring(sep + 1);
		if ("Text".equals(key)) {
			return first(node.findAccessibilityNodeInfosByText(value));
		} else if ("Id".equals(key)) {
			return first(node.findAccessibilityNodeInfosByViewId(value));
		} else if ("Parent".equals(key)) {
			return node.getParent();
		} else if ("Child".equals(key)) {
			try {
				int index = Integer.parseInt(value);
				return index >= 0 && index < node.getChildCount() ? node.getChild(index) : null;
			} catch (NumberFormatException e) {
				return null;
			}
		}
		return null;
	}

	private static AccessibilityNodeInfo first(List<AccessibilityNodeInfo> nodes) {
		return (nodes == null || nodes.isEmpty()) ? null : nodes.get(0);
	}
}
