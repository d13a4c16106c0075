/*
 * Shows stacked wallpaper pages in the content area. The albums view is the root, picking an album
 * pushes a detail view, and picking a wallpaper pushes a preview page with a bottom menu. views
 * records the pushed pages in order and curView is the top one, and the back button or back() pops
 * a page. The menu's button copies the preview's item into selectedItem and runs
 * WallPaperLoader.createRes on a worker while a loading dialog shows. On success selectHandler
 * closes the dialog and passes the item to OnPaperSelectListener. Tapping a preview slides the
 * bottom menu out or back in.
 */
package com.baidu.passwordlock.theme;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.passwordlock.base.BaseAnimationAdapter;
import com.baidu.passwordlock.dialog.CommShapeLoadingDialog;
import com.baidu.passwordlock.theme.WallPaperBaseView.OnWallPaperClickListener;
import com.baidu.screenlock.core.R;
import com.nd.hilauncherdev.common.util.ScreenUtil;
import com.nd.hilauncherdev.common.util.ThreadUtil;

import java.util.ArrayList;

public class WallPaperSelectView extends RelativeLayout {
	/**
	 * Pushed pages in push order, with the last one on top; a size of 1 means only the albums view
	 * is left.
	 */
	ArrayList views = new ArrayList();
	private WallPaperAlbumsView albumsView;
	Context context;
	private RelativeLayout layoutContent;
	ImageView ivBack;
	Animation leftIn;
	Animation leftOut;
	Animation bottomIn;
	Animation bottomOut;
	RelativeLayout layoutBottomMenu;
	/**
	 * Flipped on each preview tap and read to choose the next menu animation.
	 */
	boolean isMenuHide = false;

	OnPaperSelectListener onPaperSelectListener;
	/**
	 * Set by the preview button just before onSelected and read by selectHandler when createRes
	 * finishes.
	 */
	WallPaperItem selectedItem;

	public interface OnPaperSelectListener {
		void onSelect(WallPaperItem item);
	}

	CommShapeLoadingDialog loadingDialog;
	/**
	 * Runs on the UI thread, and only after createRes finished without throwing. If it throws, no
	 * message is sent and the dialog is dismissed without notifying the listener.
	 */
	Handler selectHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			disMissLoading();
			if (onPaperSelectListener != null)
				onPaperSelectListener.onSelect(selectedItem);
		}
	};

	final void disMissLoading() {
		disMissLoading(0);
	}

	private void disMissLoading(long delay) {
		// Posting puts the dismissal on the UI thread, which matters when the worker's catch block
		// calls it.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
			}
		}, delay);
	}

	public WallPaperSelectView(Context context) {
		this(context, null);
	}

	public WallPaperSelectView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WallPaperSelectView(Context context, AttributeSet attrs, int i) {
		super(context, attrs, i);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.bd_l_view_wp_select,
				this, true);
		initView();
	}

	private void initView() {
		layoutContent = (RelativeLayout) findViewById(R.id.bd_l_wp_select_content);
		ivBack = (ImageView) findViewById(R.id.bd_l_wp_back);
		ivBack.setOnClickListener(onBackClickListener);
		albumsView = new WallPaperAlbumsView(context);
		albumsView.setOnItemClickListener(onAlbumClickListener);
		leftIn = AnimationUtils.loadAnimation(context, R.anim.bd_l_anim_left_in);
		leftOut = AnimationUtils.loadAnimation(context,
				R.anim.bd_l_anim_left_out);
		bottomIn = AnimationUtils.loadAnimation(context,
				R.anim.bd_l_anim_bottom_in);
		// fillAfter keeps the menu where each animation ends, so after bottomOut it stays
		// off-screen until bottomIn runs.
		bottomIn.setFillAfter(true);
		bottomOut = AnimationUtils.loadAnimation(context,
				R.anim.bd_l_anim_bottom_out);
		bottomOut.setFillAfter(true);

		// The albums view is the root page, so views holds one entry after construction.
		pushView(albumsView);
	}

	OnClickListener OnPaperItemClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Null until the first preview page is pushed.
			if (layoutBottomMenu != null) {
				if (isMenuHide) {
					layoutBottomMenu.startAnimation(bottomIn);
					isMenuHide = false;
				} else {
					layoutBottomMenu.startAnimation(bottomOut);
					isMenuHide = true;
				}
			}
		}
	};

	private View curView;

	/**
	 * On success the handler closes the dialog and notifies the listener; on an exception only the
	 * dialog is closed.
	 */
	final void onSelected() {
		showLoading();
		ThreadUtil.execute(new Runnable() {
			public void run() {
				try {
					WallPaperLoader.createRes(context, selectedItem);
					selectHandler.sendEmptyMessage(0);
				} catch (Exception e) {
					e.printStackTrace();
					disMissLoading();
				}
			}
		});
	}

	private OnWallPaperClickListener<WallPaperAlbum> onAlbumClickListener = new OnWallPaperClickListener<WallPaperAlbum>() {
		@Override
		public void onClick(ArrayList items, int index, WallPaperAlbum album) {
			Log.e("OnAlbumClick", album.getName());
			WallPaperAlbumsDetailView view = new WallPaperAlbumsDetailView(
					context);
			view.setOnItemClickListener(onWallpaperItemClickListener);
			// The detail view is given the album's paper type.
			view.setWallPaperType(album.getPaperType());
			pushView(view);
			// The back button appears once a second page is on the stack.
			ivBack.setVisibility(View.VISIBLE);
			ivBack.startAnimation(leftIn);
		}
	};

	OnWallPaperClickListener<WallPaperItem> onWallpaperItemClickListener = new OnWallPaperClickListener<WallPaperItem>() {

		@Override
		public void onClick(ArrayList items, int index, WallPaperItem item) {
			// The preview is wrapped in a RelativeLayout so the bottom menu can be laid over it
			// and pinned to the bottom.
			RelativeLayout layoutParent = new RelativeLayout(context);
			WallPaperPreviewView view = new WallPaperPreviewView(context);
			// The item is taken from items at index, not from the item parameter.
			view.setPaperItem((WallPaperItem) items.get(index));

			view.setOnPagerItemClickListener(OnPaperItemClickListener);
			layoutParent.addView(view);

			// Each preview gets a newly inflated menu, so layoutBottomMenu always refers to the
			// latest preview's menu.
			initBottomMenu(view);
			if (layoutBottomMenu != null) {
				layoutParent.addView(layoutBottomMenu);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutBottomMenu
						.getLayoutParams();
				// -1 is RelativeLayout.TRUE, which turns the bottom-alignment rule on.
				params.addRule(ALIGN_PARENT_BOTTOM, -1);
				// Menu height is 50 dp, converted to pixels by ScreenUtil.
				params.height = ScreenUtil.dipToPx(context, 50);
				layoutBottomMenu.startAnimation(bottomIn);
			}

			pushView(layoutParent);
		}
	};

	private OnClickListener onBackClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			removeView();
			// After the pop, a size of 1 means only the albums view is left, so the back button
			// slides out and is hidden when the animation ends.
			if (views.size() == 1) {
				leftOut.setAnimationListener(new BaseAnimationAdapter() {
					@Override
					public void onAnimationEnd(Animation animation) {
						ivBack.setVisibility(View.GONE);
					}
				});
				ivBack.startAnimation(leftOut);
			}
		}
	};

	/**
	 * Pages fill the content area.
	 */
	final void pushView(View view) {
		pushView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
	}

	private void pushView(View view, RelativeLayout.LayoutParams layoutparams) {
		try {
			curView = view;
			if (layoutparams != null)
				layoutContent.addView(curView, layoutparams);
			else
				layoutContent.addView(curView);
			views.add(view);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Removes the top page from the layout and from views, then makes the new last entry curView.
	 */
	final void removeView() {
		try {
			if (curView != null) {
				layoutContent.removeView(curView);
				views.remove(views.size() - 1);
				if (views.size() != 0)
					curView = (View) views.get(views.size() - 1);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = new CommShapeLoadingDialog(context);
		}
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	public boolean back() {
		// Pops only above the root page; at the root it returns false so the caller can handle
		// back itself.
		if (views.size() > 1) {
			onBackClickListener.onClick(ivBack);
			return true;
		}
		return false;
	}

	public void initBottomMenu(final WallPaperPreviewView previewPager) {
		layoutBottomMenu = (RelativeLayout) View.inflate(context,
				R.layout.bd_l_view_wp_preview_bottom, null);

		Drawable bg = layoutBottomMenu.getBackground();
		// Drawable alpha runs from 0 to 255, so 130 leaves the background about half opaque.
		if (bg != null)
			bg.setAlpha(130);
		TextView tvPreviewBtn = (TextView) layoutBottomMenu
				.findViewById(R.id.bd_l_wp_preview_btn);
		tvPreviewBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Reads the item from the preview this menu was built for.
				selectedItem = previewPager.getCurItem();
				onSelected();
			}
		});

	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	public void setonPaperSelectListener(
			OnPaperSelectListener onPaperSelectListener) {
		// The listener gets the selected item only after createRes succeeds.
		this.onPaperSelectListener = onPaperSelectListener;
	}
}
