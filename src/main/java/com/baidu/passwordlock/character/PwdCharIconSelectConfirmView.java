/*
 * Shows an icon beside a faint gray triangle, with a vertical list of clickable text rows below it
 * that report their position and text to an OnItemClickListener. The triangle path is rebuilt on
 * every measure from the icon row's width and the image's height, then drawn in onDraw.
 * setIconPath decodes and rounds the bitmap on a worker thread via ThreadUtil, then hands it to a
 * Handler that sets the image on the thread that built the view. setItems appends rows after the
 * inflated children, so a second call adds another set instead of replacing the first.
 */
package com.baidu.passwordlock.character;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.util.BitmapUtil;
import com.nd.hilauncherdev.common.util.DisplayUtils;
import com.nd.hilauncherdev.common.util.FileUtil;
import com.nd.hilauncherdev.common.util.ThreadUtil;

public class PwdCharIconSelectConfirmView extends LinearLayout {
	ImageView ivIcon;
	private ImageView ivRightIcon;
	/**
	 * The no-argument Handler binds to the looper of the constructing thread, so the bitmap is set
	 * there; msg.obj must hold a Bitmap.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ivIcon.setImageBitmap((Bitmap)msg.obj);
		};
	};
	private FrameLayout layoutLeft;
	private final Context ctx;
	private Paint mPaint;
	private Path mPath;
	private LinearLayout layoutIcon;
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if(onItemClickListener != null && v instanceof TextView){
				// The Integer tag is the index set in setItems; the text is turned into a String
				// by concatenation.
				Integer position = (Integer) v.getTag();
				onItemClickListener.onClick(position, ((TextView)v).getText()+"");
				
			}
		}
	};
	OnItemClickListener onItemClickListener;
	public PwdCharIconSelectConfirmView(Context context) {
		this(context, null);
	}

	public PwdCharIconSelectConfirmView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.ctx = context;
		LayoutInflater.from(context).inflate(R.layout.bd_l_view_cha_icon_diy_confirm_select, this, true);
		setOrientation(LinearLayout.VERTICAL);
		initView();
		mPaint = new Paint();
        mPaint.setColor(Color.parseColor("#cccccc"));
        // Applied after the color, so the fully opaque gray ends up with alpha 50 of 255.
        mPaint.setAlpha(50);
        mPaint.setAntiAlias(true);
        mPath = new Path();
        // LinearLayout skips onDraw by default; without this the triangle would never be drawn.
        setWillNotDraw(false);
	}

	public PwdCharIconSelectConfirmView(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs);
	}
	private void initView() {
		ivIcon = (ImageView) findViewById(R.id.zns_char_icon_diy_confirm_img);
		ivRightIcon = (ImageView) findViewById(R.id.zns_char_icon_diy_confirm_icon);
		layoutLeft = (FrameLayout) findViewById(R.id.zns_char_icon_diy_confirm_fl_left);
		layoutIcon = (LinearLayout) findViewById(R.id.zns_char_icon_diy_confirm_ll);
	}
	
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	    Log.e(PwdCharIconSelectConfirmView.class.getSimpleName(), "onDraw");
	    canvas.drawPath(mPath, mPaint);
	};

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Triangle example with dp35 = 70px, icon row width 200 and image height 100: the points
		// are (120, 10), (220, 50) and (120, 90), a right-pointing triangle.
		int dp35 = DisplayUtils.dipToPx(getContext(), 35f);
		float x2 = (layoutIcon.getMeasuredWidth() * 1f) * 3 / 4 + dp35;
		mPath.reset();
	    mPath.moveTo(dp35 + (layoutIcon.getMeasuredWidth()*1f) / 4, 10);
	    mPath.lineTo(x2, (ivIcon.getMeasuredHeight()*1f) / 2);
	    mPath.lineTo(dp35 + (layoutIcon.getMeasuredWidth()*1f) / 4, ivIcon.getMeasuredHeight() - 10);
	    mPath.close();
	    // Forces a redraw so onDraw uses the path just rebuilt.
	    invalidate();
	};
	
	public void setIconPath(final String path){
		// A missing file returns without touching the image.
		if(!FileUtil.isFileExist(path)) return ;
		ThreadUtil.execute(new Runnable() {
			@Override
			public void run() {
				try{
					// If decoding yields null, getWidth throws and the catch swallows it, so the
					// image stays unchanged and no message is sent.
					Bitmap bmp = BitmapFactory.decodeFile(path);
					bmp = BitmapUtil.getRoundedCornerBitmap(bmp, bmp.getWidth());
					Message msg = new Message();
					msg.obj = bmp;
					handler.sendMessage(msg);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * No icons and no color list; -1 is the sentinel for no color list.
	 */
	public void setItems(String[] items){
		setItems(items, null);
	}
	
	public void setItems(String[] items,int[] iconResid){
		setItems(items, iconResid, -1);
	}
	
	public void setItems(String[] items,int[] iconResid, int colorStateListResId){
		// A null or empty array adds nothing.
		if(items == null || items.length == 0) return ;
		for (int i = 0; i < items.length; i++) {
			// The first row gets a 1px line above it; the 10dp top margin is set on the same
			// params object after addView and applies at the next layout.
			if(i == 0){
				View view = new View(ctx);
				android.widget.LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, 1);
				view.setBackgroundResource(R.drawable.bd_l_dialog_item_line);
				addView(view, layoutParams);
				LinearLayout.LayoutParams lp = (LayoutParams) view.getLayoutParams();
				lp.topMargin = DisplayUtils.dipToPx(getContext(), 10f);
			}
			TextView tvItem = new TextView(ctx);
			tvItem.setText(items[i]);
			tvItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			tvItem.setTextColor(Color.parseColor("#595959"));
			tvItem.setClickable(true);
			tvItem.setPadding(DisplayUtils.dipToPx(ctx, 30f), 0, 0, 0);
			tvItem.setGravity(Gravity.CENTER_VERTICAL);
			tvItem.setMinHeight(DisplayUtils.dipToPx(ctx, 50f));
			// A single item gets the fully rounded selector, the last of several gets the
			// bottom-rounded one, and the rest are plain; with 3 items, indexes 0 and 1 are plain
			// and 2 is bottom-rounded.
			if(i == items.length - 1 && i == 0){
				tvItem.setBackgroundResource(R.drawable.bd_l_item_bg_radius_selector);
			}else if(i == items.length - 1){
				tvItem.setBackgroundResource(R.drawable.bd_l_item_bg_bottom_radius_selector);
			}else{
				tvItem.setBackgroundResource(R.drawable.bd_l_item_bg_selector);
			}
			// This index is what the click listener reports as the position.
			tvItem.setTag(i);
			tvItem.setOnClickListener(clickListener);
			// iconResid may be shorter than items; rows past its end get no icon.
			if(iconResid != null && i < iconResid.length){
				Drawable drawable = getContext().getResources().getDrawable(iconResid[i]);
				if(drawable != null) {
					// setCompoundDrawables draws nothing unless bounds are set, so bounds are set
					// to the drawable's minimum size.
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					tvItem.setCompoundDrawables(drawable, null, null, null);
					tvItem.setCompoundDrawablePadding(DisplayUtils.dipToPx(getContext(), 10f));
				}
			}
			
			// A color state list replaces the fixed gray; if parsing throws, the gray stays.
			if(colorStateListResId != -1){
				 XmlResourceParser xml =  getContext().getResources().getXml(colorStateListResId);
				try{
					ColorStateList color = ColorStateList.createFromXml(getContext().getResources(), xml);
					tvItem.setTextColor(color);
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			
			addView(tvItem);
			// A 2px separator goes between rows but not after the last; 3 items append 6 views:
			// top line, item, separator, item, separator, item.
			if(i != items.length - 1){
				View view = new View(ctx);
				android.widget.LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, 2);
				view.setBackgroundResource(R.drawable.bd_l_dialog_item_line);
				addView(view, layoutParams);
			}
		}
	}
	
	public static interface OnItemClickListener{
		public void onClick(int position, String item);
	}
	
	public void setOnItemClickListener(OnItemClickListener onClickListener){
		this.onItemClickListener = onClickListener;
	}
}
