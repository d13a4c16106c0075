/*
 * Dialog that shows three buttons, for the current image, taking a photo and cancelling, each with
 * a white, outlined background. onCreate removes the title bar, sets the layout, then finds the
 * buttons and attaches TakePhotoListener, CurrentImgListener and DismissClickListener, each built
 * with this dialog.
 */
package com.vellano.account.login.crop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import com.dian91.account.R;

/**
 * 个人资料 照相、选择或取消弹出框
 * 
 */
public class PhotoPickerDialog extends Dialog {

	Activity activity;
	Button currentImgButton;
	Button takePhotoButton;
	Button cancelButton;

	public PhotoPickerDialog(Context context) {
		super(context);
		// The cast means the context must be an Activity, or construction throws
		// ClassCastException.
		activity = (Activity) context;
	}

	/**
	 * Called once per button so each view gets its own drawable instead of sharing one instance.
	 */
	private GradientDrawable createButtonBackground() {
		GradientDrawable gd = new GradientDrawable();
		gd.setShape(GradientDrawable.RECTANGLE);
		gd.setStroke(1, getContext().getResources().getColor(R.color.theme_shop_personal_content_color));
		gd.setColor(Color.WHITE);
		return gd;
	}

	public void initViews() {
		// Buttons must be found before listeners are bound, because bindListeners uses the fields
		// that findViews fills.
		findViews();
		bindListeners();
	}

	public void findViews() {
		currentImgButton = (Button) findViewById(R.id.current_img);
		takePhotoButton = (Button) findViewById(R.id.take_photo);
		cancelButton = (Button) findViewById(R.id.cancel);

		// 设置背景
		currentImgButton.setBackgroundDrawable(createButtonBackground());
		takePhotoButton.setBackgroundDrawable(createButtonBackground());
		cancelButton.setBackgroundDrawable(createButtonBackground());
	}

	public void bindListeners() {
		takePhotoButton.setOnClickListener(new TakePhotoListener(this));
		currentImgButton.setOnClickListener(new CurrentImgListener(this));
		cancelButton.setOnClickListener(new DismissClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature has to be requested before content is set, so this comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_personal_info_head);
		initViews();
	}

}
