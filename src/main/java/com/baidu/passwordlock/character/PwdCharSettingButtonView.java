/*
 * A toolbox panel for styling the character-fingerprint characters: a radio group switches between
 * a shape grid and a color section with preset colors and a free color picker, and two seek bars
 * set size and alpha. Each choice goes out through one OnButtonStatusChangeListener as a shape
 * asset path, a color int, size progress with its max, or alpha from 0 to 255. Shape paths are
 * listed once from the assets folder char/defaultShape into the static defaultShapes, shared by
 * every instance and by nextShapePath. The constructor inflates the layout and loads shapes before
 * wiring views, and setButtonStatusChangeListener immediately pushes the default 70% alpha.
 */
package com.baidu.passwordlock.character;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.baidu.passwordlock.util.AssetsUtil;
import com.baidu.passwordlock.view.ColorPickerView;
import com.baidu.passwordlock.view.ColorPickerView.OnColorChangeListener;
import com.baidu.screenlock.core.R;

import java.io.IOException;
import java.util.Random;

public class PwdCharSettingButtonView extends FrameLayout {

	/**
	 * Receiver of the panel's changes; calls come from user actions and also from
	 * setButtonStatusChangeListener (alpha) and setShapeCurWidth (size).
	 */
	public interface OnButtonStatusChangeListener {
		/**
		 * 用户选择字符指纹字符形状
		 * @param shapePath
		 */
		void onShapeSelected(String shapePath);

		/**
		 * 用户选择字符指纹字符颜色
		 * @param color
		 */
		void onColorChange(int color);

		/**
		 * prog is out of max, for example 35 of 100 for a 35% width.
		 */
		void onSizeChange(int prog, int max);

		void onAlphaChange(int alpha);
	}

	/**
	 * Default fraction of the alpha bar: 255 * 0.7 = 178.5, truncated to 178.
	 */
	private static final float				mDefaultAlphaScale	= 0.7F;
	/**
	 * 默认的字符指纹字符形状
	 */
	public static String[]					defaultShapes		= null;

	/**
	 * Null until setButtonStatusChangeListener; every callback checks it before use.
	 */
	OnButtonStatusChangeListener			buttonStatusChangeListener;

	private SeekBar							alphaSeekBar;
	Context									context;

	/**
	 * The checked-change listener compares this only with the shape and color button ids.
	 */
	int										currentRadioButtonId	= R.id.cha_password_color_radio_btn;

	private GridView						colorGridView;

	private GridView						shapeGridView;

	private ColorPickerView					colorPickerView;
	private ShapeAdapter					shapeAdapter;
	PwdColorPickerAdapter					colorAdapter;

	private SeekBar
	// 大小滑动条
	sizeSeekBar;

	RelativeLayout							layoutShape;
	RelativeLayout							layoutColor;

	/**
	 * The preset cell whose check icon is showing; cleared when the free picker is used so no
	 * preset stays marked.
	 */
	PwdColorPickerAdapter.ColorItem			mLastPwdColorItem;

	/**
	 * 移动字符指纹 alpha调节滑块
	 */
	private SeekBar.OnSeekBarChangeListener	onAlpahChangeListener	= new SeekBar.OnSeekBarChangeListener() {

																			@Override
																			public void
																					onStopTrackingTouch(
																							SeekBar arg0) {}

																			@Override
																			public void
																					onStartTrackingTouch(
																							SeekBar arg0) {}

																			@Override
																			public void
																					onProgressChanged(
																							SeekBar arg0,
																							int arg1,
																							boolean arg2) {
																				// Reports every change, since fromUser is ignored;
																				// initView sets the default progress before
																				// attaching this listener, so that one is not
																				// reported.
																				if (buttonStatusChangeListener != null) {
																					buttonStatusChangeListener
																							.onAlphaChange(arg1);
																				}
																			}
																		};

	/**
	 * 字形或颜色切换按钮
	 */
	RadioGroup.OnCheckedChangeListener		mColorRadioGroupCheckedListener	= new RadioGroup.OnCheckedChangeListener() {

																				@Override
																				public void
																						onCheckedChanged(
																								RadioGroup radioGroup,
																								int checkRadioButtonId) {
																					// Any id other than the two buttons leaves both
																					// layouts as they are.
																					currentRadioButtonId = checkRadioButtonId;
																					if (currentRadioButtonId == R.id.cha_button_shape_radio_btn) {
																						layoutShape.setVisibility(VISIBLE);
																						layoutColor.setVisibility(GONE);
																					} else if (currentRadioButtonId == R.id.cha_button_color_radio_btn) {
																						layoutShape.setVisibility(GONE);
																						layoutColor.setVisibility(VISIBLE);
																					}
																				}
																			};

	/**
	 * 移动字符指纹 size调节滑块
	 */
	private SeekBar.OnSeekBarChangeListener	onSizeChangeListener			= new SeekBar.OnSeekBarChangeListener() {
																				// 是否开始了拖动操作
																				private boolean	isStartTouch	= false;

																				@Override
																				public void
																						onStopTrackingTouch(
																								SeekBar arg0) {
																					// Ends the drag, so later programmatic progress
																					// changes stay silent.
																					isStartTouch = false;
																				}

																				@Override
																				public void
																						onStartTrackingTouch(
																								SeekBar arg0) {
																					isStartTouch = true;
																				}

																				@Override
																				public void
																						onProgressChanged(
																								SeekBar arg0,
																								int arg1,
																								boolean arg2) {
																					// Only changes during a drag are reported;
																					// setShapeCurWidth reports its own change instead.
																					if (isStartTouch) {
																						if (buttonStatusChangeListener != null) {
																							buttonStatusChangeListener
																									.onSizeChange(
																											arg1,
																											arg0.getMax());
																						}
																					}
																				}
																			};

	AdapterView.OnItemClickListener			mColorPickerClickListener		= new AdapterView.OnItemClickListener() {
																				@Override
																				public void
																						onItemClick(
																								AdapterView<?> parent,
																								View view,
																								int position,
																								long id) {
																					// Takes the color from the adapter's item and the
																					// cell holder from the view tag, so the adapter must
																					// return Integer items and tag each cell with a
																					// ColorItem.
																					Integer uColorByPosition = (Integer) parent
																							.getItemAtPosition(position);
																					PwdColorPickerAdapter.ColorItem colorItem = (PwdColorPickerAdapter.ColorItem) view
																							.getTag();
																					// The previous mark is hidden before the new one
																					// shows, so one preset at most is marked.
																					if (null != mLastPwdColorItem) {
																						mLastPwdColorItem.ivIcon
																								.setVisibility(INVISIBLE);
																					}
																					mLastPwdColorItem = colorItem;
																					colorAdapter
																							.setCurSlected(position);
																					colorItem.ivIcon
																							.setVisibility(VISIBLE);
																					colorAdapter
																							.notifyDataSetChanged();
																					if (buttonStatusChangeListener != null) {
																						buttonStatusChangeListener
																								.onColorChange(uColorByPosition);
																					}
																				}

																			};

	// 形状选择监听
	private AdapterView.OnItemClickListener	mShapeClickListener				= new AdapterView.OnItemClickListener() {

																				@Override
																				public void
																						onItemClick(
																								AdapterView<?> parent,
																								View view,
																								int position,
																								long id) {
																					// Items are the asset path strings ShapeAdapter
																					// serves.
																					String item = (String) parent
																							.getItemAtPosition(position);
																					if (buttonStatusChangeListener != null) {
																						buttonStatusChangeListener
																								.onShapeSelected(item);
																					}
																				}
																			};

	private OnColorChangeListener			colorChangeListener				= new OnColorChangeListener() {
																				@Override
																				public void
																						onChanging(
																								int newColor) {
																					// Choosing a free color removes the mark from the
																					// preset cell.
																					if (null != mLastPwdColorItem) {
																						mLastPwdColorItem.ivIcon
																								.setVisibility(GONE);
																						mLastPwdColorItem = null;
																					}
																					if (buttonStatusChangeListener != null) {
																						buttonStatusChangeListener
																								.onColorChange(newColor);
																					}
																				}

																				@Override
																				public void
																						onStartSelect(
																								int oldColor) {}

																				@Override
																				public void
																						onSelected(
																								int newColor) {
																					if (null != mLastPwdColorItem) {
																						mLastPwdColorItem.ivIcon
																								.setVisibility(GONE);
																						mLastPwdColorItem = null;
																					}
																					if (buttonStatusChangeListener != null) {
																						buttonStatusChangeListener
																								.onColorChange(newColor);
																					}
																					// Unlike onChanging, the final pick also passes -1
																					// to the adapter as its current position.
																					colorAdapter.setCurSlected(-1);
																				}
																			};

	/**
	 * Serves the shape asset paths taken from defaultShapes at construction; a null list gives an
	 * empty grid.
	 */
	class ShapeAdapter extends BaseAdapter {

		private String[]	shapes		= defaultShapes;
		private int			screenWidth;

		public ShapeAdapter() {
			WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
			// Screen width in pixels; each cell is a tenth of it square, so 1080 gives 108 by 108.
			screenWidth = wm.getDefaultDisplay().getWidth();
		}

		@Override
		public int getCount() {
			return shapes != null ? shapes.length : 0;
		}

		@Override
		public Object getItem(int position) {
			return shapes[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView icon;

			// New cells are built only here; recycled ones are reused, and the drawable is
			// reloaded from assets on every call.
			if (convertView == null) {
				icon = new ImageView(context);
				AbsListView.LayoutParams lp = new AbsListView.LayoutParams(screenWidth / 10, screenWidth / 10);
				icon.setLayoutParams(lp);
				icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				icon.setTag(shapes[position]);
				convertView = icon;
			} else {
				icon = (ImageView) convertView;
			}

			icon.setImageDrawable(AssetsUtil.getDrawableFromAssetsFile(context, shapes[position]));

			return convertView;
		}
	}

	public PwdCharSettingButtonView(Context context) {
		this(context, null);
	}

	public PwdCharSettingButtonView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PwdCharSettingButtonView(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);
		this.context = context;
		// Inflated with this as root before initView looks up children, which would otherwise not
		// be found.
		LayoutInflater.from(context).inflate(R.layout.bd_l_view_cha_toolbox_button, this, true);
		// Shapes must be loaded before initView creates ShapeAdapter, which reads defaultShapes.
		initShape(context);
		initView();
	}

	/**
	 * A fixed path inside the same folder initShape lists.
	 */
	public static String getRoundShapePath() {
		return "char/defaultShape/yuanxing.png";
	}

	/**
	 * 获取组件的默认形状
	 * @param context
	 */
	private static void initShape(Context context) {
		// Loaded once per process; after an IOException defaultShapes stays null and the next call
		// tries again.
		if (defaultShapes == null) {
			AssetManager manager = context.getAssets();
			try {
				String[] tmp = manager.list("char/defaultShape");
				defaultShapes = new String[tmp.length];
				for (int i = 0; i < defaultShapes.length; i++) {
					// list returns bare file names, so the folder is prefixed to form paths
					// AssetsUtil can open.
					defaultShapes[i] = "char/defaultShape/" + tmp[i];
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void initView() {
		// 选择字符形状或颜色
		RadioGroup mRadioGroup = (RadioGroup) findViewById(R.id.cha_button_radio_group);
		mRadioGroup.setOnCheckedChangeListener(mColorRadioGroupCheckedListener);

		layoutShape = (RelativeLayout) findViewById(R.id.cha_button_rl_shape);
		layoutColor = (RelativeLayout) findViewById(R.id.cha_button_rl_color);

		// 字符指纹字符形状组件
		shapeGridView = (GridView) findViewById(R.id.cha_button_shape_gridview);
		shapeAdapter = new ShapeAdapter();
		shapeGridView.setAdapter(shapeAdapter);
		shapeGridView.setOnItemClickListener(mShapeClickListener);

		// 字符指纹字符个性化颜色组件
		colorGridView = (GridView) findViewById(R.id.cha_button_color_gridView);
		colorAdapter = new PwdColorPickerAdapter(context);
		colorGridView.setAdapter(colorAdapter);
		colorGridView.setOnItemClickListener(mColorPickerClickListener);

		// 字符指纹字符颜色块组件
		colorPickerView = (ColorPickerView) findViewById(R.id.cha_button_color_picker);
		colorPickerView.setOnColorChangeListener(colorChangeListener);

		// 字符指纹字符大小调节滑块
		sizeSeekBar = (SeekBar) findViewById(R.id.cha_button_size_seekbar);
		sizeSeekBar.setOnSeekBarChangeListener(onSizeChangeListener);

		// 字符指纹字符透明度调节滑块
		alphaSeekBar = (SeekBar) findViewById(R.id.cha_button_alpha_seekbar);
		// Max 255 makes progress usable directly as alpha; the default becomes 178.
		alphaSeekBar.setMax(255);
		alphaSeekBar.setProgress((int) (alphaSeekBar.getMax() * mDefaultAlphaScale));
		alphaSeekBar.setOnSeekBarChangeListener(onAlpahChangeListener);
	}

	public static String nextShapePath(Context context) {
		initShape(context);
		// Picks a uniformly random path; the folder must hold at least one file, since nextInt
		// needs a positive bound.
		int index = new Random().nextInt(defaultShapes.length);
		return defaultShapes[index];
	}

	public void setButtonStatusChangeListener(OnButtonStatusChangeListener buttonStatusChangeListener) {
		this.buttonStatusChangeListener = buttonStatusChangeListener;
		// Pushes the default alpha right away so the receiver starts matching the bar.
		if (this.buttonStatusChangeListener != null) {
			// 设置默认透明度70%
			this.buttonStatusChangeListener.onAlphaChange((int) (alphaSeekBar.getMax() * mDefaultAlphaScale));
		}
	}

	public void setShapeCurWidth(float curWidth) {
		Log.e(PwdCharSettingButtonView.class.getSimpleName(), "setShapeCurWidth curWidth = " + curWidth);
		// 宽度比例不大于0时取1/10，上限为1
		if (curWidth <= 0) {
			curWidth = 0.1f;
		} else if (curWidth > 1) {
			curWidth = 1f;
		}

		// Max is set here to 100, so progress reads as a percentage.
		sizeSeekBar.setMax(100);
		sizeSeekBar.setProgress((int) (curWidth * 100));

		if (this.buttonStatusChangeListener != null) {
			// Reported directly, because the size listener ignores changes made outside a drag.
			this.buttonStatusChangeListener.onSizeChange((int) (curWidth * 100), sizeSeekBar.getMax());
		}

	}

}
