/*
 * Builds a single-choice list dialog. setItems turns an array of labels into stacked rows inside a
 * vertical LinearLayout; each row is a FrameLayout holding a clickable TextView and, when
 * selectIndex names a real row, a radio icon. Each row's ItemClickListener moves the radio mark
 * and then takes one of two paths. If the finish button is not visible, it dismisses the dialog
 * and reports the row through performCallBack; if it is visible, it only records the row in
 * mCurSelectIndex for the finish button to report later. A row TextView's tag holds its radio
 * ImageView, and that ImageView's tag holds its checked state as a Boolean.
 */
package com.baidu.passwordlock.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.screenlock.core.R;
import com.nd.hilauncherdev.common.util.DisplayUtils;

/**
 * 列表dialog
 *
 */
public class CommItemDialog extends CommDialog {

	/**
	 * Row labels from the last non-empty setItems call; the callback position indexes this array.
	 */
	String[] mItems;

	/**
	 * Optional second lines, kept only when the array length equals mItems; otherwise the field is
	 * left unchanged.
	 */
	String[] mDescriptions;

	/**
	 * Row TextView currently marked; null when setItems got no valid selectIndex, and row clicks
	 * then skip the radio and description updates.
	 */
	TextView mCurSelectTextView;

	/**
	 * Selected row index; -1 or any out-of-range value means none, and the finish button then does
	 * nothing.
	 */
	int mCurSelectIndex;

	private OnItemClickListener onItemClickListener;

	/**
	 * Only View.VISIBLE changes behaviour: row clicks then just record the choice and the finish
	 * button reports it.
	 */
	int mFinishBtnVisibility = View.INVISIBLE;

	private LinearLayout mContentLayout;

	private Button mFinishBtn;

	/**
	 * @param context
	 * @param title title为Null的话，则会隐藏标题
	 */
	public CommItemDialog(Context context, String title) {
		// A null title hides the title bar; hideButtons is always called, since rows report the
		// choice themselves.
		super(context);
		if (title == null) {
			hideTitle();
		} else {
			setTitle(title);
			setTitleGravity(Gravity.CENTER_HORIZONTAL);
		}
		hideButtons();
		setCanceledOnTouchOutside(true);
	}

	@Override
	protected void onAcceptClick(OnClickListener onAcceptButtonClickListener, View v) {

	}

	final void performCallBack(int position) {
		// The dialog is dismissed before the listener runs, and also when no listener is set.
		this.dismiss();
		if (onItemClickListener != null) {
			onItemClickListener.onClick(position, mItems[position], CommItemDialog.this);
		}
	}

	public void showRadioButton(int position){
	}

	public void setItems(String[] items) {
		setItems(items, null);
	}

	public void setItems(String[] items, int[] iconIds) {
		setItems(items, iconIds, -1, -1);
	}

	public void setItems(String[] items, int[] iconIds, int textColor) {
		setItems(items, iconIds, textColor, -1);
	}

	public void setItems(String[] items, int[] iconIds, int textColor, int selectIndex) {
		setItems(items, null, iconIds, textColor, selectIndex);
	}

	/**
	 * Rebuilds the whole content on each call; null or empty items leave the current content as it
	 * is. Example with 3 items, selectIndex 1 and a visible title: a 1px line, row 0, a 2px line,
	 * row 1 with a checked radio, a 2px line, then row 2 with a bottom-rounded background.
	 */
	public void setItems(final String[] items, String[] descriptions, int[] iconIds, int textColor, int selectIndex) {
		if (items == null || items.length == 0) {
			return;
		}
		mItems = items;
		if (descriptions != null && descriptions.length == mItems.length) {
			mDescriptions = descriptions;
		}
		String clazz = this.getClass().getSimpleName();
		Log.e(clazz, "selectIndex = " + selectIndex);
		mCurSelectIndex = selectIndex;
		// 设置本身的布局
		LinearLayout linearLayout = new LinearLayout(ctx);
		mContentLayout = linearLayout;
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		final int len = items.length;
		// 添加每个选项
		for (int i = 0; i < len; i++) {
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
			if (selectIndex == i) {
				mCurSelectTextView = textView;
			}
			// Background depends on row position: a lone row is rounded all round, the last row at
			// the bottom, and the first row at the top only when no title sits above it.
			if (i == len - 1 && i == 0) {
				textView.setBackgroundResource(R.drawable.bd_l_item_bg_radius_selector);
			} else if (i == len - 1) {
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
			}else{
				textView.setBackgroundResource(R.drawable.bd_l_item_bg_selector);
			}

			// Each listener captures its row index, which becomes the callback position.
			textView.setOnClickListener(new ItemClickListener(this, i));
			// Icons are optional per row; rows past the end of iconIds get none.
			if (iconIds != null && i < iconIds.length) {
				Resources act = getContext().getResources();
				Drawable d = act.getDrawable(iconIds[i]);
				if (d != null) {
					d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
					textView.setCompoundDrawables(d, null, null, null);
					textView.setCompoundDrawablePadding(DisplayUtils.dipToPx(getContext(), 10.0f));
				}
			}
			// Radio icons are added to every row only when selectIndex names a real row; with -1
			// no row gets a tag, and clicks skip the toggle.
			if (selectIndex >= 0 && selectIndex < items.length) {
				ImageView iv = new ImageView(ctx);
				iv.setTag(i);
				if (selectIndex == i) {
					iv.setImageResource(R.drawable.zns_round_radio_checked);
				} else {
					iv.setImageResource(R.drawable.zns_round_radio_unchecked);
				}
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				itemView.addView(iv, layoutParams);
				FrameLayout.LayoutParams ifl = (FrameLayout.LayoutParams) iv.getLayoutParams();
				ifl.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
				ifl.rightMargin = DisplayUtils.dipToPx(ctx, 15.0f);
				// This Boolean tag is the checked state that ItemClickListener flips.
				iv.setTag(selectIndex == i);
				textView.setTag(iv);
			}

			// textColor is an XML color-state-list resource id; -1 keeps the fixed grey, and a
			// parse failure is printed while the grey stays.
			if (textColor != -1) {
				Resources res = getContext().getResources();
				XmlResourceParser xml = res.getXml(textColor);
				try {
					textView.setTextColor(ColorStateList.createFromXml(getContext().getResources(), xml));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			linearLayout.addView(itemView);

			if (i != len - 1) {
				View line = new View(ctx);
				LinearLayout.LayoutParams l1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2);
				line.setBackgroundResource(R.drawable.bd_l_dialog_item_line);
				linearLayout.addView(line, l1);
			}
		}
		//设置列表完成按钮
		if (mFinishBtnVisibility == View.VISIBLE && mFinishBtn == null) {
			setFinishBtnVisible();
		}
		setContentView(linearLayout);
	}

	/**
	 * 给列表中添加完成按钮
	 */
	private void setFinishBtnVisible() {
		try {
			mFinishBtn = new Button(getContext());
			mFinishBtn.setBackgroundResource(R.drawable.zns_multiple_dialog_btn_selector);
			mFinishBtn.setText(R.string.common_button_complate);
			mFinishBtn.setTextColor(Color.WHITE);

			// The button is appended below the last row, so mContentLayout must already have been
			// built by setItems.
			mContentLayout.addView(mFinishBtn, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			mFinishBtn.setOnClickListener(mFinishBtnClickListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private View.OnClickListener mFinishBtnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// With no valid selection the click is ignored and the dialog stays open.
			if (mCurSelectIndex >= 0 && mCurSelectIndex < mItems.length) {
				performCallBack(mCurSelectIndex);
			}
		}
	};

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public void setVFinishBtnVisibility(int mFinishBtnVisibility) {
		this.mFinishBtnVisibility = mFinishBtnVisibility;
		// The button is created at once only after setItems has built a layout; before that, only
		// the value is stored and setItems adds the button later.
		if (mFinishBtn == null && mContentLayout != null) {
			setFinishBtnVisible();
		}
	}

	public interface OnItemClickListener {
		/**
		 * @param position 当前选项的位置
		 * @param str 当前选项的设置内容
		 * @param dailog dialog当前的dialog
		 */
		void onClick(int position, String str, Dialog dailog);

	}

	static class ItemClickListener implements View.OnClickListener {

		private final int mIndex;
		final CommItemDialog dialog;

		public ItemClickListener(CommItemDialog dialog, int index) {
			this.dialog = dialog;
			mIndex = index;
		}

		@Override
		public void onClick(View v) {
			// Radio and description updates run only when a row was already selected and a
			// different row is clicked; clicking the selected row again goes straight to the
			// record-or-callback step.
			if (dialog.mCurSelectTextView != null && dialog.mCurSelectTextView != v) {
				if (dialog.mDescriptions != null) {
					// The previous row goes back to its plain label, and the clicked row shows
					// label, newline and description with that tail coloured red; e.g. label "A"
					// with description "B" colours range 1 to 3, covering the newline and "B".
					dialog.mCurSelectTextView.setText(dialog.mItems[dialog.mCurSelectIndex]);
					if (TextView.class.isInstance(v) && !TextUtils.isEmpty(dialog.mDescriptions[mIndex])) {
						TextView tv = (TextView) v;
						SpannableStringBuilder mSpannableString = new SpannableStringBuilder(dialog.mItems[mIndex] + "\n" + dialog.mDescriptions[mIndex]);
						mSpannableString.setSpan(new ForegroundColorSpan(0xffff0000), dialog.mItems[mIndex].length(),
								(dialog.mItems[mIndex] + "\n" + dialog.mDescriptions[mIndex]).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						tv.setText(mSpannableString);
					}
				}
				// Tags are the radio ImageViews set in setItems; rows built without them return
				// null and are skipped.
				ImageView clickIv = (ImageView) v.getTag();
				ImageView srcIv = (ImageView) dialog.mCurSelectTextView.getTag();
				if (srcIv != null) {
					srcIv.setImageResource(R.drawable.zns_round_radio_unchecked);
					srcIv.setTag(false);
				}
				if (clickIv != null) {
					// Flips the stored state; the previous row was unchecked just above, so the
					// clicked row normally ends up checked.
					boolean selected = !(Boolean) clickIv.getTag();
					clickIv.setImageResource(selected ? R.drawable.zns_round_radio_checked : R.drawable.zns_round_radio_unchecked);
					clickIv.setTag(selected);
				}
				dialog.mCurSelectTextView = (TextView) v;
			}
			// With a visible finish button the click only records the row; otherwise the row is
			// reported at once and the dialog closes.
			if (dialog.mFinishBtnVisibility == View.VISIBLE) {
				dialog.mCurSelectIndex = mIndex;
			} else {
				dialog.performCallBack(mIndex);
			}
		}

	}

}
