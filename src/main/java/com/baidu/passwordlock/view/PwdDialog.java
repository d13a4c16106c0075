/*
 * Dialog with a title bar, a swappable content area and OK and cancel buttons, styled with
 * MDialog. The public constructor inflates the layout and wires both buttons to a shared
 * ButtonClickListener, which calls onOK or onCancel. Both of those only dismiss the dialog, and
 * they are protected, so a subclass can override them to act on the choice. Callers fill the
 * content area with setContentLayout.
 */
package com.baidu.passwordlock.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.screenlock.core.R;

public class PwdDialog extends Dialog{

	private Context context;
	private LinearLayout contentLayout;
	private TextView tvTitle;
	private Button btnOk,btnCancel;
	/**
	 * Created during field initialisation, before the constructor body runs, so it exists when the
	 * buttons are wired.
	 */
	private View.OnClickListener mButtonClickListener = new ButtonClickListener(this);

	public PwdDialog(Context context) {
		super(context, R.style.MDialog);
		this.context=context;
		// A touch outside the window cancels the dialog through Dialog's own handling, not through
		// onCancel below.
		this.setCanceledOnTouchOutside(true);	
		setContentView(R.layout.bd_l_dialog);
		btnOk=(Button) findViewById(R.id.cha_dialog_ok_btn);
		btnOk.setOnClickListener(mButtonClickListener);
		btnCancel=(Button) findViewById(R.id.cha_dialog_cancel_btn);
		btnCancel.setOnClickListener(mButtonClickListener);
		tvTitle = (TextView) findViewById(R.id.cha_dialog_title_tv);
		contentLayout=(LinearLayout) findViewById(R.id.cha_dialog_content_layout);
		
	}

	/**
	 * These constructors skip the layout setup, so every view field stays null on instances built
	 * through them.
	 */
	private PwdDialog(Context context, int theme) {
		super(context, theme);
	}

	private PwdDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
	
	public void hideBottomLayout(){
		findViewById(R.id.cha_dialog_bottom_layout).setVisibility(View.GONE);
	}
	
	protected void onCancel() {
		dismiss();
	}
	
	protected void onOK() {
		dismiss();
	}
	
	public void setContentLayout(int resId){
		// Inflates into the content area without clearing it, so repeated calls stack views. The
		// View overload below replaces the content instead.
		LayoutInflater.from(context).inflate(resId, contentLayout, true);
	}
	
	public void setContentLayout(View v){
		contentLayout.removeAllViews();
		// The added view spans the content area's width, and its height wraps its own content.
		LinearLayout.LayoutParams lp= new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		contentLayout.addView(v,lp);
	}
	
	@Override
	public void setTitle(int layoutResID) {
		// Sets the custom title TextView, not the window title. The id is read as a string
		// resource by TextView.setText.
		tvTitle.setText(layoutResID);
	}

	@Override
	public void setTitle(CharSequence title) {
		tvTitle.setText(title);
	}
	
	public void setWidth(double size){
		LinearLayout.LayoutParams lp =(LinearLayout.LayoutParams) contentLayout.getLayoutParams();
		if(lp==null){
			lp= new LinearLayout.LayoutParams(
					(int) size, LinearLayout.LayoutParams.WRAP_CONTENT);
		}else{
			lp.width=(int) size;
		}
	}
}
