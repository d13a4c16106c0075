/*
 * Collects an optional icon, title, message, custom view and two labelled buttons through chained
 * setters, then create() builds a CommonDialog from a fixed layout. The dialog is sized to 90% of
 * the screen width, and each region whose value was left null is hidden. On API 14 and above,
 * create() swaps the left and right buttons, moving each label together with its listener. Setters
 * only store values, so they may be called in any order before create().
 */
package com.nd.hilauncherdev.framework.view.dialog;

import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.common.util.DeviceUtils;
import com.nd.hilauncherdev.common.util.DisplayUtils;

/**
 * 自定义Dialog构建器,分三个区域：头部、内容、按钮；内容区可以传入自定义View
 *
 */
public class DialogBuilder {

	/**
	 * Used by create() and also by setIcon and the int overload of setLeftButton, which resolve
	 * their resources at call time rather than in create().
	 */
	private Context context;
	/**
	 * Every field below stays null until its setter runs; create() hides the matching view for a
	 * null value, except title, which is passed to the TextView even when null.
	 */
	private Drawable icon;
	private CharSequence title;
	private CharSequence message;
	private View customView;
	private CharSequence leftText;
	private OnClickListener leftListener;
	private CharSequence rightText;
	private OnClickListener rightListener;
	
	
	public DialogBuilder(Context context){
		this.context = context;
	}
	
	/**
	 * 创建 dialog
	 */
	public CommonDialog create(){
		// All later lookups go through mainLayout, the root view of common_dialog_layout.
		CommonDialog dialog  = new CommonDialog(context, R.style.Dialog);
		dialog.setContentView(R.layout.common_dialog_layout);
		
		ViewGroup mainLayout = (ViewGroup)dialog.findViewById(R.id.common_dialog_layout);
		// Example: a 1080 px wide screen gives a 972 px wide dialog; the height wraps its content.
		int width = (int)(DisplayUtils.getScreenWidth(context) * 0.9f);
		mainLayout.setLayoutParams(new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		//top 部分
		if(icon != null){
			((ImageView)mainLayout.findViewById(R.id.common_dialog_top_icon)).setImageDrawable(icon);
		} else {
			mainLayout.findViewById(R.id.common_dialog_top_icon).setVisibility(View.GONE);
		}

		((TextView)mainLayout.findViewById(R.id.common_dialog_top_title)).setText(title);

		
		//button 部分
		CharSequence leftTxt = leftText;
		CharSequence rightTxt = rightText;
		
		//Android 4.0(API 14)及以上左右按钮顺序对调
		if(DeviceUtils.getSdkVersion() >= 14){
			// Swapping the text here and the listeners below keeps each label paired with its own
			// listener: setLeftButton("Cancel", a) on API 16 shows Cancel on the right button, and
			// a handles its clicks.
			leftTxt = rightText;
			rightTxt = leftText;
		}
		// These locals shadow the fields and use the same SDK test as the text swap, so the two
		// can never disagree.
		final OnClickListener leftListener = DeviceUtils.getSdkVersion() < 14 ? this.leftListener : rightListener;
		final OnClickListener rightListener = DeviceUtils.getSdkVersion() < 14 ? this.rightListener : this.leftListener;
		
		// A null label hides the button even if a listener was given; a label without a listener
		// shows the button, but no click listener is attached here.
		if(leftTxt != null){
			((Button)mainLayout.findViewById(R.id.common_dialog_left_button)).setText(leftTxt);
			if(leftListener != null){
				((Button)mainLayout.findViewById(R.id.common_dialog_left_button)).setOnClickListener(new LeftButtonListener(this, leftListener, dialog));
			}
		} else {
			mainLayout.findViewById(R.id.common_dialog_left_button).setVisibility(View.GONE);
		}
		
		if(rightTxt != null){
			((Button)mainLayout.findViewById(R.id.common_dialog_right_button)).setText(rightTxt);
			if(rightListener != null){
				((Button)mainLayout.findViewById(R.id.common_dialog_right_button)).setOnClickListener(new RightButtonListener(this, rightListener, dialog));
			}
		} else {
			mainLayout.findViewById(R.id.common_dialog_right_button).setVisibility(View.GONE);
		}
		
		//content 部分
		if(message != null){
			((TextView)mainLayout.findViewById(R.id.common_dialog_content)).setText(message);
		} else {
			((TextView)mainLayout.findViewById(R.id.common_dialog_content)).setVisibility(View.GONE);
		}
		// The message and the custom view are checked independently, so both can be shown at once;
		// the view is added at wrap_content in both directions.
		if(customView != null){
			LinearLayout ll = (LinearLayout)mainLayout.findViewById(R.id.common_dialog_custom_view_layout);
			ll.addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		} else {
			mainLayout.findViewById(R.id.common_dialog_custom_view_layout).setVisibility(View.GONE);
		}
		
		// The dialog is returned without being shown; the caller must show it.
		return dialog;
	}
	
	/**
	 * 顶部左侧自定义图标
	 * @param iconId
	 */
	public DialogBuilder setIcon(int iconId){
		// The drawable is loaded at once, so a bad id fails here rather than in create().
		this.icon = context.getResources().getDrawable(iconId);
		return this;
	}
	
	/**
	 * 顶部左侧标题
	 * @param title
	 */
	public DialogBuilder setTitle(CharSequence title){
		this.title = title;
		return this;
	}
	
	/**
	 * 中间内容部分
	 * @param message
	 */
	public DialogBuilder setMessage(CharSequence message){
		this.message = message;
		return this;
	}
	
	/**
	 * 中间自定义View
	 * @param view
	 */
	public DialogBuilder setCustomView(View view){
		this.customView = view;
		return this;
	}
	
	/**
	 * 底部左侧按钮
	 * @param text
	 * @param listener
	 */
	public DialogBuilder setLeftButton(CharSequence text, final OnClickListener listener){
		// A null text makes create() hide this button regardless of the listener.
		leftText = text;
		leftListener = listener;
		return this;
	}
	
	/**
	 * 底部左侧按钮（传入按钮资源ID）
	 * @param textId
	 * @param listener
	 */
	public DialogBuilder setLeftButton(int textId, final OnClickListener listener){
		// The resource text is read now and cast to String.
		leftText = (String) context.getText(textId);
		leftListener = listener;
		return this;
	}
	
	/**
	 * 底部右侧按钮
	 * @param text
	 * @param listener
	 */
	public DialogBuilder setRightButton(CharSequence text, OnClickListener listener){
		// Unlike the left button, the right button has only a CharSequence variant.
		rightText = text;
		rightListener = listener;
		return this;
	}

}
