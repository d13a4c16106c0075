/*
 * Shows one of three inflated panels inside a single layout: a loading indicator, a no-data image
 * with text, or a network-error panel with settings and refresh buttons. Construction inflates the
 * layout, looks up the panels, fills the no-data panel with a default image and text, and wires
 * the error buttons. Callers then switch panels with setState and receive refresh clicks through
 * the listener given to setOnRefresh.
 */
package com.baidu.screenlock.core.common.widget;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.screenlock.core.R;

/**
 * 加载View 包括
 * 1.加载中
 * 2.没数据
 * 3.网络错误
 */
public class LoadingView extends RelativeLayout {

	private LinearLayout noDataLy;
	private LinearLayout netError;
	private LinearLayout loadingLy;

	private Button netSettingBtn;
	private View refreshView;

	private ImageView nodate_img;
	private TextView nodate_desc;

	/**
	 * Listener for the refresh button; it may stay null, in which case clicks do nothing.
	 */
	OnRefresh mOnRefresh;

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LoadingView(Context context) {
		this(context, null);
	}

	private void init() {
		initView();
	}

	private void initNetError() {
		netSettingBtn = (Button) findViewById(R.id.framework_viewfactory_err_btn);
		netSettingBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Opens the system wireless settings; the new-task flag lets this start from a
					// non-Activity context, and a failure to start is shown as a short toast
					// instead of propagating.
					Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					getContext().startActivity(intent);
				} catch (Exception e) {
					Toast.makeText(getContext(), R.string.frame_viewfacotry_show_netsetting_err,
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		refreshView = findViewById(R.id.framework_viewfactory_refresh_btn);
		refreshView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mOnRefresh != null) {
					mOnRefresh.refresh();
				}
			}
		});
	}

	private void initNoData() {
		nodate_img = (ImageView) findViewById(R.id.nodate_img);
		nodate_desc = (TextView) findViewById(R.id.nodate_desc);
		// Default content, which callers can replace later through setNoDataInfo.
		setNoDataInfo(R.drawable.loading_view_common_background,
				getContext().getString(R.string.theme_shop_v2_list_nodata_desc));
	}

	private void initView() {
		// Must run before the lookups below, since the panels and buttons come from this inflated
		// layout.
		inflate(getContext(), R.layout.lcc_layout_loadingview, this);

		noDataLy = (LinearLayout) findViewById(R.id.nodata);
		netError = (LinearLayout) findViewById(R.id.neterror_layout);
		loadingLy = (LinearLayout) findViewById(R.id.loading_layout);

		initNoData();
		initNetError();
	}

	public void setNoDataInfo(int imgId, String text) {
		try {

			// A zero image id or null text keeps the current value, so either part can be changed
			// alone.
			if (imgId != 0) {
				nodate_img.setImageResource(imgId);
			}
			if (text != null) {
				nodate_desc.setText(text);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setOnRefresh(OnRefresh onRefresh) {
		mOnRefresh = onRefresh;
	}

	/**
	 * Each state shows exactly one panel plus the view itself, except None, which hides all three
	 * panels and the whole view.
	 */
	public void setState(LoadingState state) {
		switch (state) {
		case NetError:
			noDataLy.setVisibility(GONE);
			netError.setVisibility(VISIBLE);
			loadingLy.setVisibility(GONE);
			setVisibility(VISIBLE);
			break;
		case NoData:
			noDataLy.setVisibility(VISIBLE);
			netError.setVisibility(GONE);
			loadingLy.setVisibility(GONE);
			setVisibility(VISIBLE);
			break;
		case Loading:
			noDataLy.setVisibility(GONE);
			netError.setVisibility(GONE);
			loadingLy.setVisibility(VISIBLE);
			setVisibility(VISIBLE);
			break;
		case None:
			noDataLy.setVisibility(GONE);
			netError.setVisibility(GONE);
			loadingLy.setVisibility(GONE);
			setVisibility(GONE);
			break;
		default:
			break;
		}
	}

	public enum LoadingState {
		NetError, NoData, Loading, None;
	}

	public interface OnRefresh {
		void refresh();
	}
}
