/*
 * Builds a multi-choice list dialog whose checkbox states live in SettingsConfig under keys given
 * by the caller. setItems creates one row per label and adds a checkbox icon to each row that has
 * both a key and a default value, reading its starting state from SettingsConfig. It always
 * appends a finish button. Row clicks toggle a checkbox and notify onItemClickListener. Settings
 * are written either on each toggle or all at once when the finish button passes the onAcceptClick
 * check, as chosen by mIsUpdateConfigWhenStatusChange.
 */
package com.baidu.passwordlock.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.nd.hilauncherdev.common.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 可多选的列表dialog
 *
 */
public class CommMultipleDialog extends CommDialog{

	/**
	 * Checkbox icons in row order; only rows with both a share key and a default value get one.
	 */
	private List mRadioButtons = new ArrayList();

	String[] mItems;
	OnItemClickListener onItemClickListener;

	/**
	 * When true, finishing with nothing checked shows a toast and keeps the dialog open.
	 */
	private boolean mIsAtLeastSlelectOne = false;

	String[] mShareKeys;

	/**
	 * True writes each toggle immediately; false defers all writes to the finish button.
	 */
	boolean mIsUpdateConfigWhenStatusChange = false;

	public CommMultipleDialog(Context context,String title){
		super(context);
		if(title == null){
			hideTitle();
		}else{
			setTitle(title);
		}
		hideButtons();
		setCanceledOnTouchOutside(true);
	}

	@Override
	protected void onAcceptClick(OnClickListener onAcceptButtonClickListener,View v) {
		// Counts checked boxes through isSelected, which MyOnClickListener keeps equal to each
		// icon's Boolean tag.
		int selectNum = 0;
		for(ImageView iv : (List<ImageView>)mRadioButtons){
			if(iv.isSelected()){
				selectNum++;
			}
		}
		if(mIsAtLeastSlelectOne && selectNum == 0){
			Toast.makeText(ctx, ctx.getString(R.string.zns_atleast_select_one), Toast.LENGTH_SHORT).show();
		}else{
			// The dialog is dismissed before settings are written and before the listener runs.
			this.dismiss();
			if(!mIsUpdateConfigWhenStatusChange && mShareKeys != null){
				// Checkboxes exist for rows 0 up to min(items, keys, values) minus one with no
				// gaps, so pos equals the row index; with 3 items, 2 keys and 3 values, pos 0 and
				// 1 write keys 0 and 1.
				int pos = 0;
				for(ImageView iv : (List<ImageView>)mRadioButtons){
					SettingsConfig.getInstance(getContext()).setBoolean(mShareKeys[pos], iv.isSelected());
					pos++;
				}
			}
			if(onAcceptButtonClickListener != null){
				// No item data is passed; the listener gets null and 0.
				onAcceptButtonClickListener.onClick(v, null, 0);
			}
		}
	}

	public void setIsAtLeastSlelectOne(boolean isAtLeastSlelectOne) {
		mIsAtLeastSlelectOne = isAtLeastSlelectOne;
	}

	public void setIsUpdateConfigWhenStatusChange(
			boolean isUpdateConfigWhenStatusChange) {
		mIsUpdateConfigWhenStatusChange = isUpdateConfigWhenStatusChange;
	}

	/**
	 * Passes -1 as textColor, keeping the default grey text.
	 */
	public void setItems(String[] items,int[] iconIds,String[] shareKeys,boolean[] values){
		this.setItems(items, iconIds, -1, shareKeys, values);
	}

	/**
	 * Null or empty items return without touching the content; shareKeys and values are paired
	 * with items by index.
	 */
	public void setItems(final String[] items,int[] iconIds,int textColor,String[] shareKeys,boolean[] values){
		if(items == null || items.length == 0){
			return;
		}
		mItems = items;
		mShareKeys = shareKeys;
		//设置本身的布局
		LinearLayout linearLayout = new LinearLayout(ctx);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		final int len = items.length;
		//添加每个选项
		for(int i=0;i<len;i++){
			FrameLayout itemView = new FrameLayout(ctx);
			TextView textView = new TextView(ctx);
			itemView.addView(textView);
			textView.setText(items[i]);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			textView.setTextColor(Color.parseColor("#595959"));
			textView.setClickable(true);
			textView.setPadding(DisplayUtils.dipToPx(ctx, 30.0f), 0, 0, 0);
			textView.setGravity(Gravity.CENTER_VERTICAL);
			textView.setMinHeight(DisplayUtils.dipToPx(ctx, 50.0f));
			// A lone row is rounded all round, the last row at the bottom, and the first row at
			// the top only when no title is shown.
			if(i == len - 1 && i == 0){
				textView.setBackgroundResource(R.drawable.bd_l_item_bg_radius_selector);
			} else if(i == len - 1){
				textView.setBackgroundResource(R.drawable.bd_l_item_bg_bottom_radius_selector);
			} else if (i == 0) {
				if(isTitleVisible()){
					View line = new View(ctx);
					LinearLayout.LayoutParams l1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,1);
					line.setBackgroundResource(R.drawable.bd_l_dialog_item_line);
					linearLayout.addView(line,l1);
					textView.setBackgroundResource(R.drawable.bd_l_item_bg_selector);
				}else{
					textView.setBackgroundResource(R.drawable.bd_l_item_bg_top_radius_selector);
				}
			} else {
				textView.setBackgroundResource(R.drawable.bd_l_item_bg_selector);
			}
			textView.setOnClickListener(new MyOnClickListener(this, i));
			if(iconIds != null && i < iconIds.length){
				Resources act = getContext().getResources();
				Drawable d = act.getDrawable(iconIds[i]);
				if(d!=null){
				d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
				textView.setCompoundDrawables(d, null, null, null);
				textView.setCompoundDrawablePadding(DisplayUtils.dipToPx(getContext(),10.0f));
				}
			}
			// A checkbox needs both a key and a default for the row; other rows stay plain and
			// ignore clicks.
			if(shareKeys != null && i < shareKeys.length){
				if(values != null && i < values.length){
					ImageView iv = new ImageView(ctx);
					mRadioButtons.add(iv);
					// The starting state comes from SettingsConfig under shareKeys[i], with
					// values[i] passed as the default.
					boolean boo = SettingsConfig.getInstance(getContext()).getBoolean(shareKeys[i], values[i]);
					// The tag and the selected flag both carry the checked state and are updated
					// together on each toggle.
					iv.setTag(boo);
					textView.setTag(iv);
					iv.setImageResource(R.drawable.zns_multiple_check_box_selector);
					iv.setSelected(boo);
					FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
					itemView.addView(iv, layoutParams);
					FrameLayout.LayoutParams ifl = (FrameLayout.LayoutParams) iv.getLayoutParams();
					ifl.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
					ifl.rightMargin = DisplayUtils.dipToPx(ctx, 15.0f);
				}
			}

			// An XML color-state-list resource id; a parse failure is printed and the grey stays.
			if(textColor != -1){
				Resources res = getContext().getResources();
				XmlResourceParser xml = res.getXml(textColor);
				try {
					textView.setTextColor(ColorStateList.createFromXml(getContext().getResources(),xml));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			linearLayout.addView(itemView);

			if(i != len - 1){
				View line = new View(ctx);
				LinearLayout.LayoutParams l1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,2);
				line.setBackgroundResource(R.drawable.bd_l_dialog_item_line);
				linearLayout.addView(line,l1);
			}
		}

		// The finish button is always added here, unlike in the single-choice dialog; its click
		// runs onAcceptClick with the base accept listener.
		Button finishBtn = new Button(getContext());
		finishBtn.setBackgroundResource(R.drawable.zns_multiple_dialog_btn_selector);
		finishBtn.setText(R.string.common_button_complate);
		finishBtn.setTextColor(Color.WHITE);

		linearLayout.addView(finishBtn, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		finishBtn.setOnClickListener(mFinishBtnClickListener);

		setContentView(linearLayout);
	}

	private View.OnClickListener mFinishBtnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// onAcceptButtonClickListener comes from CommDialog; when it is null, onAcceptClick
			// still dismisses and saves.
			onAcceptClick(onAcceptButtonClickListener,v);
		}
	};

	public void setOnItemClickListener(OnItemClickListener onItemClickListener){
		this.onItemClickListener = onItemClickListener;
	}

	public interface OnItemClickListener {
		/**
		 * @param position 当前选项的位置
		 * @param str      当前选项的设置内容
		 * @param dailog   dialog当前的dialog
		 */
		void onClick(int position, String str, boolean selected,
	                 Dialog dailog);
	}

	static class MyOnClickListener implements View.OnClickListener {

		private final int position;
		final CommMultipleDialog dialog;

		public MyOnClickListener(CommMultipleDialog dialog, int position) {
			this.dialog = dialog;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Rows without a checkbox have a null tag, so the click does nothing.
			ImageView iv = (ImageView) v.getTag();
			if (iv != null) {
				Boolean currentStatus = (Boolean) iv.getTag();
				boolean status = true;
				// Toggles the stored state; e.g. a box loaded as true becomes false and shows
				// unchecked.
				if (currentStatus) {
					status = false;
				}
				iv.setSelected(status);
				iv.setTag(status);
				// The listener sees the new state before any immediate settings write.
				if (dialog.onItemClickListener != null) {
					dialog.onItemClickListener.onClick(position, dialog.mItems[position], status, dialog);
				}
				if (dialog.mIsUpdateConfigWhenStatusChange && dialog.mShareKeys != null) {
					SettingsConfig.getInstance(dialog.getContext()).setBoolean(dialog.mShareKeys[position], status);
				}
			}
		}
	}

}
