/*
 * Shows a plain message dialog. The private constructor builds a padded TextView as the content,
 * and the public one adds the title and the text. The last message set is kept so that the accept
 * callback can pass it on.
 */
package com.baidu.passwordlock.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.baidu.screenlock.core.R;
import com.nd.hilauncherdev.common.util.DisplayUtils;

/**
 * 消息类的dialog
 *
 */
public class CommMsgDialog extends CommDialog{

	private TextView tvContent;

	private String message;

	private CommMsgDialog(Context context){
		super(context);
		initView();
	}

	public CommMsgDialog(Context context,String title,String msg){
		this(context);
		setTitle(title);
		setMessage(msg);
	}

	/**
	 * 初始消息显示UI
	 */
	private void initView(){
		tvContent = new TextView(ctx);
		tvContent.setTextColor(Color.BLACK);
		tvContent.setTextSize(18);
		tvContent.setTextColor(Color.parseColor("#1c1c1c"));
		tvContent.setLineSpacing(0,1.2f);
		int padding = DisplayUtils.dipToPx(getContext(),10);
		tvContent.setPadding(padding, padding, padding, 0);
		setContentView(tvContent);
		setLayoutPadding(DisplayUtils.dipToPx(getContext(),5));
		setContentPadding(DisplayUtils.dipToPx(getContext(), 5));
		setBackgroundDrawable(R.drawable.bd_l_bg_white_round_alpha_selector);
	}

	@Override
	protected void onAcceptClick(OnClickListener onAcceptButtonClickListener, View v) {
		if(onAcceptButtonClickListener != null){
			// Passes the stored message with -1 as the position, because this dialog has no rows.
			onAcceptButtonClickListener.onClick(v, message, -1);
		}
	}

	public void setMessage(String msg){
		message = msg;
		tvContent.setText(msg);
	}

}
