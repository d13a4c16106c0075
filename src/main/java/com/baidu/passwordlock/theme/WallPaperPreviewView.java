/*
 * Shows one wallpaper full-size in a frame, with a loading dialog that is opened when the view is
 * built and closed once an image is set. setPaperItem stores the item and calls displayImage(),
 * which picks a source by the item's paper type. For four types a file path is fetched on a
 * ThreadUtil worker and passed back through the Handler, which calls displayImage(String). For ZNS
 * the original value is used as the URI directly. displayImage(String) sets either the drawable
 * ImageLoader returns at once or the one its callback delivers later, and taps on the image go to
 * the listener set through setOnPagerItemClickListener.
 */
package com.baidu.passwordlock.theme;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.passwordlock.dialog.CommShapeLoadingDialog;
import com.baidu.passwordlock.theme.WallPaperBaseItem.WallPaperType;
import com.baidu.passwordlock.util.ImageLoader;
import com.baidu.passwordlock.util.ImageLoader.ImageCallback;
import com.baidu.screenlock.core.R;
import com.nd.hilauncherdev.common.util.ThreadUtil;

public class WallPaperPreviewView extends FrameLayout implements
		OnClickListener {
	private final static String TAG = WallPaperPreviewView.class.getSimpleName();
	final Context context;
	WallPaperItem item;
	private OnClickListener itemClickListener;

	ImageView imageView;
	CommShapeLoadingDialog loadingDialog;
	/**
	 * Receives file paths from the worker threads and loads them on the thread whose looper the
	 * no-argument Handler bound to; a null path is skipped, so the dialog stays open.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if(msg.obj != null) {
				displayImage((String)msg.obj);	
			}
			
		};
	};

	final void disMissLoading() {
		disMissLoading(0);
	}

	private void disMissLoading(long delay) {
		// Posting through the view's queue runs the dismissal on the UI thread, and even a delay
		// of 0 defers it until pending view messages have run.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
			}
		}, delay);
	}

	private void showLoading() {
		// The dialog is built once and reused, and the isShowing check stops a second show() while
		// it is already open.
		if (loadingDialog == null) {
			loadingDialog = new CommShapeLoadingDialog(context);
			loadingDialog.setCanceledOnTouchOutside(true);
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	public WallPaperPreviewView(Context context) {
		super(context);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.bd_l_view_wp_preview,
				this,true);
		imageView = (ImageView) findViewById(R.id.bd_l_wp_preview_iv);
		imageView.setOnClickListener(this);
		// Loading is shown before any item is set, so it stays open until an image arrives.
		showLoading();
	}

	public void displayImage() {
		// Without an item nothing loads and the dialog stays open.
		if(item == null){
			return;
		}
		String uri = null;
		if (WallPaperType.MOXIU.equals(item.getPaperType())) {
			ThreadUtil.execute(new Runnable() {
				public void run() {
					String filePath = WallPaperLoader.getMoxiu(context,
							item.getPaperOriginal(), item.getThemeID());
					Message msg = new Message();
					msg.obj = filePath;
					handler.sendMessage(msg);
				}
			});

		} else if (WallPaperType.HOME91.equals(item.getPaperType())) {
			ThreadUtil.execute(new Runnable() {
				public void run() {
					String filePath = WallPaperLoader.getHome91(context,
				            item.getPaperOriginal(), item.getThemeID());
					Message msg = new Message();
					msg.obj = filePath;
					handler.sendMessage(msg);
				}
			});
		}
		else if (WallPaperType.VLOCKER.equals(item.getPaperType())) {
			ThreadUtil.execute(new Runnable() {
				public void run() {
					String filePath = WallPaperLoader.getVlocker(
				            item.getThemeID());
					Message msg = new Message();
					msg.obj = filePath;
					handler.sendMessage(msg);
				}
			});
		}
		else if (WallPaperType.DIANXIN.equals(item.getPaperType())) {
			ThreadUtil.execute(new Runnable() {
				public void run() {
					String filePath = WallPaperLoader.getHomeDianxin(context,
				            item.getPaperOriginal(), item.getThemeID());
					Message msg = new Message();
					msg.obj = filePath;
					handler.sendMessage(msg);
				}
			});
		}
		else if (WallPaperType.ZNS.equals(item.getPaperType())) {
			// ZNS is the only branch that sets uri; the other branches return their path later
			// through the handler.
			uri = item.getPaperOriginal();
		}
		
		// Types that match no branch leave uri null, so nothing is displayed.
		if(uri!=null){
			displayImage(uri);
		}
		
	}
	
	/** 加载图片 */
	public void displayImage(String uri) {
		// 使用图片缓存管理器加载图片
		Drawable cacheDrawable = ImageLoader.getInstance().loadDrawable(
				uri,
				new ImageCallback() {
					@Override
					public void imageLoaded(Drawable imageDrawable, String uri) {
						// A null drawable leaves the image unchanged and the dialog open.
						if (imageDrawable != null) {
							imageView.setImageDrawable(imageDrawable);
							disMissLoading();
						}
					}
				});
		// A non-null return is applied at once, and both this path and the callback dismiss the
		// dialog.
		if (cacheDrawable != null) {
			imageView.setImageDrawable(cacheDrawable);
			disMissLoading();
		}

	}

	public WallPaperItem getCurItem() {
		return item;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The fade-in runs on every attach, not only the first.
		this.startAnimation(AnimationUtils
				.loadAnimation(context, R.anim.bd_l_anim_alpha_in));
	}

	@Override
	public void onClick(View v) {
		// Forwards the ImageView itself, which is the only view registered with this listener.
		if (v.getId() == R.id.bd_l_wp_preview_iv && itemClickListener != null) {
			itemClickListener.onClick(imageView);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	public void setOnPagerItemClickListener(OnClickListener l) {
		itemClickListener = l;
	}

	public void setPaperItem(WallPaperItem item) {
		this.item = item;
		displayImage();
	}
}
