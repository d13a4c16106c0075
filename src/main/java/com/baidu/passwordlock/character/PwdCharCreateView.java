/*
 * Runs a two-phase editor for building or editing a character, number or icon lock screen theme.
 * In the first phase the user styles the keypad, its colours and the background through the bottom
 * menu and a setting container. In the second phase the user draws a password twice on
 * PwdCharView. Once the password is confirmed, the resources are packaged on a worker thread, or
 * only the password attribute of an existing theme is rewritten. The result goes to
 * OnCharCreateCallBack through a Handler. originalType decides which setting container exists, and
 * isFinishedDiy marks the phase. Callers must run init(...) or editTheme(...) after construction
 * and before any menu click, because the containers are built there.
 */
package com.baidu.passwordlock.character;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.passwordlock.base.CharGestureListener;
import com.baidu.passwordlock.character.PwdCharCenterView.CharType;
import com.baidu.passwordlock.dialog.CharCreateInputDialog;
import com.baidu.passwordlock.dialog.CommDialog;
import com.baidu.passwordlock.dialog.CommMsgDialog;
import com.baidu.passwordlock.dialog.CommShapeLoadingDialog;
import com.baidu.passwordlock.theme.WallPaperBaseItem;
import com.baidu.passwordlock.theme.WallPaperItem;
import com.baidu.passwordlock.theme.WallPaperLoader;
import com.baidu.passwordlock.util.ElementInfoUtils;
import com.baidu.passwordlock.util.ObjectAnimatorUtil;
import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.util.BitmapUtil;
import com.baidu.screenlock.core.lock.utils.CommonLockUtil;
import com.baidu.screenlock.core.theme.icon.ThemeResourceLoader;
import com.nd.hilauncherdev.common.util.DisplayUtils;
import com.nd.hilauncherdev.common.util.FileUtil;
import com.nd.hilauncherdev.common.util.ThreadUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PwdCharCreateView extends RelativeLayout {

	/**
	 * Confirm button of the first drawing step. It is disabled and relabelled after the first OK,
	 * and re-enabled by reset.
	 */
	Button btnNextStep;

	/**
	 * Still posts with zero delay, so the dismissal runs on the view's message queue after the
	 * current callback returns.
	 */
	final void disMissLoading() {
		disMissLoading(0);
	}

	/**
	 * isShowing is checked when the runnable runs, not when it is posted, so a dialog that was
	 * never created or is already closed is skipped. The random-wallpaper path passes 1500 ms
	 * here.
	 */
	final void disMissLoading(long delayMillis){
		postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if(loadingDialog != null && loadingDialog.isShowing()){
					loadingDialog.dismiss();
				}
			}
		}, delayMillis);
	}

	/**
	 * 当前选中的view
	 */
	Button curSelectButton;
	/**
	 * Background image. Its drawable is handed to resource packaging, and its size sets the
	 * preview scale in getElementInfos.
	 */
	ImageView ivBg;
	/**
	 * 密码框
	 */
	PwdCharView characterPasswordView;
	/**
	 * 最底部的确定重置layout
	 */
	LinearLayout layoutConfirm;
	private FrameLayout layoutCenter;
	ImageView layoutBack;

	/**
	 * Customisation menu of the first phase. finishFirstStep slides it down and the back button
	 * slides it up again.
	 */
	LinearLayout layoutMenuBottom;
	
	/**
	 * Header of the password phase. It is hidden on confirm success and restored when the name
	 * dialog is cancelled.
	 */
	FrameLayout layoutMenuTop;

	private ImageView layoutRandom;
	/**
	 * tvFirstNotice 第一次绘制成功提示
	 */
	TextView tvFirstNotice;

	/**
	 * Third menu tab, mapped to container page 2. It is hidden in icon DIY mode.
	 */
	Button tvButton;
	Button tvColor;
	Button tvFont;
	Button tvNext;
	private Button tvBackground;
	Button btnReset;
	
	/**
	 * Source resource directory for packaging. It comes from the wallpaper item, or from
	 * editThemePath when editing.
	 */
	String resDir;
	
	/**
	 * Second-resolution timestamp used as the new theme's directory name. It is also passed to
	 * onCreateResSuccess.
	 */
	String dirName;
	
	private Animation topInAnim;

	Animation bottomOutAnim;
	Animation bottomInAnim;
	private Animation leftInAnim;
	private Animation rightInAnim;
	
	/**
	 * Written by the packaging worker thread and read in createResHandler only after the success
	 * message arrives.
	 */
	String themeResDir;

	/**
	 * 用于显示数字三种类型调整界面
	 */
	PwdCharSettingContainer charSettingContainer;
	/**
	 * 用于显示base icon
	 */
	PwdCharIconSettingContainer iconSettingContainer;
	
	/**
	 * Created only for TYPE_CHAR_ICON_DIY, so each use sits behind isIconDiyMode or an
	 * icon-DIY-only path.
	 */
	PwdCharSettingIconView pwdCharSettingIconView;
	
	Context ctx;
	
	CommShapeLoadingDialog loadingDialog;
	
	private LinearLayout layoutLoading;
	
	private PwdCharSettingButtonView settingButtonView;
	
	private FrameLayout settingContainerLayout;
	
	/**
	 * Type fixed by init or editTheme. It selects the container and the mode predicates, while
	 * characterPasswordView's current type may differ, for example TYPE_CHAR_ICON when a wallpaper
	 * supplies button images.
	 */
	PwdCharCenterView.CharType originalType;
	
	/**
	 * True after finishFirstStep. The random and finish clicks are then ignored until back returns
	 * to the first phase.
	 */
	boolean isFinishedDiy ;
	
	/**
	 * Original wallpaper file handed to packaging.
	 */
	protected String paperPath;
	
	/**
	 * Name taken from a theme-backed wallpaper and pre-filled into the name dialog.
	 */
	private String mThemeName;
	
	OnCharBgSelectRequestListener bgSelctRequestListener;
	OnCharCreateCallBack charCreateCallBack;
	OnIconItemClickListener iconItemClickListener;
	
	protected WallPaperItem wallPaperItem;
	
	/**
	 * Shape asset queued until the password view reports a nonzero shape width. initShape applies
	 * it once and clears it.
	 */
	private String InitShape;
	
	private boolean isShapeSizeInited = false;
	
	/**
	 * When true, the first measure pushes the back and random buttons down by the status bar
	 * height.
	 */
	private boolean isSoakStatusBar;
	
	private boolean isFirstMeasure = true;
	
	boolean isEditStatus;
	
	String editThemePath;
	
	/**
	 * Used only when editing. False means only the password is redrawn and written into the
	 * existing character.xml; true means full re-customisation and repackaging.
	 */
	boolean isNeedReEdit;
	
	/**
	 * Name read from the edited theme's config. In edit mode it replaces mThemeName in the name
	 * dialog.
	 */
	private String themeName;
	
	/**
	 * Set by init(type, paperItem) and editTheme. initShape waits for it, so onMeasure cannot
	 * apply shape setup before the type is known.
	 */
	private boolean isInitedMethedRuned;
	
	OnClickListener onBackClickListener;
	
	MOnIconItemSelectedCallBack onIconItemSelectedCallBack = new MOnIconItemSelectedCallBack();
	
	/**
	 * Carries the index of the tapped icon slot from onFontBgClickListener to the external icon
	 * picker. A position of -1 means no slot, so single-slot select and delete do nothing.
	 */
	class MOnIconItemSelectedCallBack implements OnIconItemSelectedCallBack{
		
		public int position;
		
		MOnIconItemSelectedCallBack() {
			position = -1;
		}

		/**
		 * Loads the bitmaps from the current wallpaper item's theme path and passes them to
		 * setShapes with 9 and 11. getWallPaperItem() must be non-null here.
		 */
		@Override
		public void applyThemeIcons() {
			ArrayList icons = ThemeResourceLoader.getBitmapResource(getWallPaperItem().getThemePath());
			characterPasswordView.setShapes(icons, 9, 11);
		}

		@Override
		public void onDelect() {
			if(position != -1) {
				characterPasswordView.removeIcon(position);
			}
		}

		/**
		 * isSelectedAll applies the shape to every slot whatever position holds.
		 */
		@Override
		public void onSelect(String shape, boolean isSelectedAll) {
			if(isSelectedAll) {
				characterPasswordView.setShape(shape);
			}else if(position != -1){
				characterPasswordView.setShape(shape, position);
			}
		}
		
	}

	public PwdCharCreateView(Activity ctx) {
		this(ctx, null);
	}

	public PwdCharCreateView(Activity ctx, AttributeSet attrs) {
		this(ctx, attrs, 0);
	}
	
	/**
	 * Inflates the layout into this view, then resolves the children. initAnimation must come
	 * after initView because it animates layoutBack and layoutMenuBottom.
	 */
	public PwdCharCreateView(Activity ctx, AttributeSet attrs, int defStyle) {
		super(ctx, attrs, defStyle);
		this.ctx = ctx;
		LayoutInflater.from(ctx).inflate(R.layout.bd_l_view_cha_create, this, true);
		initView();
		initAnimation();
	}
	
	/**
	 * Only character and number types get a preset. Icon types keep whatever the password view
	 * loaded.
	 */
	private void centerViewInit(CharType type){
		if(type==CharType.TYPE_CHARACTOR) {
			setRandomInit();
		} else if(type==CharType.TYPE_NUMBER){
			setNumberInit();
		}
	}
	
	/**
	 * The preview is captured before the dialog opens, so it shows the screen as designed.
	 * Confirming names the theme, shows loading and packages on a worker thread, passing the font
	 * background and the wallpaper item.
	 */
	final void createLocalThemeRes(final HashMap config, final CharType type, final Drawable iconDrawable, final Drawable bgDrawable) {
		final Bitmap preview = getPreview();
		final CharCreateInputDialog dialog = new CharCreateInputDialog(ctx);
		if(mThemeName != null) {
			dialog.setContentText(mThemeName);
		}
		dialog.setOnClickListener(new CharCreateInputDialog.OnClickListener() {
			
			@Override
			public void onClick(View v, final String inputName) {
				// Hours, minutes and seconds are not zero-padded, so generated names vary in
				// length.
				SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd-H-m-s");
				dirName = sdf.format(new Date(System.currentTimeMillis()));
				// When editing, packaging reads from the edited theme directory instead of the
				// wallpaper's directory.
				if(isEditStatus){
					resDir = editThemePath;
				}
				final String resName;
				// A null or empty input falls back to the default title string.
				if(inputName == null || "".equals(inputName)) {
					resName = getResources().getString(R.string.bd_l_cha_theme_name_create_def_title);
				} else {
					resName = inputName;
				}
				HiAnalytics.instance(getContext())
						.submitEvent(getContext(), 39900211, resName);
				showLoading();
				// createRes blocks, so it runs off the UI thread. The message hands the result
				// back to the handler's thread, which dismisses the loading dialog.
				ThreadUtil.execute(new Runnable() {

					@Override
					public void run() {
						//打包资源
						themeResDir = PwdCharResResolver.createRes(ctx, dirName, resName, resDir, paperPath, config, preview, 
								iconDrawable, bgDrawable, wallPaperItem);
						//打包资源完成
						createResHandler.sendEmptyMessage(WHAT_CREATE_RES_SUCCESS);
					}
				});
				dialog.dismiss();
			}
		});
		// Set after the mThemeName pre-fill, so in edit mode the stored theme name wins.
		if(isEditStatus) {
			dialog.setContentText(themeName);
		}
		// Cancelling brings the header back and replays the reset click, returning to the first
		// drawing step.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface di) {
				layoutMenuTop.setVisibility(View.VISIBLE);
				layoutMenuTop.startAnimation(bottomInAnim);
				mBottomClickListener.onClick(btnReset);
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	/**
	 * Icon DIY variant. Slot bitmaps and the preview are captured before the dialog. No font
	 * background or wallpaper item is passed, and no analytics event is sent.
	 */
	final void createLocalThemeResForIconDiy(final HashMap config, final CharType type, final Drawable bgDrawable) {
		final Bitmap[] icons = getIconBitmaps();
		final Bitmap preview = getPreview();
		final CharCreateInputDialog dialog = new CharCreateInputDialog(ctx);
		if(mThemeName != null) {
			dialog.setContentText(mThemeName);
		}
		dialog.setOnClickListener(new CharCreateInputDialog.OnClickListener() {
			
			@Override
			public void onClick(View v, final String inputName) {
				SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd-H-m-s");
				dirName = sdf.format(new Date(System.currentTimeMillis()));
				if(isEditStatus){
					resDir = editThemePath;
				}
				final String resName;
				if(inputName == null || "".equals(inputName)) {
					resName = getResources().getString(R.string.bd_l_cha_theme_name_create_def_title);
				} else {
					resName = inputName;
				}
				showLoading();
				ThreadUtil.execute(new Runnable() {

					@Override
					public void run() {
						//打包资源
						themeResDir = PwdCharResResolver.createResForIconDiy(ctx, dirName, resName, resDir, paperPath, config, preview, 
								icons, bgDrawable);
						//打包资源完成
						createResHandler.sendEmptyMessage(WHAT_CREATE_RES_SUCCESS);
					}
				});
				dialog.dismiss();
			}
		});
		if(isEditStatus) {
			dialog.setContentText(themeName);
		}
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface di) {
				layoutMenuTop.setVisibility(View.VISIBLE);
				layoutMenuTop.startAnimation(bottomInAnim);
				mBottomClickListener.onClick(btnReset);
			}
		});
		dialog.show();
		
	}
	/**
	 * what codes read by createResHandler to choose the callback.
	 */
	private static final int WHAT_CREATE_RES_SUCCESS=0;

	private static final int WHAT_UPDATE_PASSWORD = 1;

	final boolean isLoadingDialogShowing(){
		return loadingDialog == null ? false: loadingDialog.isShowing();
	}

	/**
	 * Only the confirm, create and first-draw callbacks act; the others are empty.
	 */
	private CharGestureListener mGestureListener = new CharGestureListener() {

		@Override
		public void onConfirmError() {
		}

		@Override
		public void onConfirmSuccess() {
			// Hides the header while the name dialog is shown.
			layoutMenuTop.startAnimation(bottomOutAnim);
			layoutMenuTop.setVisibility(View.INVISIBLE);
		}

		@Override
		public void onCreateSuccess(String password) {
			// When editing without re-edit, only the password from the config is written into the
			// edited theme. Otherwise the packaging variant is chosen by originalType, not by the
			// view's current type.
			HashMap config = characterPasswordView.getConfig();
			if (isEditStatus && !isNeedReEdit) {
				updateLocalThemePassword(editThemePath + "/character.xml", config);
			} else {
				CharType type = characterPasswordView.getType();
				Drawable fontBgDrawable = characterPasswordView.getFontBgDrawable();
				if (originalType == CharType.TYPE_CHAR_ICON_DIY) {
					createLocalThemeResForIconDiy(config, type, getBgDrawable());
				} else {
					createLocalThemeRes(config, type, fontBgDrawable, getBgDrawable());
				}
			}
		}

		@Override
		public void onFirstDisableTouch() {
			// Fires while drawing is disabled in the first phase and shakes the finish button for
			// 200 ms.
			ObjectAnimatorUtil.shakeHorizental(tvNext, 200L, true);
		}

		@Override
		public void onFirstDrawFinish(String password) {
		}

		@Override
		public void onFirstDrawingUp(int count) {
			// The GONE check makes the swap from notice to confirm row happen once per step, not
			// on every stroke.
			if (count > 0 && layoutConfirm.getVisibility() == View.GONE) {
				tvFirstNotice.startAnimation(bottomOutAnim);
				tvFirstNotice.setVisibility(View.GONE);
				layoutConfirm.setVisibility(View.VISIBLE);
				layoutConfirm.startAnimation(bottomInAnim);
			}
		}

		@Override
		public void onMatchError() {
		}

		@Override
		public void onMatchSuccess() {
		}

		@Override
		public void onOutAnimating(float progress) {
		}

		@Override
		public void onOutAnimationEnd() {
		}

		@Override
		public void onPreviewFinish() {
		}

		@Override
		public void onRepeatedError() {
		}

		@Override
		public void onTooLength(int length) {
		}

		@Override
		public void onTooShort() {
		}
	};

	/**
	 * Built by the no-argument constructor, so it is bound to the thread that constructed this
	 * view. Loading is dismissed before the callback, and with no callback set only the dismissal
	 * happens.
	 */
	Handler createResHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			disMissLoading();
			if(charCreateCallBack != null){
				if(msg.what == WHAT_CREATE_RES_SUCCESS) {
					charCreateCallBack.onCreateResSuccess(themeResDir, dirName);
				} else if(msg.what == WHAT_UPDATE_PASSWORD){
					charCreateCallBack.onUpdatedPassword(editThemePath);
				}
			}
		};
	};

	private OnClickListener dateViewClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Acts only in icon DIY mode while drawing is disabled. It opens page 1 and starts the
			// date colour preview 300 ms after the snap request.
			if(isIconDiyMode() && (!characterPasswordView.isCanbeDrawing())) {
				iconSettingContainer.snapToScreen(1);
				postDelayed(new Runnable() {
					
					@Override
					public void run() {
						pwdCharSettingIconView.startDateColorPickerPreviewAnim();
					}
				}, 300);
			}
		}
	};

	private PwdCharCenterView.OnFontBgClickListener onFontBgClickListener = new PwdCharCenterView.OnFontBgClickListener() {
		
		@Override
		public void onClick(int position, boolean isSelected) {
			// The slot position is stored in the shared callback before it is handed out. With no
			// external listener the position is left unchanged.
			if(iconItemClickListener != null) {
				if(onIconItemSelectedCallBack != null) {
					onIconItemSelectedCallBack.position = position;
				}
				iconItemClickListener.onClick(onIconItemSelectedCallBack, isSelected);
			}
		}
	};

	private PwdCharSettingButtonView.OnButtonStatusChangeListener buttonStatusChangeListener = new PwdCharSettingButtonView.OnButtonStatusChangeListener() {

		@Override
		public void onSizeChange(int defaultSize, int progress) {
			// Converts a percentage to a width factor, for example defaultSize 80 becomes 0.8f.
			// progress is ignored.
			characterPasswordView.setShapeWidth(defaultSize * 1.0f / 100);
		}

		@Override
		public void onShapeSelected(String path) {
			characterPasswordView.setShapeAssets(path);
		}

		@Override
		public void onColorChange(int color) {
			characterPasswordView.setShapeColor(color);
		}

		@Override
		public void onAlphaChange(int alpha) {
			characterPasswordView.setShapeAlpha(alpha);
		}
	};

	/**
	 * TYPE_CHAR_ICON satisfies neither this nor isIconDiyMode, so no container is addressed for
	 * it.
	 */
	final boolean isCharacterMode() {
		return originalType == CharType.TYPE_CHARACTOR || originalType == CharType.TYPE_NUMBER;
	}

	final boolean isIconDiyMode() {
		return originalType == CharType.TYPE_CHAR_ICON_DIY;
	}

	/**
	 * nextColor is called twice, so the date and top text use one palette entry and the battery
	 * the next. Each call advances the palette by two.
	 */
	final void nextThemeColorIconDiy() {
		int color = pwdCharSettingIconView.nextColor();
		int monitorColor = pwdCharSettingIconView.nextColor();
		characterPasswordView.setDateColor(color);
		characterPasswordView.setTopTextColor(color);
		characterPasswordView.setBatteryColor(monitorColor);
	}

	OnCharBgSelctedCallBack bgSelctClickListener = new OnCharBgSelctedCallBack() {

		@Override
		public void selectCharBgResource(WallPaperItem paperItem) {
			// Maps the paper type to an analytics code from 0 to 4. Any other type skips the event
			// but is still applied.
			int type = -1;
			if (WallPaperBaseItem.WallPaperType.HOME91.equals(paperItem.getPaperType())) {
				type = 0;
			} else if (WallPaperBaseItem.WallPaperType.MOXIU.equals(paperItem.getPaperType())) {
				type = 1;
			} else if (WallPaperBaseItem.WallPaperType.VLOCKER.equals(paperItem.getPaperType())) {
				type = 2;
			} else if (WallPaperBaseItem.WallPaperType.DIANXIN.equals(paperItem.getPaperType())) {
				type = 3;
			} else if (WallPaperBaseItem.WallPaperType.ZNS.equals(paperItem.getPaperType())) {
				type = 4;
			}
			if(type != -1) {
				HiAnalytics.instance(getContext())
						.submitEvent(getContext(), 39900207, type + "");
			}
			setWallPaperItem(paperItem);
		}
	};

	/**
	 * Closes whichever container is open, swaps the bottom menu for the header and enables
	 * drawing. The header enters from its negative measured height to 0.
	 */
	final void finishFirstStep() {
		isFinishedDiy = true;
		if(isCharacterMode() && charSettingContainer.isOpen()){
			charSettingContainer.hide();
		} else if (isIconDiyMode() && iconSettingContainer.isOpen()){
			iconSettingContainer.hide();
		}
		//隐藏底部
		ObjectAnimatorUtil.TranslateDown(layoutMenuBottom, 500, true);
		//显示头部
		layoutMenuTop.setVisibility(View.VISIBLE);
		ObjectAnimatorUtil.TranslateUp(layoutMenuTop, 500, false, -layoutMenuTop.getMeasuredHeight(), 0);
		characterPasswordView.setEnable(true);
	}

	/**
	 * One dispatcher for every menu button, keyed by view id. Other code calls it with btnReset or
	 * layoutBack to reuse the reset and back logic.
	 */
	View.OnClickListener mBottomClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			int clickId = v.getId();
			if(clickId == R.id.cha_password_bottom_background){
				if(bgSelctRequestListener != null){
					// The host picks the wallpaper and answers through bgSelctClickListener, which
					// applies the item.
					bgSelctRequestListener.onClick(bgSelctClickListener);
				}
			} else if (clickId == R.id.cha_password_bottom_font) {
				// Font, colour and button tabs map to container pages 0, 1 and 2, the same indices
				// handleAction uses.
				if(isCharacterMode()) {
					charSettingContainer.snapToScreen(0);
				} else if(isIconDiyMode()) {
					iconSettingContainer.snapToScreen(0);
				}
			} else if (clickId == R.id.cha_password_bottom_color){
				if(isCharacterMode()) {
					charSettingContainer.snapToScreen(1);
				} else if(isIconDiyMode()) {
					iconSettingContainer.snapToScreen(1);
				}
			} else if (clickId == R.id.cha_password_bottom_button) {
				if(isCharacterMode()) {
					charSettingContainer.snapToScreen(2);
				} else if(isIconDiyMode()) {
					iconSettingContainer.snapToScreen(2);
				}
			} else if (clickId == R.id.cha_password_ll_random) {
				// Random is blocked in the second phase and while loading shows, so repeated taps
				// cannot stack.
				if(isFinishedDiy || isLoadingDialogShowing()) {
					return;
				}
				HiAnalytics.instance(getContext())
						.submitEvent(getContext(), 39900202);
				if(isIconDiyMode()) {
					showLoading();
					WallPaperItem paperItem = null;
					// A HOME91 or DIANXIN item is used only when more than one exists, otherwise a
					// ZNS item when any exists. With neither, the background stays but the colours
					// still advance.
					if (WallPaperLoader.getHome91OrDianXinCount() > 1) {
						// 大于1才换图片
						paperItem = WallPaperLoader.getNextHome91OrDianXinPaperItem(ctx);
					}
					if (paperItem == null && WallPaperLoader.getZnsPaperCount() > 0) {
						// 大于0才换图片
						paperItem = WallPaperLoader.getNextZnsPaperItem(ctx);
					}
					if (paperItem != null) {
						setWallPaperItem(paperItem);
					}
					nextThemeColorIconDiy();
					disMissLoading(1500);
				} else if(isCharacterMode()) {
					// Resets the view type, undoing a TYPE_CHAR_ICON set by a wallpaper. Editing
					// always forces TYPE_CHARACTOR. A random preset and the next shape asset then
					// follow.
					if (isEditStatus) {
						characterPasswordView.setType(CharType.TYPE_CHARACTOR);
					} else { 
						characterPasswordView.setType(originalType);
					}
					if(isCharacterMode()){
						charSettingContainer.randomInit();
					}
					String nextShape = PwdCharSettingButtonView.nextShapePath(getContext());
					characterPasswordView.setShapeAssets(nextShape);
				}
			} else if (clickId == R.id.cha_password_step_reset) {
				// Returns the password view to step 1 and restores the confirm button's label and
				// enabled state.
				characterPasswordView.resetCreateStep(1);
				layoutConfirm.startAnimation(bottomOutAnim);
				layoutConfirm.setVisibility(View.GONE);
				btnNextStep.setEnabled(true);
				btnNextStep.setText(R.string.bd_l_cha_password_create_step_1_finish);
				tvFirstNotice.setVisibility(View.VISIBLE);
				tvFirstNotice.startAnimation(bottomInAnim);
			} else if (clickId == R.id.cha_password_step_first_ok) {
				// Moves to the confirm drawing. The button stays disabled until reset.
				characterPasswordView.setCreateStepTwo();
				btnNextStep.setEnabled(false);
				btnNextStep.setText(R.string.bd_l_cha_password_create_step_2_notice);
				Toast.makeText(ctx, ctx.getString(R.string.bd_l_ges_need_to_confirm), Toast.LENGTH_SHORT).show();
			} else if (clickId == R.id.cha_password_btn_back) {
				// Each press undoes one level, in order: close an open container, reset a pending
				// confirm, leave the second phase and disable drawing, and finally call the host's
				// back listener.
				if((isCharacterMode() && charSettingContainer.isOpen()) ||
						(isIconDiyMode() && iconSettingContainer.isOpen())) {
					if (isCharacterMode()){
						charSettingContainer.hide();
					} else if (isIconDiyMode()) {
						iconSettingContainer.hide();
					}
				} else if (layoutConfirm.getVisibility() == View.VISIBLE) {
					mBottomClickListener.onClick(btnReset);
				}else if(isFinishedDiy) {
					isFinishedDiy = false;
					//显示底部
					ObjectAnimatorUtil.TranslateUp(layoutMenuBottom, 500, false, -layoutMenuBottom.getMeasuredHeight(), 0);
					//隐藏头部
					ObjectAnimatorUtil.TranslateDown(layoutMenuTop, 500, true);
					characterPasswordView.setEnable(false);
				} else if (onBackClickListener != null){
					onBackClickListener.onClick(layoutBack);
				}
			} else if (clickId == R.id.cha_password_bottom_menu_finish) {
				// Acts only in the first phase. In icon DIY mode with no icons chosen,
				// finishFirstStep runs only after the dialog is accepted.
				if(!isFinishedDiy) {
					if(isIconDiyMode()) {
						if(!characterPasswordView.hasSelectIcons()) {
							// 提示没有设置icon
							CommMsgDialog dialog = new CommMsgDialog(ctx, getResources().getString(R.string.zns_tip1), 
									getResources().getString(R.string.zns_cha_create_finish_tip));
							dialog.setOnAcceptButtonClickListener(new CommDialog.OnClickListener() {

								@Override
								public void onClick(View v, String text, int which) {
									finishFirstStep();
								}
							});
							dialog.show();
						} else {
							finishFirstStep();
						}
					} else {
						finishFirstStep();
					}
				}
				
			}

		}
	};
	
	/**
	 * Keeps the highlighted menu tab matched to the container's current page. The analytics event
	 * fires on the first open per view instance.
	 */
	private PwdBaseCharSettingContainer.OnSnapListener snapListener = new PwdBaseCharSettingContainer.OnSnapListener() {
		private boolean isOpenAnalyticsed = false;
		private void handleAction(int which){
			if(curSelectButton != null){
				curSelectButton.setSelected(false);
			}
			switch (which){
			case 0:
				curSelectButton = tvFont;
				tvFont.setSelected(true);
				break;
			case 1:
				curSelectButton = tvColor;
				tvColor.setSelected(true);
				break;
			case 2:
				curSelectButton = tvButton;
				tvButton.setSelected(true);
				break;
			default:
				break;
			}
		}
		@Override
		public void onClose(int which) {
			// Clears the tab highlight. In icon DIY mode it also stops the date colour preview.
			if (curSelectButton != null){
				curSelectButton.setSelected(false);
				curSelectButton = null;
			}
			if(isIconDiyMode()) {
				pwdCharSettingIconView.cancelDateColorPickerPreviewAnim();
			}
		}

		@Override
		public void onOpen(int which) {
			handleAction(which);
			if (!isOpenAnalyticsed) {
				HiAnalytics.instance(ctx).submitEvent(ctx, 31010205);
				isOpenAnalyticsed = true;
			}
		}

		@Override
		public void onSnaped(int which) {
			handleAction(which);
		}

	};

	/**
	 * Loads the five animations and immediately plays the entrance of the back button and the
	 * bottom menu.
	 */
	private void initAnimation() {
		leftInAnim = AnimationUtils.loadAnimation(ctx, R.anim.bd_l_anim_left_in);
		rightInAnim = AnimationUtils.loadAnimation(ctx, R.anim.bd_l_anim_right_in);
		bottomOutAnim = AnimationUtils.loadAnimation(ctx, R.anim.bd_l_anim_bottom_out);
		bottomInAnim = AnimationUtils.loadAnimation(ctx, R.anim.bd_l_anim_bottom_in);
		topInAnim = AnimationUtils.loadAnimation(ctx, R.anim.bd_l_anim_top_in);

		layoutBack.startAnimation(leftInAnim);
		layoutMenuBottom.startAnimation(bottomInAnim);
	}
	
	private void initShape(){
		try {
			// Runs once, after the password view has a nonzero shape width and init or editTheme
			// has run. It is called from both onMeasure and those methods, so whichever comes last
			// triggers it. An exception leaves the flag false, so the next measure retries.
			if (!isShapeSizeInited && characterPasswordView.getShapeWidth() != 0 && isInitedMethedRuned){
				if(InitShape != null){
					characterPasswordView.setShapeAssets(InitShape);
					InitShape = null;
				}
				// Syncs the width slider of the active settings page with the view's current
				// width.
				if(isCharacterMode()) {
					settingButtonView.setShapeCurWidth(characterPasswordView.getShapeWidth());
				} else if (isIconDiyMode()) {
					pwdCharSettingIconView.setShapeCurWidth(characterPasswordView.getShapeWidth());
				}
				isShapeSizeInited = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initThemeName(WallPaperItem paperItem){
		if(paperItem != null) {
			Log.e(PwdCharCreateView.class.getSimpleName(), "themeType = " + paperItem.getPaperType());
			// Only HOME91, DIANXIN and ZNS items supply a name. Other types leave the previous
			// mThemeName.
			if (WallPaperBaseItem.WallPaperType.HOME91.equals(paperItem.getPaperType())
					|| WallPaperBaseItem.WallPaperType.DIANXIN.equals(paperItem.getPaperType())
					|| WallPaperBaseItem.WallPaperType.ZNS.equals(paperItem.getPaperType())) {
				//如果是大主题或者点新，取主题名称
				mThemeName = CommonLockUtil.getThemeLockWidgetLockName(paperItem.getThemePath());
				Log.e(PwdCharCreateView.class.getSimpleName(), "mThemeName = " + mThemeName);
			}
		}
	}

	private void initView() {
		layoutCenter = (FrameLayout) findViewById(R.id.bd_l_cha_create_center_rl);
		ivBg = (ImageView) findViewById(R.id.bd_l_cha_create_bg);

		characterPasswordView = (PwdCharView) findViewById(R.id.lk_character_main);
		// Every menu control is wired to mBottomClickListener, which tells them apart by id.
		characterPasswordView.setMode(1);
		characterPasswordView.setGestureListener(mGestureListener);

		settingContainerLayout = (FrameLayout) findViewById(R.id.cha_password_setting_container);

		tvButton = (Button) findViewById(R.id.cha_password_bottom_button);
		tvButton.setOnClickListener(mBottomClickListener);
		tvFont = (Button) findViewById(R.id.cha_password_bottom_font);
		tvFont.setOnClickListener(mBottomClickListener);
		tvColor = (Button) findViewById(R.id.cha_password_bottom_color);
		tvColor.setOnClickListener(mBottomClickListener);
		tvBackground = (Button) findViewById(R.id.cha_password_bottom_background);
		tvBackground.setOnClickListener(mBottomClickListener);
		
		tvFirstNotice = (TextView) findViewById(R.id.cha_password_bottom_next);
		tvNext = (Button) findViewById(R.id.cha_password_bottom_menu_finish);
		tvNext.setOnClickListener(mBottomClickListener);
		
		layoutConfirm = (LinearLayout) findViewById(R.id.cha_password_ll_step_confirm);
		btnReset = (Button) findViewById(R.id.cha_password_step_reset);
		btnReset.setOnClickListener(mBottomClickListener);
		btnNextStep = (Button) findViewById(R.id.cha_password_step_first_ok);
		btnNextStep.setOnClickListener(mBottomClickListener);
		layoutRandom = (ImageView) findViewById(R.id.cha_password_ll_random);
		layoutBack = (ImageView) findViewById(R.id.cha_password_btn_back);
		layoutBack.setOnClickListener(mBottomClickListener);
		layoutRandom.setOnClickListener(mBottomClickListener);
		
		layoutMenuTop = (FrameLayout) findViewById(R.id.cha_character_menu_top);
		layoutMenuBottom = (LinearLayout) findViewById(R.id.cha_password_create_bottom_layout_1);
	}
	
	/**
	 * Character and number types get a container with a colour page and a button page. Icon DIY
	 * gets an icon page, hides the button tab and wires slot and date clicks. Other types get no
	 * container.
	 */
	private void initViewByType(CharType type){
		if(type == CharType.TYPE_CHARACTOR || type == CharType.TYPE_NUMBER) {
			charSettingContainer = new PwdCharSettingContainer(ctx);
			charSettingContainer.addView(new PwdCharSettingColorView(ctx));
			settingButtonView = new PwdCharSettingButtonView(ctx);
			settingButtonView.setButtonStatusChangeListener(buttonStatusChangeListener);
			charSettingContainer.addView(settingButtonView);
			charSettingContainer.setCharacterPasswordView(characterPasswordView);
			charSettingContainer.setSnapListener(snapListener);
			settingContainerLayout.addView(charSettingContainer);
		} else if (type == CharType.TYPE_CHAR_ICON_DIY) {
			iconSettingContainer = new PwdCharIconSettingContainer(ctx);
			pwdCharSettingIconView = new PwdCharSettingIconView(ctx);
			pwdCharSettingIconView.setCharacterView(characterPasswordView);
			iconSettingContainer.addView(pwdCharSettingIconView);
			iconSettingContainer.setCharacterPasswordView(characterPasswordView);
			iconSettingContainer.setSnapListener(snapListener);
			settingContainerLayout.addView(iconSettingContainer);
			tvButton.setVisibility(View.GONE);
			characterPasswordView.setFontBgClickListener(onFontBgClickListener);
			characterPasswordView.setOnDateViewClickListener(dateViewClickListener);
			// New icon DIY themes start with fresh palette colours; edited ones keep their saved
			// colours.
			if(!isEditStatus) {
				nextThemeColorIconDiy();
			}
		}
	}

	private void setNumberInit(){
		Log.e(PwdCharCreateView.class.getSimpleName(), "setNumberInit");
		// Number themes queue the round shape instead of a random one.
		charSettingContainer.setNumberInit();
		InitShape = PwdCharSettingButtonView.getRoundShapePath();
	}

	private void setRandomInit(){
		Log.e(PwdCharCreateView.class.getSimpleName(), "setRandomInit");
		// Randomises the container's settings and queues the next shape asset for initShape.
		charSettingContainer.randomInit();
		InitShape = PwdCharSettingButtonView.nextShapePath(getContext());
	}
	
	final void showLoading(){
		// A single dialog is created lazily and reused for every loading phase.
		if(loadingDialog == null) {
			loadingDialog = new CommShapeLoadingDialog(ctx);
		}
		if(!loadingDialog.isShowing()){
			loadingDialog.show();
		}
	}
	
	/**
	 * Reads the theme's JSON config. A missing key_theme_type leaves the type string empty before
	 * CharType.getType. Without a rename the random button and bottom menu are hidden and the
	 * header shown, so the user goes straight to drawing. Otherwise drawing is disabled for
	 * re-customisation. Containers are built before setConfig applies the saved values.
	 */
	public void editTheme(String path, boolean isNeedSettedThemeName) {
		isEditStatus = true;
		editThemePath = path;
		isNeedReEdit = isNeedSettedThemeName;
		isInitedMethedRuned = true;
		PwdCharResResolver resResolver = PwdCharResResolver.getInstance(path);
		JSONObject jsonObject = resResolver.getCharacterConfig(path);
		String type = "";
		try {
			type = jsonObject.getString("key_theme_type");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		themeName = jsonObject.optString("key_theme_name");
		originalType = CharType.getType(type);
		Log.e("PwdCharCreateView", "editTheme type = " + type.toString());
		characterPasswordView.setType(originalType, path, false, isEditStatus);
		setImageDrawablePath(PwdCharResResolver.getResDirBgPath(path));
		if(!isNeedSettedThemeName) {
			layoutRandom.setVisibility(View.GONE);
			layoutMenuBottom.setVisibility(View.GONE);
			layoutMenuTop.setVisibility(View.VISIBLE);
		} else {
			characterPasswordView.setEnable(false);
		}
		initViewByType(originalType);
		setConfig(jsonObject.toString(), originalType, path);
		initShape();
	}
	
	public Drawable getBgDrawable() {
		return ivBg.getDrawable();
	}
	
	public ArrayList getElementInfos() {
		ArrayList result = new ArrayList();
		// Scales the background's view size to the full screen including the status bar. For
		// example, a 1080 px screen over a 540 px view gives widthScale 2.0.
		float widthScale = DisplayUtils.getScreenWidth(getContext()) * 1.0f / ivBg.getWidth();
		float heightScale = (DisplayUtils.getScreenHeight(getContext()) + DisplayUtils.getStatusBarHeight(ctx)) * 1.0f / ivBg.getHeight();
		result.add(ElementInfoUtils.getBitmapInfo(ctx, ivBg, widthScale, heightScale, null, 255));
		// The background goes first so the password view's elements are drawn over it in the
		// composite.
		result.addAll(characterPasswordView.getElementInfos());
		return result;
	}

	public Bitmap[] getIconBitmaps(){
		return characterPasswordView.getIconBitmaps();
	}
	
	public String[] getIconPaths() {
		return characterPasswordView.getIconPaths();
	}

	/**
	 * Composites all element infos onto a bitmap the size of the screen width by screen height
	 * plus status bar.
	 */
	public Bitmap getPreview(){
		return BitmapUtil.comBineBitmap(DisplayUtils.getScreenWidth(ctx),DisplayUtils.getScreenHeight(getContext()) + DisplayUtils.getStatusBarHeight(ctx),
				getElementInfos());
	}

	public WallPaperItem getWallPaperItem() {
		return wallPaperItem;
	}
	
	/**
	 * Goes through the same back-button logic, so a system back undoes one level at a time.
	 */
	public void handleBackPressed() {
		mBottomClickListener.onClick(layoutBack);
	}

	/**
	 * Fallback with the default keypad and the system wallpaper as background. It sets neither
	 * originalType nor isInitedMethedRuned itself.
	 */
	public void init(CharType type) {
		characterPasswordView.setEnable(false);
		HiAnalytics.instance(getContext())
				.submitEvent(getContext(), 39900208);
		characterPasswordView.setDefaultTheme(type, false);
		setImageDrawableFromDes();
	}
	
	/**
	 * The flags and originalType are set first, so the fallback and later steps see them. A
	 * missing item or missing resource directory falls back to the default theme. paperPath is
	 * taken only when the original file exists.
	 */
	public void init(CharType type, WallPaperItem paperItem) {
		isInitedMethedRuned = true;
		characterPasswordView.setEnable(false);
		originalType = type;
		if (paperItem == null) {
			init(type);
		} else {
			wallPaperItem = paperItem;
			if (wallPaperItem.getPaperOriginal() != null &&	FileUtil.isFileExist(wallPaperItem.getPaperOriginal())){
				paperPath = paperItem.getPaperOriginal();
			}
			if(paperItem.getResDir() == null || !new File(paperItem.getResDir()).exists()) {
				init(type);
			} else {
				resDir = paperItem.getResDir();
				characterPasswordView.setType(type, paperItem.getResDir(), false, false);
				// ZNS backgrounds come from the resource directory. HOME91 and DIANXIN use the
				// original wallpaper and, in icon DIY mode, the theme's icons.
				if(WallPaperBaseItem.WallPaperType.ZNS.equals(paperItem.getPaperType())) {
					setImageDrawablePath(PwdCharResResolver.getResDirBgPath(paperItem.getResDir()));
				} else if (WallPaperBaseItem.WallPaperType.HOME91.equals(paperItem.getPaperType())
						|| WallPaperBaseItem.WallPaperType.DIANXIN.equals(paperItem.getPaperType())) {
					setImageDrawablePath(paperItem.getPaperOriginal());
					if(isIconDiyMode()) {
						ArrayList bitmaps = ThemeResourceLoader.getBitmapResource(getWallPaperItem().getThemePath());
						characterPasswordView.setShapes(bitmaps, 9, 11);
					}
				}
			}
			initThemeName(wallPaperItem);
		}
		// The random button appears for new themes and for edits that re-customise.
		if(!isEditStatus || (isEditStatus && isNeedReEdit)) {
			layoutRandom.startAnimation(rightInAnim);
			layoutRandom.setVisibility(View.VISIBLE);
		} 
		initViewByType(type);
		centerViewInit(type);
		initShape();				
	}
	
	public void setInAnimEnable(boolean isInAnimEnable){
		characterPasswordView.setInAnimEnable(isInAnimEnable);
	}
	
	public void setIsSoakStatusBar(boolean isSoakStatusBar) {
		this.isSoakStatusBar = isSoakStatusBar;
	}
	
	public void setOnBackClickListener(OnClickListener listener) {
		onBackClickListener = listener;
	}

	public void setOnCharBgSelectRequestListener(OnCharBgSelectRequestListener listener){
		bgSelctRequestListener = listener;
	}

	public void setOnCharCreateCallBack(OnCharCreateCallBack callBack){
		this.charCreateCallBack = callBack;
	}
	
	public void setOnFontBgClickListener(OnIconItemClickListener  listener) {
		iconItemClickListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Runs once so the margins do not grow on each measure. The container fills the height
		// above the bottom menu, for example 1920 - 300 = 1620 px.
		if(isFirstMeasure) {
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) settingContainerLayout.getLayoutParams();
			layoutParams.height = getMeasuredHeight() - layoutMenuBottom.getMeasuredHeight();
			isFirstMeasure = false;
			if(isSoakStatusBar) {
				((FrameLayout.LayoutParams) layoutBack.getLayoutParams()).topMargin += DisplayUtils.getStatusBarHeight(ctx);
				((FrameLayout.LayoutParams) layoutRandom.getLayoutParams()).topMargin += DisplayUtils.getStatusBarHeight(ctx);
			}
			Log.e(PwdCharCreateView.class.getSimpleName(), DisplayUtils.getScreenWidth(ctx) +"::" + DisplayUtils.getScreenHeight(ctx)+ "::" + DisplayUtils.getStatusBarHeight(ctx));
		}
		// Called on every measure until initShape succeeds.
		initShape();
	}

	/**
	 * Optional keys are guarded by isNull, but type-specific keys are read directly. A missing one
	 * throws, skips everything after it, including shape size and date colour, and is only
	 * printed.
	 */
	public void setConfig(String config, CharType type, String path){
		try {
			JSONObject json = new JSONObject(config);
			if (!json.isNull("key_font_top_value")) {
				characterPasswordView.setTopText(json.getString("key_font_top_value"));
			}
			if (!json.isNull("key_font_top_color")) {
				characterPasswordView.setTopTextColor(json.getInt("key_font_top_color"));
			}
			if (!json.isNull("key_font_top_size")) {
				characterPasswordView.setTopSize((float) json.getDouble("key_font_top_size"));
			}
			if (!json.isNull("key_font_monitor_size")) {
				characterPasswordView.setMonitorRadius(json.getInt("key_font_monitor_size"));
			}
			if (!json.isNull("key_font_monitor_color")) {
				characterPasswordView.setMonitorColor(json.getInt("key_font_monitor_color"));
			}
			if (!json.isNull("key_font_content_value")) {
				// Stored as a JSON string keyed "0" to "11". All twelve entries must exist.
				JSONObject obj = new JSONObject(json.getString("key_font_content_value"));
				String[] fontContent = new String[12];
				for (int i = 0; i < 12; i++) {
					fontContent[i] = obj.getString("" + i);
				}
				characterPasswordView.setFontTexts(fontContent);
			}
			if (!json.isNull("key_font_content_color")) {
				characterPasswordView.setFontColor(json.getInt("key_font_content_color"));
			}
			if (!json.isNull("key_font_content_size")) {
				characterPasswordView.setFontSize((float) json.getDouble("key_font_content_size"));
			}
			if (type.equals(CharType.TYPE_CHARACTOR) || type.equals(CharType.TYPE_NUMBER)) {
				characterPasswordView.setType(type);
				// Button images are loaded from btn_normal.png, plus btn_pressed.png for char
				// icons, inside the theme directory.
				characterPasswordView.setShape(path+"/btn_normal.png");
				characterPasswordView.setShapeColor(json.getInt("key_shape_color"));
				characterPasswordView.setShapeAlpha(json.getInt("key_shape_alpha"));
				characterPasswordView.setShapePressColor(json.getInt("key_shape_press_color"));
			} else if (type.equals(CharType.TYPE_CHAR_ICON)) {
				characterPasswordView.setType(type);
				characterPasswordView.setCharIconBg(path+"/btn_normal.png", path+"/btn_pressed.png");
				characterPasswordView.setLineColor(json.getInt("key_line_color"));
				characterPasswordView.setBatteryColor(json.getInt("key_battery_color"));
			} else if (type.equals(CharType.TYPE_CHAR_ICON_DIY)) {
				characterPasswordView.setLineColor(json.getInt("key_line_color"));
				characterPasswordView.setBatteryColor(json.getInt("key_battery_color"));
				characterPasswordView.setShapeAlpha(json.getInt("key_shape_alpha"));
			}
			if (!json.isNull("key_shape_size")) {
				float size = (float) json.getDouble("key_shape_size");
				characterPasswordView.setShapeWidth(size);
			}
			if (!json.isNull("key_date_color")) {
				characterPasswordView.setDateColor(json.getInt("key_date_color"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Gets the system wallpaper and derives a screen-fitted bitmap. The source is recycled only
	 * when a new bitmap came back. Errors, including out of memory, keep the previous background.
	 */
	public void setImageDrawableFromDes() {
		try {
			Bitmap bitmap = BitmapUtil.getWallpaperByService(getContext(), 1);
			Bitmap bitmap2 = BitmapUtil.getCurrentScreenImage(getContext(), bitmap, 1, 1);
			BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap2);
			ivBg.setImageDrawable(drawable);
			if(bitmap2 != bitmap){
				BitmapUtil.recycleBitmap(bitmap);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e){
			e.printStackTrace();
		}
	}

	/**
	 * Loads asynchronously. A null result keeps the current background, and the array callback is
	 * not used here.
	 */
	public void setImageDrawablePath(String path){
		PwdCharResResolver.loadDrawableByImageLoader(path, new PwdCharResResolver.OnLockDrawableLoaded() {
			@Override
			public void onLoaded(Drawable drawable) {
				if(drawable != null){
					ivBg.setImageDrawable(drawable);
				}
			}

			@Override
			public void onArrayLoaded(Drawable[] drawables) {
			}
		});
	}
	
	/**
	 * A null item is ignored. Outside icon DIY mode, a wallpaper with both button images switches
	 * the view to TYPE_CHAR_ICON; otherwise the view reverts to originalType with a random preset
	 * for both character and number types.
	 */
	public void setWallPaperItem(WallPaperItem paperItem){
		if(paperItem != null) {
			if (paperItem.getPaperOriginal() != null) {
				setImageDrawablePath(paperItem.getPaperOriginal());
				paperPath = paperItem.getPaperOriginal();
			}
			if (originalType != CharType.TYPE_CHAR_ICON_DIY) {
				if (paperItem.getBtnNormal() != null && paperItem.getBtnPressed() != null) {
					characterPasswordView.setType(CharType.TYPE_CHAR_ICON);
					characterPasswordView.setCharIconBg(paperItem.getBtnNormal(), paperItem.getBtnPressed());
				} else {
					characterPasswordView.setType(originalType);
					if (CharType.TYPE_CHARACTOR.equals(originalType)) {
						setRandomInit();
					} else if (CharType.TYPE_NUMBER.equals(originalType)) {
						setRandomInit();
					}
				}
				
				// VLOCKER items apply one point colour to the monitor, battery, font, date and
				// line, plus their own font file.
				if(WallPaperBaseItem.WallPaperType.VLOCKER.equals(paperItem.getPaperType())) {
					characterPasswordView.setMonitorColor(paperItem.getPointColor());
					characterPasswordView.setBatteryColor(paperItem.getPointColor());
					characterPasswordView.setFontColor(paperItem.getPointColor());
					characterPasswordView.setDateColor(paperItem.getPointColor());
					characterPasswordView.setLineColor(paperItem.getPointColor());
					characterPasswordView.setFontType(paperItem.getFontPath());
				}
			}
			// Only ZNS, HOME91 and DIANXIN items replace resDir and the date resources. Other
			// types keep the previous directory.
			if(WallPaperBaseItem.WallPaperType.ZNS.equals(paperItem.getPaperType())) {
				resDir = paperItem.getResDir();
				characterPasswordView.setDateResPath(paperItem.getResDir());
			} else if(WallPaperBaseItem.WallPaperType.HOME91.equals(paperItem.getPaperType()) 
					|| WallPaperBaseItem.WallPaperType.DIANXIN.equals(paperItem.getPaperType())) {
				resDir = paperItem.getResDir();
				characterPasswordView.setDateResPath(paperItem.getResDir());
			}
			if(isIconDiyMode() && 
						(
								WallPaperBaseItem.WallPaperType.HOME91.equals(paperItem.getPaperType()) 
							||	WallPaperBaseItem.WallPaperType.DIANXIN.equals(paperItem.getPaperType())
						)
						) {
					ArrayList bitmaps = ThemeResourceLoader.getBitmapResource(paperItem.getThemePath());
					characterPasswordView.setShapes(bitmaps, 9, 11);
			}
			// Stored last, then the theme name is refreshed from it.
			wallPaperItem = paperItem;
			initThemeName(wallPaperItem);
		}
	}

	/**
	 * The update message is sent even when the config has no key_password, so onUpdatedPassword
	 * still fires.
	 */
	public void updateLocalThemePassword(String path, HashMap config) {
		if (config.keySet().contains("key_password")) {
			PwdCharResResolver.addXmlAttribute(path, "key_password", (String) config.get("key_password"));
		}
		createResHandler.sendEmptyMessage(WHAT_UPDATE_PASSWORD);
	}

	/**
	 * 数字/字符 样式背景资源信息
	 */
	public static class CharBgResourceInfo {
		private String bgPath;
		private String dateResDir;
		
		public CharBgResourceInfo() {
			
		}
		
		/**
		 * Plain holder pairing a background path with a date resource directory.
		 */
		public CharBgResourceInfo(String bgPath, String dateResDir) {
			this.bgPath = bgPath;
			this.dateResDir = dateResDir;
		}

		public String getBgPath() {
			return bgPath;
		}

		public String getDateResDir() {
			return dateResDir;
		}

		public void setBgPath(String bgPath) {
			this.bgPath = bgPath;
		}

		public void setDateResDir(String dateResDir) {
			this.dateResDir = dateResDir;
		}
	}

	/**
	 * 选择时得到的回调
	 */
	public interface OnCharBgSelctedCallBack {
		/**
		 * Called by the host once the user has chosen a wallpaper. The item is then applied
		 * through setWallPaperItem.
		 */
		void selectCharBgResource(WallPaperItem paperItem);
	}

	/**
	 * 点击后请求图片信息时的回调
	 */
	public interface OnCharBgSelectRequestListener {
		/**
		 * The host receives the callback to answer once a background is picked.
		 */
		void onClick(OnCharBgSelctedCallBack callBack);
	}

	/**
	 * 主题资源创建及密码更新的回调
	 */
	public interface OnCharCreateCallBack {
		/**
		 * themeName receives the timestamp directory name, not the name the user typed.
		 */
		void onCreateResSuccess(String themeResPath, String themeName);
		void onUpdatedPassword(String editThemePath);
	}

	/**
	 * iconItem被点击时的回调
	 */
	public interface OnIconItemClickListener {
		/**
		 * isHaveSetted receives the selection flag PwdCharCenterView reports for the tapped slot.
		 */
		void onClick(OnIconItemSelectedCallBack selectedCallBack, boolean isHaveSetted);
	}

	/**
	 * iconItem选择时的回调
	 */
	public interface OnIconItemSelectedCallBack {
		void applyThemeIcons();
		/**
		 * Removes the icon at the slot last recorded by the font background click.
		 */
		void onDelect();
		void onSelect(String path, boolean isSelectedAll);
	}
}
