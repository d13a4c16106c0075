/*
 * Builds a theme detail screen with a gallery of large preview images and a page indicator, plus
 * author, size, description, rating and up to three recommended apps. The constructor inflates the
 * layout and wires the listeners. initSet sizes the preview images from the screen height and
 * fetches the recommended-app list on a worker thread, handing results to the UI through handler
 * messages and posted runnables. refreshData fills the text fields and gives the ModuleDetail to
 * ThemeLargeImageAdapter, which switches from its single placeholder item to the real image URLs.
 * Tapping a preview opens ScrollPreviewImgActivity with the preview list and the tapped position.
 */
package com.baidu.screenlock.core.theme.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.activity.ScrollPreviewImgActivity;
import com.baidu.screenlock.core.common.manager.AsyncImageLoader;
import com.baidu.screenlock.core.common.manager.AsyncImageLoader.ImageCallback;
import com.baidu.screenlock.core.common.model.AppMarketItem;
import com.baidu.screenlock.core.common.model.ModuleDetail;
import com.baidu.screenlock.core.common.model.ThemeDetail;
import com.baidu.screenlock.core.common.net.CommonNetOptApi;
import com.baidu.screenlock.core.common.net.ServerResult;
import com.baidu.screenlock.core.common.widget.PageControlView;
import com.baidu.screenlock.core.common.widget.dialog.CommonDialog;
import com.baidu.screenlock.core.theme.shop.api6.BdLauncherExThemeApi;
import com.nd.hilauncherdev.common.util.DisplayUtils;
import com.nd.hilauncherdev.common.util.ThreadUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ThemeDetailView extends LinearLayout {

	private ModuleDetail mThemeDetail;

	private TextView mTextViewAuthor, mTextViewSize,
			mTextViewThemeDescribe;

	private RatingBar mRatingBar;

	private Gallery mGalleryLarge;
	
	LinearLayout detailRecommendApps;
	LinearLayout detailRecommendApp1;
	LinearLayout detailRecommendApp2;
	LinearLayout detailRecommendApp3;
	PageControlView pageControl;

	/**
	 * Index of the gallery item last reported to pageControl; it starts at 0 to match
	 * setSelection(0).
	 */
	int mCurSel =0;
	
	String serThemeId;
	private int mImageHeightOther = 0; //大预览图的高度除了的其他地方的高度,初始化传值控制
	/**
	 * Set by initSet and read by the adapter when it inflates item views, so initSet must run
	 * before items are created to get a non-zero size.
	 */
	int largeImageHeight = 0;
	int largeImageWidth = 0;
	/**
	 * Stays false until the first preview image finishes loading; while it is false, only position
	 * 0 requests its image.
	 */
	boolean bGalleryTouchFlag = false;
	
	public ThemeDetailView(Context context) {
		this(context , null);
	}

	public ThemeDetailView(Context context, AttributeSet attrs2) {
		super(context, attrs2);
		init();
	}
	private void init(){
		initData();
		initView();
	}
	private void initData() {
	}

	private void initView(){
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View detailView = inflater.inflate(R.layout.lcc_view_theme_detail, null);
		addView(detailView);
		
		mGalleryLarge = (Gallery) detailView.findViewById(R.id.theme_shop_theme_detail_image_large);
		final ThemeLargeImageAdapter adapter = new ThemeLargeImageAdapter(this, mGalleryLarge);
		// Called before setAdapter so the gallery starts with one placeholder item instead of an
		// empty list.
		adapter.setInitImage();
		mGalleryLarge.setSpacing(DisplayUtils.dipToPx(getContext(), 15.0F));
		mGalleryLarge.setAdapter(adapter);
		mGalleryLarge.setSelection(0);
		mGalleryLarge.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView arg0, View view, int position, long arg3) {
				// Until refreshData runs, the item's tag is its ItemCache, so taps on the
				// placeholder are ignored, as are details that are not a ThemeDetail.
				Object obj = view.getTag();
				if(obj == null || !(obj instanceof ThemeDetail)){
					return;
				}
				
				ArrayList detailImgList = ((ThemeDetail)obj).getPreviewList();
				Intent intent = new Intent(getContext(), ScrollPreviewImgActivity.class);
				intent.putStringArrayListExtra("imageUrlList", detailImgList);
				intent.putExtra("curImagePostion", position);
				getContext().startActivity(intent);
			}
			
		});
		
		mGalleryLarge.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView arg0, View view, int position, long arg3) {
				// Only in-range positions that differ from the last selection are forwarded to the
				// indicator, so reselecting the same image does not redraw it.
				if(position >=0 && position <= adapter.getCount()-1 ){
					if (mCurSel != position) {
						mCurSel = position;
						pageControl.callback(mCurSel);
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView arg0) {
			}

		});

		mTextViewAuthor = (TextView) detailView.findViewById(R.id.theme_shop_theme_detail_author);
		mTextViewSize = (TextView) detailView.findViewById(R.id.theme_shop_theme_detail_size);
		mTextViewThemeDescribe = (TextView) detailView.findViewById(R.id.theme_shop_theme_intro);

		mRatingBar = (RatingBar) detailView.findViewById(R.id.theme_shop_theme_detail_ratingBar);
		// The bar is for display only.
		mRatingBar.setClickable(false);
		
		pageControl = (PageControlView) detailView.findViewById(R.id.pageControl);
		detailRecommendApps = (LinearLayout)detailView.findViewById(R.id.theme_shop_detail_recommend_apps);
		detailRecommendApp1 = (LinearLayout)detailView.findViewById(R.id.theme_shop_detail_recommend_app1);
		detailRecommendApp2 = (LinearLayout)detailView.findViewById(R.id.theme_shop_detail_recommend_app2);
		detailRecommendApp3 = (LinearLayout)detailView.findViewById(R.id.theme_shop_detail_recommend_app3);
		
		// Each slot gets its own listener, which reads the AppMarketItem from that slot's tag. A
		// slot that was never filled has no tag and does nothing.
		detailRecommendApp1.setOnClickListener(new DetailRecommendAppOnclickListener(this));
		detailRecommendApp2.setOnClickListener(new DetailRecommendAppOnclickListener(this));
		detailRecommendApp3.setOnClickListener(new DetailRecommendAppOnclickListener(this));
	}

	
	//根据条件配置本界面的信息
	public void initSet(String serThemeId,int mImageHeightOther){
		this.serThemeId = serThemeId;
		this.mImageHeightOther = mImageHeightOther;
		// The preview height is the screen height minus the space used by everything else, and the
		// width keeps a 1:1.6 ratio. For example, screen 1280 and other 320 give height 960 and
		// width 600.
		largeImageHeight = DisplayUtils.getScreenHeight(getContext()) - mImageHeightOther;
		largeImageWidth = (int) (largeImageHeight / 1.6);
		
		ThreadUtil.execute(new Runnable() {
			@Override
			public void run() {
				// Runs on a ThreadUtil worker. A null result, a failed request or an empty list
				// returns without touching the recommend area.
				ServerResult result = CommonNetOptApi.getThemeAppPluginList(getContext(),ThemeDetailView.this.serThemeId);
				if (result == null
						|| !result.getCsResult().isRequestOK()) {
					return ;
				} 
					if(result.itemList == null || result.itemList.size() <=0 ){
						return ;
					}
					Log.d("ThemeShopV6DetailActivity", result.itemList.size()+"");
					// The container is revealed once the list is non-empty, even if no item passes
					// the package filter below.
					handler.sendEmptyMessage(MESSAGE_THEME_DETAIL_APPS_SHOW);
					int count = 0;
					for(AppMarketItem item: (ArrayList<AppMarketItem>) result.itemList) {
						String packageName = item.getPackageName();
						// Only items whose package name is one of these three are used; every
						// other item is skipped.
						if(!"com.calendar.UI".equals(packageName) 
								&& !"cn.com.nd.s".equals(packageName) 
								&& !"com.nd.desktopcontacts".equals(packageName)) {
							continue;
						}
						// The icon is loaded synchronously on the worker, so the UI only receives
						// a finished drawable.
						Drawable icon = AsyncImageLoader.loadImageFromUrl(item.getIconUrl());
						String itemName = item.getTitle();
						// count selects the slot: the first matching item fills slot 1, the second
						// fills slot 2 and the third fills slot 3, after which the loop stops.
						switch (count) {
						case 0:
							setRecommendApp(R.id.theme_shop_detail_recommend_app1_imageview, R.id.theme_shop_detail_recommend_app1_textview, detailRecommendApp1, item, icon, itemName);
							handler.sendEmptyMessage(MESSAGE_THEME_DETAIL_APP1_SHOW);
							break;
						case 1:
							setRecommendApp(R.id.theme_shop_detail_recommend_app2_imageview, R.id.theme_shop_detail_recommend_app2_textview, detailRecommendApp2, item, icon, item.getTitle());
							handler.sendEmptyMessage(MESSAGE_THEME_DETAIL_APP2_SHOW);
							break;
						case 2:
							setRecommendApp(R.id.theme_shop_detail_recommend_app3_imageview, R.id.theme_shop_detail_recommend_app3_textview, detailRecommendApp3, item, icon, item.getTitle());
							handler.sendEmptyMessage(MESSAGE_THEME_DETAIL_APP3_SHOW);
							break;
						}
						count++;
						if(count > 2) {
							break;
						}
					}
				}
			});
	}

	private void setRecommendApp(final int imageViewId, final int textViewId, final LinearLayout app,
			final AppMarketItem item, final Drawable icon, final String title) {
		// Posted to handler so the view updates run on the thread that created this view, not on
		// the worker. Tagging the slot with the item is what enables its click listener.
		handler.post(new Runnable() {
			@Override
			public void run() {
				((ImageView)findViewById(imageViewId)).setImageDrawable(icon);
				((TextView)findViewById(textViewId)).setText(title);
				app.setTag(item);
			}
		});
	}

	/**
	 * Dismisses the splash window if it is showing and drops the reference; any exception is
	 * printed rather than thrown.
	 */
	public void onDestroy() {
		try {
			if (splashWindowGetDetail != null) {
				if (splashWindowGetDetail.isShowing())
					splashWindowGetDetail.dismiss();
				splashWindowGetDetail = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 用主题详情刷新界面显示
	 * 
	 * @param moduleDetail
	 */
	public void refreshData(ModuleDetail moduleDetail) {
		// A null detail only shows an error toast and leaves the current display unchanged.
		if(moduleDetail == null){
			Toast.makeText(getContext(), R.string.theme_shop_v6_gettheme_error, Toast.LENGTH_SHORT).show();
			return;
		}
		mThemeDetail = moduleDetail;
		// The theme id is replaced by the detail's module id in string form.
		serThemeId = mThemeDetail.getModuleId()+"";
		
		// This is the adapter installed in initView. setThemeDetail leaves the placeholder state,
		// and notifyDataSetChanged rebuilds the items with the real URLs.
		ThemeLargeImageAdapter adapter = (ThemeLargeImageAdapter) mGalleryLarge.getAdapter();
		adapter.setThemeDetail(mThemeDetail);
		adapter.notifyDataSetChanged();
		
		String authorName = "作者：" + mThemeDetail.getAuthor();
		mTextViewAuthor.setText(authorName);
		
		String sizeTemp = mThemeDetail.getSize()+"";
		if (sizeTemp == null||"".equals(sizeTemp)) {
			sizeTemp = "0.0";
		}
		// Converts bytes to megabytes rounded half-up to two places. For example, 1572864 bytes
		// shows 1.5MB, and 1000000 bytes shows 0.95MB.
		float sizeM = Float.parseFloat(sizeTemp)/(1024*1024);
		BigDecimal sizeBig   =   new   BigDecimal(sizeM); 
		float  size   =   sizeBig.setScale(2,   BigDecimal.ROUND_HALF_UP).floatValue();
		mTextViewSize.setText("大小:"+size+"MB");

		String describe = mThemeDetail.getDesc();
		// A blank description is replaced by a resource string, while a null one is passed through
		// as is.
		if (describe != null && describe.trim().equals("")) {
			describe = getContext().getString(R.string.theme_shop_theme_content_no);
		}
		mTextViewThemeDescribe.setText(describe);
		
		// The star value goes through a string to a float. If parsing fails, the exception is
		// printed and the rating keeps its old value.
		String score = mThemeDetail.getStar()+"";
		try {
			float s = Float.valueOf(score);
			mRatingBar.setRating(s);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		// With fewer than two images the indicator is hidden, but it still gets the count and
		// starts at index 0.
		if(mThemeDetail.getImgs().size() < 2){
			pageControl.setVisibility(View.INVISIBLE);
		}
		pageControl.setCount(mThemeDetail.getImgs().size());
		pageControl.generatePageControl(0);
	}
	
 
	/**
	 * Holds the preview ImageView of an inflated gallery item so getView can reuse it without
	 * another lookup.
	 */
	static class ItemCache{
		private final ThemeLargeImageAdapter adapter;
		public ImageView largePreImg;
		public ItemCache(ThemeLargeImageAdapter adapter, View view){
			this.adapter = adapter;
			largePreImg = (ImageView) view.findViewById(R.id.largePreImg);
		}
	}
	
	private SplashWindow splashWindowGetDetail;

	/**
	 * Each message code reveals one container; the worker in initSet sends these codes.
	 */
	final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_THEME_DETAIL_APPS_SHOW:
				detailRecommendApps.setVisibility(View.VISIBLE);
				break;
			case MESSAGE_THEME_DETAIL_APP1_SHOW:
				detailRecommendApp1.setVisibility(View.VISIBLE);
				break;
			case MESSAGE_THEME_DETAIL_APP2_SHOW:
				detailRecommendApp2.setVisibility(View.VISIBLE);
				break;
			case MESSAGE_THEME_DETAIL_APP3_SHOW:
				detailRecommendApp3.setVisibility(View.VISIBLE);
				break;
			}
		};
	};
	
	private static final int MESSAGE_THEME_DETAIL_APPS_SHOW = 2;
	private static final int MESSAGE_THEME_DETAIL_APP1_SHOW =  3;
	private static final int MESSAGE_THEME_DETAIL_APP2_SHOW = 4;
	private static final int MESSAGE_THEME_DETAIL_APP3_SHOW = 5;
	
	private CommonDialog mDialog = null;
	
	class DetailRecommendAppOnclickListener implements OnClickListener{

		private final ThemeDetailView detailView;

		public DetailRecommendAppOnclickListener(ThemeDetailView detailView) {
			this.detailView = detailView;
		}


		@Override
		public void onClick(View v) {
			// Opens app search for the package of the item tagged on the clicked slot.
			AppMarketItem item = (AppMarketItem)v.getTag();
			if(item != null) {
				BdLauncherExThemeApi.startAppInBaiduAppSearch(getContext(), item.getPackageName());
			}
		}
		 
	} 
	
	/**
	 * Supplies the gallery's preview items. It starts in an init state with one placeholder entry,
	 * then holds the image URLs of the detail given to setThemeDetail.
	 */
	static class ThemeLargeImageAdapter extends BaseAdapter{

		private List imgsUrlList = new ArrayList(); 
		private AsyncImageLoader mAsyncImageLoader;
		
		Gallery mGalleryLarge;
		private boolean initState = true;  // 保持Adapter初始化的时候，
												// getCount方法返回的值不会为0，否则第一次加载完图片后，调用notifyDataSetChanged方法，图片清除不会显示
		private final ThemeDetailView detailView;
		private ModuleDetail themeDetail;

		public ThemeLargeImageAdapter(ThemeDetailView detailView, Gallery mGalleryLarge){
			this.detailView = detailView;
			this.mGalleryLarge = mGalleryLarge;
			mAsyncImageLoader = new AsyncImageLoader();
		}

		/**
		 * Clearing the gallery reference makes image callbacks that are still pending return
		 * early. The URL list and the loader's cache are also released.
		 */
		public void clearRes(){
			this.mGalleryLarge = null;
			imgsUrlList.clear();
			mAsyncImageLoader.releaseImageCache();
		}
		
		/**
		 * @see android.widget.Adapter#getCount()
		 */
		public int getCount() {
			// After setInitImage this returns 1 for the placeholder; after setThemeDetail it
			// returns the number of image URLs; otherwise it returns 0.
			return (this.initState || themeDetail != null) ? imgsUrlList.size() : 0;
		}

		/**
		 * @see android.widget.Adapter#getItem(int)
		 */
		public Object getItem(int position) {
			// The item and its id are simply the position.
			return position;
		}

		/**
		 * @see android.widget.Adapter#getItemId(int)
		 */
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View view, ViewGroup arg2) {
			ItemCache cache = null;
			// New item views are sized to the height and width computed in initSet.
			if(view == null){
				view = LayoutInflater.from(detailView.getContext()).inflate(R.layout.lcc_theme_detail_large_image_item, null);
				cache = new ItemCache(this, view);
				ViewGroup.LayoutParams param =  cache.largePreImg.getLayoutParams();
				param.height = detailView.largeImageHeight;
				param.width = detailView.largeImageWidth;
				cache.largePreImg.setLayoutParams(param);
				view.setTag(cache);
			}else{
				cache = (ItemCache) view.getTag();
			}
				
			if (this.initState || themeDetail != null) {
				// In the init state the item is returned with its layout's default image and
				// nothing is loaded.
				if(!this.initState){
					String imgUrl =  "" ;
					if(position < imgsUrlList.size()){
						imgUrl = (String) imgsUrlList.get(position);
					}
					// The URL becomes the ImageView's tag so the callback can find the matching
					// view with findViewWithTag after views are recycled. Positions past the list
					// get an empty URL.
					cache.largePreImg.setTag(imgUrl);
					Drawable drawable = null;
					// Before any image has loaded, only position 0 requests one. The first
					// successful load sets bGalleryTouchFlag and notifies the adapter, so the
					// other positions then request their images.
					if(position == 0 || detailView.bGalleryTouchFlag){
						drawable = mAsyncImageLoader.loadDrawable(imgUrl, new ImageCallback() {
							@Override
							public void imageLoaded(Drawable imageDrawable, String imageUrl) {
								if(mGalleryLarge == null){
									return ;
								}
								ImageView imageView = (ImageView) mGalleryLarge.findViewWithTag(imageUrl);
								if (imageView != null && imageDrawable != null) {
									imageView.setImageDrawable(imageDrawable);
									AlphaAnimation animation = new AlphaAnimation(0.7f, 1.0f);
									animation.setDuration(300);
									imageView.startAnimation(animation);
									if(!detailView.bGalleryTouchFlag){
										detailView.bGalleryTouchFlag = true;
										((ThemeLargeImageAdapter)mGalleryLarge.getAdapter()).notifyDataSetChanged();
									}

								}
							}
						});
					}
					// When no drawable is returned now, a placeholder is shown until the callback
					// sets the loaded image.
					if (drawable == null) {
						cache.largePreImg.setImageResource(R.drawable.lcc_no_find_small);
					}else{
						cache.largePreImg.setImageDrawable(drawable);
					}
					// Replaces the tag with the detail so the gallery's click listener can open
					// the full preview.
					view.setTag(themeDetail);
				}
			}
			return view;
		}
		
		public void setInitImage(){
			this.initState = true;
			// Each call adds another "init" entry, so calling it twice yields two placeholder
			// items.
			this.imgsUrlList.add("init");
		}

		public void setThemeDetail(ModuleDetail themeDetail) {
			this.initState = false;
			this.themeDetail = themeDetail;
			this.imgsUrlList.clear();
			// Replaces the URL list with the detail's images. themeDetail must be non-null here,
			// which refreshData ensures.
			this.imgsUrlList.addAll(this.themeDetail.getImgs());
		}
		
	}
}
