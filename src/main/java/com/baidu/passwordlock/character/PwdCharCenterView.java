/*
 * Renders a twelve-cell pad, four rows of three, on which a finger draws a path through cells. The
 * path is either checked against a stored comma-separated password or collected as a new one in
 * two matching steps. Touch events resolve screen coordinates to a cell in getSelectPoint, and
 * checkPointEnable filters repeats. select then appends the cell to the active selection array, to
 * the lined chain that onDraw connects, and to the monitor count. On lift, matchPassword decides
 * the outcome, and the CharGestureListener methods pass it to every registered listener. The
 * shared flag canBeDrawing gates input: previews, the error shake and the exit animation clear it
 * and set it back when they end. setMode(MODE_CREATE) must run before any create-step call because
 * it allocates the step arrays, and most appearance setters branch on the CharType given to
 * setType, so set the type first.
 */
package com.baidu.passwordlock.character;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.passwordlock.base.CharGestureListener;
import com.baidu.passwordlock.util.AssetsUtil;
import com.baidu.passwordlock.util.ElementInfoUtils;
import com.baidu.passwordlock.util.ImageLoader;
import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.util.BitmapUtil;
import com.nd.hilauncherdev.common.util.DisplayUtils;
import com.nd.hilauncherdev.common.util.ThreadUtil;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * The class both produces and relays gesture events: its own CharGestureListener methods are
 * called from matchPassword and the animations, and each one forwards the event to every non-null
 * listener in mGestureListenerList, sometimes adding a toast, shake or reset of its own.
 */
public class PwdCharCenterView extends LinearLayout implements ViewTreeObserver.OnGlobalLayoutListener, CharGestureListener {
	
	private static final String TAG = PwdCharCenterView.class.getSimpleName();

	/** length of numbers */
	public static final int LENGTH_COUNT = 12;
	/** 模式，正常预览 */
	public static final int MODE_NORMAL = 0;
	/** 模式，创建密码 */
	public static final int MODE_CREATE = 1;
	/** 模式，解锁九宫格 */
	public static final int MODE_UNLOCK = 2;
	/** 创建密码 第一步 */
	public static final int CREATE_STEP_ONE = 1;
	/** 创建密码 第二步 */
	public static final int CREATE_STEP_TWO = 2;

	/**
	 * Vibration length in milliseconds for each selected cell; shakeIndex vibrates for three times
	 * this, 30 ms.
	 */
	public static final long VIBRATE_DURATION = 10L;
	public static final int DEFALUT_RANDOM_ANIMATION_LENGTH = 6;
	/**
	 * onMatchError passes the first two consecutive failures to listeners as onMatchError; the
	 * third and every later one, until reset() is called, goes out as onRepeatedError instead.
	 */
	public static final int DEFAULT_MAX_COUNT_ERROR = 3;
	/** 每个按钮之间的分隔符 */
	public static final String SEPARATOR_PASSWORD = ",";
	/** 画线的宽度(dp) */
	public static final int DEFAULT_LINE_PAINT_STROKER = 5;
	/** 随机预览时使用的预设路径 */
	public static String[] defaultRandomAnim = new String[12];

	static {
		// Pre-filling with empty strings keeps slots 7 to 11 non-null; randomAanim only draws
		// indices 0 to 6, so those slots are never played.
		for (int i = 0; i < 12; i++) {
			defaultRandomAnim[i] = "";
		}
		// Each entry is a comma-separated sequence of cell indices 0 to 11 in play order, the same
		// format as a password, and is fed unchanged to previewPassword.
		defaultRandomAnim[0] = "0,1,2,5,8,11,10,9,6,3,4,7";
		defaultRandomAnim[1] = "1,3,6,10,8,5,1,4,7";
		defaultRandomAnim[2] = "1,3,7,5,1,4,7,10,9,11";
		defaultRandomAnim[3] = "0,1,2,5,4,3,6,7,8,11,10,9";
		defaultRandomAnim[4] = "0,3,4,1,2,5,8,11,10,7,6,9";
		defaultRandomAnim[5] = "0,3,1,2,4,6,9,7,5,8,10,11";
		defaultRandomAnim[6] = "1,5,2,8,4,6,7,3,10,9,11,0";
	}

	/** 图片尺寸 */
	private float shapewide = -1;
	/** 是否允许画线 */
	private boolean enableLine = true;
	/** 是否只响应中间外圈的触屏事件 */
	private boolean mIsOnlyTouchDownInCenter = false;

	/** 0-12对应的编号 */
	private TextView[] fonts = new TextView[12];
	/** 0-12对应的编号的背景 */
	
	ImageView[] fontBg = new ImageView[12];
	/** 触发事件响应区域，主要标识数字区域 */
	FrameLayout[] fontLayouts = new FrameLayout[12];
	/** 数字所在的行 */
	FrameLayout[] horizentalLayouts = new FrameLayout[4];

	/** font's color */
	private int fontColor = Color.WHITE;
	/** 模式 */
	int mode = MODE_NORMAL;

	/** 当前图形的资源文件ID */
	private String shapeResId = "";
	/** 解锁时选中的点 */
	private int selections[] = new int[12];
	/** 创建密码时两步各自选中的个数 */
	private int createSelectNumOne = 0;
	private int createSelectNumTwo = 0;
	/** 创建密码的第一步第二步 */
	int createStep = CREATE_STEP_ONE;
	/** current selected numbers */
	private int curSelectNum = 0;
	/** 动画处理 */
	private Animation animations[] = new Animation[12];
	/** 手势监听 */
	private List mGestureListenerList = new ArrayList();
	/** 显示已选个数的记录点 */
	PwdCharMonitor monitorLayout;
	/** 选择的密码 */
	private String password = "";
	/**
	 * Allocated only by setMode(MODE_CREATE); twelve slots each, unused ones hold -1, and
	 * createSelectNumOne and createSelectNumTwo count the filled prefix.
	 */
	private int createSelectionsOne[];
	private int createSelectionsTwo[];
	/**
	 * True while the finger is on a recorded chain; it is cleared when the finger moves off every
	 * cell or lifts, so the next cell entered is recorded without the same-as-last check.
	 */
	private boolean isPressing = false;
	private ImageView centImageView;
	/**
	 * Its top offset is added in onDraw so row-relative y positions land in this view's
	 * coordinates.
	 */
	private FrameLayout bottonLayout;
	/** 中间的Viewgroup */
	private int centerColoums;
	/** 左边的viewgroup */
	private int leftColoums;
	/** 右边的Viewgroup */
	private int rightColoums;
	/** 当前的手势操作是否有效 默认为true */
	boolean canBeDrawing = true;
	/** 当前的图形类型 */
	CharType type = CharType.TYPE_CHARACTOR;
	/** bgBitmap */
	Bitmap iconBgs[][] = new Bitmap[LENGTH_COUNT][2];
	/** line's index */
	int lined[] = new int[12];
	/** 是否第一次调用onMeasure */
	private boolean isFirstMeasure = true;
	/** 画线的画笔以及画线的颜色 */
	private Paint linePaint = new Paint();
	/** 画线的颜色 */
	int lineColor = Color.WHITE;
	/** 形状的颜色 */
	private int shapeColor;
	/** Toast */
	private Toast confirmErrorToast;
	/**
	 * Both shake animations are built lazily in shakeIndex and chained: the first one's end
	 * listener starts the second, whose end listener restores canBeDrawing.
	 */
	private TranslateAnimation shakeAnimation1;
	TranslateAnimation shakeAnimation2;
	/**
	 * Used by select for each new cell and by shakeIndex on errors.
	 */
	private Vibrator mVibrator;
	/**
	 * Created once and reused each time step one reaches LENGTH_COUNT cells.
	 */
	private Toast tooLengthToast;
	/** 按下去的颜色 */
	int shapePressColor;
	/** 上一次随机预览的动画索引 */
	private int previewRandomAnim = -1;
	/** 图形的透明度 */
	int shapeAlpha = 255;
	/** 点击的时候是否有动画 */
	boolean enableAnim = true;
	
	/** 是否允许数字进场动画 */
	private boolean isInAnimationEnable = true;
	/**
	 * Slot 0 holds the normal and slot 1 the pressed background for TYPE_CHAR_ICON; either may
	 * stay null until ImageLoader answers.
	 */
	Drawable[] charIconBgs = new Drawable[2];
	
	/** 数字行的进场动画 */
	Animation[] inAnimations = new Animation[4];
	/** 进场动画监听，记录动画是否正在执行 */
	private com.baidu.passwordlock.character.MInAanimationListener inAnimationListener = new com.baidu.passwordlock.character.MInAanimationListener(this);
	/**
	 * Recorded by the three-argument setType; in DIY create mode it chooses between showing add
	 * icons and loading the saved icons.
	 */
	private boolean isEditStatus;
	Context context;
	/** 是否允许数字消失动画 */
	private boolean isOutAnimationEnable = true;
	/** 出现消失时候的动画 */
	private Animation[] outAnimations = new Animation[4];
	private Animation alphaOutAnimation;
	/** 是否请求过随机动画 */
	boolean isRequestRandomAnim;
	/**
	 * True where a slot holds a user-chosen image; this drives getIconPaths, getIconBitmaps,
	 * setEnable, setLineColor and the flag passed to OnFontBgClickListener.
	 */
	boolean[] diyIcons = new boolean[12];
	/**
	 * Path of the image set through setShape for each DIY slot, or null after removeIcon.
	 */
	private String[] diyIconPaths = new String[12];
	private Drawable[] iconDrawables;
	private VelocityTracker mVelocityTracker;
	/**
	 * Text size read from resources at construction; setFontSize scales from it and getFontSize
	 * divides by it.
	 */
	private float defaultTextSize;
	/**
	 * Cells touched while drawing is disabled, in order, with -1 marking free slots; the buffer is
	 * full when slot 11 is no longer -1 and is cleared on lift.
	 */
	private int[] disableSelected = new int[12];
	/**
	 * Cells that getSelectPoint reports as -1, so they can never be selected; set through
	 * setDisablePoint.
	 */
	private int[] mDisablePoints = new int[0];
	/**
	 * Consecutive unlock failures; incremented in onMatchError and cleared only by reset().
	 */
	private int errorCount = 0;
	/**
	 * Lazily created overlay views, one per cell, that take clicks in DIY create mode; see
	 * addTouchViews.
	 */
	private View[] diyTouchViews;
	
	public PwdCharCenterView(Context context) {
		this(context, null);
	}

	/**
	 * The layout must be inflated into this view before initView, because initView looks up every
	 * child by id. The global-layout listener registered at the end makes onGlobalLayout square
	 * the cell images after each layout pass.
	 */
	public PwdCharCenterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		final LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.bd_l_view_cha_center, this, true);
		this.context = context;
		this.setOrientation(LinearLayout.VERTICAL);
		initView();

		mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		linePaint.setAntiAlias(true);
		lineColor = Color.WHITE;
		linePaint.setColor(lineColor);
		// The stroke is 5 dp converted to pixels, for example 15 px at density 3.0.
		linePaint.setStrokeWidth(dip2px(DEFAULT_LINE_PAINT_STROKER));
		// LinearLayout skips onDraw by default; without this call the connecting lines would never
		// be painted.
		this.setWillNotDraw(false);
		this.defaultTextSize = this.getResources().getDimension(R.dimen.bd_l_cha_numb_item_btn_txt_size);
		this.getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	public PwdCharCenterView(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs);
	}

	/**
	 * There is no duplicate check, so a listener added twice receives every event twice; null
	 * entries are skipped during dispatch.
	 */
	public void addGestureListener(CharGestureListener listener) {
		this.mGestureListenerList.add(listener);
	}

	public void clearMonitorNum() {
		this.monitorLayout.clear();
	}

	/**
	 * 获取当前选中的密码
	 * 
	 * @return
	 */
	public String getCurSelected() {
		// Picks the array and count for the current mode and step, then joins the filled prefix
		// with commas, for example {3, 4, 7, -1, ...} with count 3 gives "3,4,7". In MODE_NORMAL,
		// or with a count of zero, the result is "".
		String result = "";
		int[] selectionsTemp = null;
		int selectionsNum = 0;
		if (mode == MODE_CREATE) {
			if (createStep == CREATE_STEP_ONE) {
				selectionsTemp = createSelectionsOne;
				selectionsNum = createSelectNumOne;
			} else if (createStep == CREATE_STEP_TWO) {
				selectionsTemp = createSelectionsTwo;
				selectionsNum = createSelectNumTwo;
			}
		} else if (mode == MODE_UNLOCK) {
			selectionsTemp = selections;
			selectionsNum = curSelectNum;
		}
		if (selectionsTemp != null) {
			for (int i = 0; i < selectionsNum; i++) {
				if (i != selectionsNum - 1) {
					result = result + selectionsTemp[i] + SEPARATOR_PASSWORD;
				} else {
					result += selectionsTemp[i];
				}
			}
		}
		return result;
	}

	/** get Font text by String */
	public ArrayList getElementInfos(float density, float screenWidth) {

		// For DIY icons every cell contributes its image infos, tinted with lineColor, and its
		// text info. For the other types only cells with non-empty text contribute, tinted with
		// shapeColor.
		ArrayList a = new ArrayList();
		if (this.type == CharType.TYPE_CHAR_ICON_DIY) {
			for (int i = 0; i < this.fontBg.length; i++) {
				a.addAll(ElementInfoUtils.getImageInfos(context, fontBg[i], density, screenWidth, new PorterDuffColorFilter(lineColor,
						PorterDuff.Mode.SRC_ATOP), shapeAlpha, shapeAlpha));
				a.add(ElementInfoUtils.getTextInfo(context, fonts[i], density, screenWidth));
			}
		} else {

			for (int i = 0; i < this.fontBg.length; i++) {
				if (!"".equals(this.getFontText(i))) {
					a.add(ElementInfoUtils.getBitmapInfo(context, fontBg[i], density, screenWidth, new PorterDuffColorFilter(shapeColor,
							PorterDuff.Mode.SRC_ATOP), shapeAlpha));
					a.add(ElementInfoUtils.getTextInfo(context, fonts[i], density, screenWidth));
				}
			}
		}
		return a;
	}

	/**
	 * 获取随意一个图片的drawable，类型是char image创建了drawable
	 * 
	 * @return
	 */
	public Drawable getFontBgDrawable() {
		// Appending "" turns a null text into the string "null", which the check below rejects
		// along with the empty string.
		for (int i = 0; i < LENGTH_COUNT; i++) {
			String fontText = getFontText(i) + "";
			if (!"".equals(fontText) && !"null".equals(fontText)) {
				// 获取第一张图片
				return fontBg[i].getDrawable();
			}
		}
		// 从icon的点阵图中判断随意的第一张图片
		if (iconBgs[0][0] != null) {
			return new BitmapDrawable(getResources(), iconBgs[0][0]);
		}
		return null;
	}

	/** 获取字体颜色 */
	public int getFontColor() {
		// A stored -1 returns Color.WHITE; any other stored value is returned as is.
		if (this.fontColor != -1) {
			return this.fontColor;
		}
		return Color.WHITE;
	}

	/**
	 * get Font's size
	 * 返回当前字体大小相对默认字体大小的比例
	 * @return
	 */
	public float getFontSize() {
		// Inverse of setFontSize: with a default of 40 px and current text of 48 px the result is
		// 1.2. Only the first cell is measured, since setFontSize sizes all cells alike.
		float percent = fonts[0].getTextSize() * 1.0f / defaultTextSize;
		Log.e(PwdCharCenterView.class.getSimpleName(), "getFontSize size = " + percent);
		return percent;
	}

	/**
	 * get Font's text by index
	 * 
	 * @param index
	 * @return
	 */
	public CharSequence getFontText(int index) {
		// Out-of-range indices return "" instead of throwing.
		if (index >= 0 && index < LENGTH_COUNT) {
			return this.fonts[index].getText();
		}
		return "";
	}

	/** get Font text by String[] */
	public CharSequence[] getFontText() {
		CharSequence[] chars = new CharSequence[12];
		for (int i = 0; i < this.fonts.length; i++) {
			chars[i] = this.fonts[i].getText();
		}
		return chars;
	}

	/**
	 * 获取所有的iconbitmap，只有TYPE_CHAR_ICON_DIY时才返回，否则返回null
	 * 
	 * @return
	 */
	public Bitmap[] getIconBitmaps() {
		// Each cell flagged in diyIcons must currently show a BitmapDrawable, otherwise the cast
		// throws; slots that are not flagged stay null in the result.
		if (this.type == CharType.TYPE_CHAR_ICON_DIY) {
			Bitmap[] bitmaps = new Bitmap[LENGTH_COUNT];
			for (int i = 0; i < diyIcons.length; i++) {
				if (diyIcons[i]) {
					BitmapDrawable drawable = (BitmapDrawable) fontBg[i].getDrawable();
					bitmaps[i] = drawable.getBitmap();
				}
			}
			return bitmaps;
		}
		return null;
	}

	/**
	 * 获取所有的图片路径
	 * 
	 * @return
	 */
	public String[] getIconPaths() {
		// Slots without a user image stay null in the returned array.
		String[] paths = new String[LENGTH_COUNT];
		for (int i = 0; i < diyIcons.length; i++) {
			if (diyIcons[i]) {
				paths[i] = diyIconPaths[i];
			}
		}
		return paths;
	}

	/**
	 * 获取前景色
	 * 
	 * @return
	 */
	public int getLineColor() {
		return this.lineColor;
	}

	/**
	 * 获取当前的模式，正常， 创建密码，或者解锁
	 * 
	 * @return
	 */
	public int getMode() {
		return this.mode;
	}

	/**
	 * 获取选中和未选中状态下的已选中后面的颜色
	 * 
	 * @return
	 */
	public int getMonitorColor() {
		return this.monitorLayout.getColor();
	}

	/** get Monitor Num */
	public int getMonitorNum() {
		return this.monitorLayout.getNum();
	}

	/** 获取选中的数字后面的背景的大小 */
	public int getMonitorRadius() {
		return this.monitorLayout.getRadius();
	}

	/** 获取图片透明度 */
	public int getShapeAlpha() {
		return shapeAlpha;
	}

	/** get shape Color */
	public int getShapeColor() {
		return this.shapeColor;
	}

	/** 获取密码盘的中心的资源索引 */
	public String getShapeID() {
		return shapeResId;
	}

	/**
	 * 获取按下去的时候的颜色
	 */
	public int getShapePressColor() {
		return this.shapePressColor;
	}

	/** get shape's wide */
	public float getShapeWidth() {
		//取到的View的长宽都是0，所以不应该参与运算。
		if (fontLayouts[0].getMeasuredHeight() == 0){
			return 0;
		}
		// The ratio of image height to cell height, capped at 0.8: a 90 px image in a 120 px cell
		// gives 0.75, and a 110 px image gives 0.8.
		return Math.min(0.8f,  fontBg[0].getMeasuredHeight() * 1f / fontLayouts[0].getMeasuredHeight());
	}

	/**
	 * get CharType
	 * 
	 * @return
	 */
	public CharType getType() {
		return this.type;
	}

	/**
	 * 是否有选择的icon
	 * 
	 * @return
	 */
	public boolean hasSelectIcons() {
		if (diyIcons != null) {
			for (int i = 0; i < diyIcons.length; i++) {
				if (diyIcons[i]) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 初始化数字进场动画：隐藏所有数字行，等待startInAnimation开始播放
	 */
	public void initInAnimation() {
		Log.e(PwdCharCenterView.class.getSimpleName(), "initInAnimation start");
		Log.e(PwdCharCenterView.class.getSimpleName(), "isInAnimationEnable = " + isInAnimationEnable + 
				"  isAnimating = " + inAnimationListener.isAnimating());
		// Hides all four rows so that startInAnimation can reveal them, and resets the running
		// flag so that a later start is not refused. With in-animations disabled, nothing changes.
		if (!isInAnimationEnable){
			return;
		}
		inAnimationListener.resetAnimating();
		for (int i = 0; i < horizentalLayouts.length; i++) {
			horizentalLayouts[i].clearAnimation();
			horizentalLayouts[i].setVisibility(View.INVISIBLE);
		}
		monitorLayout.setVisibility(View.VISIBLE);
		Log.e(PwdCharCenterView.class.getSimpleName(), "initInAnimation end");
	}

	/** 手势是否可以开启了 */
	public boolean isCanbeDrawing() {
		return canBeDrawing;
	}

	/**
	 * 解锁界面的时候密码错误的时候回调 创建密码的时候密码第二次错误的时候回调
	 */
	@Override
	public void onConfirmError() {
		// Listeners hear about the error first, then the cached toast shows, and shakeIndex
		// disables drawing until its two-part shake ends.
		for (Iterator iterator = mGestureListenerList.iterator(); iterator.hasNext();) {
			CharGestureListener work = (CharGestureListener) iterator.next();
			if (work != null) {
				work.onConfirmError();
			}
		}
		if (confirmErrorToast == null) {
			confirmErrorToast = Toast.makeText(context,
					context.getString(R.string.bd_l_ges_need_to_unlock_wrong), Toast.LENGTH_SHORT);
		}
		confirmErrorToast.show();
		shakeIndex();
	}

	/**
	 * 创建密码成功，第二次输入的密码相同
	 */
	@Override
	public void onConfirmSuccess() {
		// Replays the confirmed step-two path without clearing it afterwards, then shows a success
		// toast and notifies listeners.
		previewCurSelected(false);
		Toast.makeText(context, context.getString(R.string.bd_l_ges_settings_pattern_success), Toast.LENGTH_SHORT).show();
		for (Iterator iterator = mGestureListenerList.iterator(); iterator.hasNext();) {
			CharGestureListener work = (CharGestureListener) iterator.next();
			if (work != null) {
				work.onConfirmSuccess();
			}
		}
	}

	/**
	 * 创建密码成功，第二次输入的密码相同, 将成功的密码通过这个传递出去
	 * 
	 * @param password
	 */
	@Override
	public void onCreateSuccess(String password) {
		for (Iterator iterator = mGestureListenerList.iterator(); iterator.hasNext();) {
			CharGestureListener work = (CharGestureListener) iterator.next();
			if (work != null) {
				work.onCreateSuccess(password);
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// At least two chained cells are needed for a segment; with lined[1] at -1 there is
		// nothing to draw.
		if (lined[1] == -1 || !enableLine) {
			return;
		}
		// Each pass draws one segment from lined[i] to lined[i + 1], stopping at the first -1 or
		// at the last slot.
		for (int i = 0; i < lined.length; i++) {
			if (i == lined.length - 1) {
				// 最后一个就直接return掉
				break;
			}
			if (lined[i + 1] == -1) {
				break;
			}
			FrameLayout current = fontLayouts[lined[i]];
			FrameLayout next = fontLayouts[lined[i + 1]];
			int startx;
			int starty;
			int endx;
			int endy;

			// Cells are numbered row by row in threes, so index / 3 is the row: cell 7 is in row
			// 2. The clamps keep the row within 0 to 3.
			int startindex = lined[i] / 3;
			if (startindex < 0) {
				startindex = 0;
			}
			if (startindex > 3) {
				startindex = 3;
			}

			int endindex = lined[i + 1] / 3;
			if (endindex < 0) {
				endindex = 0;
			}
			if (endindex > 3) {
				endindex = 3;
			}

			// The x position is the cell's centre within its row, and the y position is the row's
			// vertical centre shifted by bottonLayout's top.
			startx = current.getLeft() + current.getWidth() / 2;
			starty = horizentalLayouts[startindex].getTop()
					+ horizentalLayouts[startindex].getHeight() / 2 + bottonLayout.getTop();

			endx = next.getLeft() + next.getWidth() / 2;
			endy = horizentalLayouts[endindex].getTop()
					+ horizentalLayouts[endindex].getHeight()
					/ 2 + bottonLayout.getTop();
			canvas.drawLine(startx, starty, endx, endy, linePaint);
			// Circles of half the stroke width at both ends round off the joints between segments.
			canvas.drawCircle(startx, starty, dip2px(DEFAULT_LINE_PAINT_STROKER) / 2, linePaint);
			canvas.drawCircle(endx, endy, dip2px(DEFAULT_LINE_PAINT_STROKER) / 2, linePaint);
		}

	}

	@Override
	public void onFirstDisableTouch() {
		for (Iterator iterator = mGestureListenerList.iterator(); iterator.hasNext();) {
			CharGestureListener work = (CharGestureListener) iterator.next();
			if (work != null) {
				work.onFirstDisableTouch();
			}
		}
	}

	@Override
	public void onFirstDrawFinish(String selectedNum) {
		for (Iterator iterator = mGestureListenerList.iterator(); iterator.hasNext();) {
			CharGestureListener work = (CharGestureListener) iterator.next();
			if (work != null) {
				work.onFirstDrawFinish(selectedNum);
			}
		}
	}

	/**
	 * 创建密码第一步抬起手指时回调，传出第一步选中的个数
	 * 
	 * @param num
	 */
	@Override
	public void onFirstDrawingUp(int num) {
		for (Iterator iterator = mGestureListenerList.iterator(); iterator.hasNext();) {
			CharGestureListener work = (CharGestureListener) iterator.next();
			if (work != null) {
				// Sends createSelectNumOne rather than the parameter; both are the same when
				// called from matchPassword.
				work.onFirstDrawingUp(createSelectNumOne);
			}
		}
	}

	/**
	 * 将背景图片的宽高统一为两者中较小的值
	 */
	@SuppressLint("NewApi")
	@Override
	public void onGlobalLayout() {
		DisplayUtils.dip2px(context, 5.0F);

		// Each image is shrunk to a square of its smaller side, for example 120 by 100 becomes 100
		// by 100. Images not yet measured are skipped.
		for (int i = 0; i < fontBg.length; i++) {
			ViewGroup.LayoutParams lParams = fontBg[i].getLayoutParams();
			if (fontBg[i].getWidth() == 0 || fontBg[i].getHeight() ==0) {
				continue;
			}
			int width = fontBg[i].getWidth();
			int height = fontBg[i].getHeight();
			if (width != height) {
				int size = Math.min(width, height);
				Log.e(TAG, "width = " + width + "  height = " + height + "  size = " + size);
				lParams.width = size;
				lParams.height = size;
			}
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// After the normal layout, each cell is moved horizontally to the column offsets computed
		// in onMeasure, keeping its vertical position: cells 0, 3, 6, 9 go left, 1, 4, 7, 10 go to
		// the centre, and 2, 5, 8, 11 go right.
		super.onLayout(changed, l, t, r, b);
		// 2
		this.fontLayouts[1].layout(centerColoums, this.fontLayouts[1].getTop(),
				centerColoums + this.fontLayouts[1].getWidth(), this.fontLayouts[1].getBottom());
		// 1
		this.fontLayouts[0].layout(leftColoums, this.fontLayouts[0].getTop(),
				leftColoums + this.fontLayouts[0].getWidth(), this.fontLayouts[0].getBottom());
		// 3
		this.fontLayouts[2].layout(rightColoums, this.fontLayouts[2].getTop(),
				rightColoums + this.fontLayouts[2].getWidth(), this.fontLayouts[2].getBottom());
		// 5
		this.fontLayouts[4].layout(centerColoums, this.fontLayouts[4].getTop(),
				centerColoums + this.fontLayouts[4].getWidth(), this.fontLayouts[4].getBottom());
		// 4
		this.fontLayouts[3].layout(leftColoums, this.fontLayouts[3].getTop(),
				leftColoums + this.fontLayouts[3].getWidth(), this.fontLayouts[3].getBottom());
		// 6
		this.fontLayouts[5].layout(rightColoums, this.fontLayouts[5].getTop(),
				rightColoums + this.fontLayouts[5].getWidth(), this.fontLayouts[5].getBottom());
		// 8
		this.fontLayouts[7].layout(centerColoums, this.fontLayouts[7].getTop(),
				centerColoums + this.fontLayouts[7].getWidth(), this.fontLayouts[7].getBottom());
		// 7
		this.fontLayouts[6].layout(leftColoums, this.fontLayouts[6].getTop(),
				leftColoums + this.fontLayouts[6].getWidth(), this.fontLayouts[6].getBottom());
		// 9
		this.fontLayouts[8].layout(rightColoums, this.fontLayouts[8].getTop(),
				rightColoums + this.fontLayouts[8].getWidth(), this.fontLayouts[8].getBottom());
		// 11
		this.fontLayouts[10].layout(centerColoums, this.fontLayouts[10].getTop(),
				centerColoums + this.fontLayouts[10].getWidth(), this.fontLayouts[10].getBottom());
		// 10
		this.fontLayouts[9].layout(leftColoums, this.fontLayouts[9].getTop(),
				leftColoums + this.fontLayouts[9].getWidth(), this.fontLayouts[9].getBottom());
		// 12
		this.fontLayouts[11].layout(rightColoums, this.fontLayouts[11].getTop(),
				rightColoums + this.fontLayouts[11].getWidth(), this.fontLayouts[11].getBottom());

	}

	/** 解锁的时候密码错误的时候回调 重复三次都是密码错误 */
	@Override
	public void onMatchError() {
		// Example: the first and second failures call listeners' onMatchError, the third and any
		// further ones call onRepeatedError; every failure shakes the pad.
		errorCount ++;
		if (errorCount < DEFAULT_MAX_COUNT_ERROR) {
			for (Iterator iterator = mGestureListenerList.iterator(); iterator.hasNext();) {
				CharGestureListener work = (CharGestureListener) iterator.next();
				if (work != null) {
					work.onMatchError();
				}
			}
		} else {
			onRepeatedError();
		}
		shakeIndex();
	}

	/** 解锁的时候密码正确的时候回调 */
	@Override
	public void onMatchSuccess() {
		for (Iterator iterator = mGestureListenerList.iterator(); iterator.hasNext();) {
			CharGestureListener work = (CharGestureListener) iterator.next();
			if (work != null) {
				work.onMatchSuccess();
			}
		}
		// The selection is cleared only after listeners have been told, so they can still read it
		// through getCurSelected.
		resetUnlock();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (isFirstMeasure) {
			isFirstMeasure = false;
		}

		// Returns when the size matches the last handled one; this stops the requestLayout at the
		// end from restarting the work on every pass.
		if (this.getMeasuredHeight() == this.measureHeight && this.getMeasuredWidth() == this.measureWidth) {
			return;
		}
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		// Half the screen width is used as the pad's centre x, whatever width this view itself
		// has.
		int width = wm.getDefaultDisplay().getWidth() / 2;
		FrameLayout frameLayout = (FrameLayout) this.findViewById(R.id.bd_l_num_layout1);
		int height = frameLayout.getMeasuredHeight();
		// Cell width is the first row's height plus 20 dp, for example a 200 px row at density 2
		// gives 100 dp + 20 dp = 120 dp = 240 px. The padding is height / 30, here 6 px.
		int currentWidth = dip2px(px2dip(height) + 20);

		int padding = height / 30;
		for (int i = 0; i < fontLayouts.length; i++) {
			fontLayouts[i].getLayoutParams().width = currentWidth;
			fontLayouts[i].setPadding(padding, padding, padding, padding);
		}

		// Worked example with a 1080 px screen and 240 px cells: centre x is 540, so the centre
		// column starts at 420, the left at 180 and the right at 660, the three cells touching
		// edge to edge.
		this.centerColoums = width - currentWidth / 2;
		this.leftColoums = width - currentWidth - currentWidth / 2;
		this.rightColoums = width + currentWidth / 2;
		this.measureHeight = getMeasuredHeight();
		this.measureWidth = getMeasuredWidth();
		// Shape widths set before the first measure were only stored, so they are applied now that
		// cell heights are known.
		if (this.shapewide != -1) {
			this.setShapeWidth(shapewide);
		}
		this.requestLayout();
	}

	/** 出场动画的回调 process 1 - 0 */
	@Override
	public void onOutAnimating(float process) {
		for (Iterator iterator = mGestureListenerList.iterator(); iterator.hasNext();) {
			CharGestureListener work = (CharGestureListener) iterator.next();
			if (work != null) {
				work.onOutAnimating(process);
			}
		}
	}

	/** 出场动画结束的回调 */
	@SuppressLint("NewApi")
	@Override
	public void onOutAnimationEnd() {
		for (Iterator iterator = mGestureListenerList.iterator(); iterator.hasNext();) {
			CharGestureListener work = (CharGestureListener) iterator.next();
			if (work != null) {
				work.onOutAnimationEnd();
			}
		}
		// Rows are made visible again and their slide offsets reset to zero, so the pad is back in
		// place for the next use.
		showViews();
		for (int i = 0; i < horizentalLayouts.length; i++) {
			ViewHelper.setTranslationX(horizentalLayouts[i], 0);
		}
		canBeDrawing = true;
	}

	@Override
	public void onPreviewFinish() {
		for (Iterator iterator = mGestureListenerList.iterator(); iterator.hasNext();) {
			CharGestureListener work = (CharGestureListener) iterator.next();
			if (work != null) {
				work.onPreviewFinish();
			}
		}
	}

	/** 解锁的时候密码连续错误三次以上的时候回调 */
	@Override
	public void onRepeatedError() {
		for (Iterator iterator = mGestureListenerList.iterator(); iterator.hasNext();) {
			CharGestureListener work = (CharGestureListener) iterator.next();
			if (work != null) {
				work.onRepeatedError();
			}
		}
	}

	/** 创建密码的时候超出了最大的选择范围的时候回调 */
	@Override
	public void onTooLength(int max) {
		for (Iterator iterator = mGestureListenerList.iterator(); iterator.hasNext();) {
			CharGestureListener work = (CharGestureListener) iterator.next();
			if (work != null) {
				work.onTooLength(max);
			}
		}
	}

	/**
	 * 创建密码的时候密码长度过短的时候回调
	 */
	@Override
	public void onTooShort() {
		for (Iterator iterator = mGestureListenerList.iterator(); iterator.hasNext();) {
			CharGestureListener work = (CharGestureListener) iterator.next();
			if (work != null) {
				work.onTooShort();
			}
		}
	}

	/**
	 * 按钮的点击时间，显示点击动画和画线等等<br>
	 * 判断手势是不是起作用，是的话将点击的点和线显示
	 **/
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Raw screen coordinates are needed because getSelectPoint compares them with
		// getLocationOnScreen; the centre-rect test below uses view-local coordinates instead.
		float x = event.getRawX();
		float y = event.getRawY();
		disallowInterceptTouchEvent(event.getAction());
		// While drawing is disabled, touches only feed checkPointDisable through checkPoint, and
		// the default handling still decides the return value.
		if (!canBeDrawing) {
			// 如果是移动场景下，不能点击，只是在上面滑动的时候处理操作
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				checkPoint(x, y);
				break;
			case MotionEvent.ACTION_MOVE:
				checkPoint(x, y);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				handleTouchUpDisable();
				isPressing = false;
				break;
			}
			return super.onTouchEvent(event);
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Returning false on down refuses the whole gesture, so no move or up events for it
			// arrive here.
			if (!isDownInCenterRect(event.getX(), event.getY())) {
				return false;
			}
			checkPoint(x, y);

			// 按下时确保数字行可见
			ensureViewVisible();
			break;
		case MotionEvent.ACTION_MOVE:
			checkPoint(x, y);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The outcome is decided on lift or cancel only, never while the finger is still
			// moving.
			matchPassword();
			isPressing = false;
			break;
		}
		return true;
	}

	/**
	 * 预览用户用户选择的密码并在完成后发出onPreviewFinish消息
	 * 
	 * @param isClear
	 *            预览结束后是否重置
	 */
	public void previewCurSelected(boolean isClear) {
		// Replays the selection of the current mode and step at 250 ms per cell; an empty
		// selection plays nothing.
		String password = getCurSelected();
		if (password != null && !"".equals(password)) {
			previewPassword(password, 250, isClear);
		}
	}

	/** 预览记录点 */
	public void previewMonitor() {
		this.monitorLayout.preview();
	}

	/** 预览密码并在播放完后发出onPreviewFinish消息 */
	public void previewPassword() {
		// Replays the stored password and clears afterwards; does nothing when no password is set.
		if (password != null && !"".equals(password)) {
			previewPassword(password, 250, true);
		}
	}

	/**
	 * 预览密码并在播放完后发出onPreviewFinish消息
	 * 
	 * @param pMspassword
	 * @param time
	 * @param isClear
	 */
	public void previewPassword(String pMspassword, long time, final boolean isClear) {
		try {
			// 调用reset将之前的背景重置成为原来的颜色
			this.resetBg();
			// 屏蔽点击事件
			this.canBeDrawing = false;

			// 预览的时候动画是关掉的，但是如果用户只是看看，还是有动画的
			final boolean enableAnimTemp = this.enableAnim;
			// 设置许允动画
			this.enableAnim = true;
			// The sequence must hold integer cell indices separated by commas; a non-integer entry
			// throws inside parseInt and is caught below.
			String[] passwords = pMspassword.split(",");
			for (int i = 0; i < passwords.length; i++) {
				final int index = Integer.parseInt(passwords[i]);
				// Each step scales the cell from half size to full size about its centre over 800
				// ms, holding the end state.
				final Animation secondAnim = new ScaleAnimation(0.5f, 1, 0.5f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
						0.5f);
				secondAnim.setInterpolator(new OvershootInterpolator(2f));
				secondAnim.setDuration(800);
				secondAnim.setFillAfter(true);
				secondAnim.setRepeatMode(Animation.REVERSE);
				secondAnim.setRepeatCount(0);
				secondAnim.setInterpolator(new OvershootInterpolator(2f));
				// Only the final step carries the listener: it ends the create step or the
				// preview, re-enables drawing and restores enableAnim.
				if (i == passwords.length - 1) {
					secondAnim.setAnimationListener(new CreateAnimationListener(this, !isClear, enableAnimTemp));
				}
				// Steps are spaced by time: for "0,4,8" at 250 ms, cells 0, 4 and 8 fire at 0, 250
				// and 500 ms.
				Handler handler = new Handler();
				Runnable run = new Runnable() {
					@Override
					public void run() {
						// Clicking the text view is part of each step; the scale animation follows
						// only while enableAnim is true, which was forced above for the duration
						// of the preview.
						fonts[index].performClick();
						if (enableAnim) {
							// 启动放大缩小动画
							fontLayouts[index].startAnimation(secondAnim);
						}
					}
				};
				handler.postDelayed(run, i * time);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 预览密码并在播放完后发出onPreviewFinish消息
	 */
	public void previewPassword(boolean isclear) {
		if (password != null && !"".equals(password)) {
			previewPassword(password, 250, isclear);
		}
	}

	/** 随机使用小动画 */
	public void randomAanim() {
		// Ignored while drawing is disabled, for example during another preview, so two random
		// previews never overlap.
		if (!canBeDrawing) {
			return;
		}
		isRequestRandomAnim = true;
		boolean selected = false;
		// Up to ten draws look for an index different from the last one played; the very first
		// call accepts any draw. If all ten repeat the last index, index 0 is used.
		for (int i = 0; i < 10; i++) {
			int anim = new Random().nextInt(7);
			if (previewRandomAnim == -1) {
				previewRandomAnim = anim;
				selected = true;
				break;
			} else if (anim != previewRandomAnim) {
				previewRandomAnim = anim;
				selected = true;
				break;
			}
		}
		// 十次都与上一次相同时使用第一个动画
		if (!selected) {
			previewRandomAnim = 0;
		}
		// Random previews step every 80 ms and are not cleared afterwards.
		previewPassword(defaultRandomAnim[previewRandomAnim], 80, false);
	}

	/**
	 * 移除某个图标
	 * 
	 * @param index
	 *            移除某个图标
	 */
	@SuppressLint("NewApi")
	public void removeIcon(int index) {
		// Only DIY icons can be removed: the slot loses its background and path, gets the add
		// icon, and is no longer counted in diyIcons.
		if (index >= 0 && index < LENGTH_COUNT && this.type == CharType.TYPE_CHAR_ICON_DIY) {
			final int currentapiVersion = Build.VERSION.SDK_INT;
			if (currentapiVersion >= Build.VERSION_CODES.JELLY_BEAN) {
				fontBg[index].setBackground(null);
			} else {
				fontBg[index].setBackgroundDrawable(null);
			}
			resetBgIcon(index);
			diyIconPaths[index] = null;
			diyIcons[index] = false;
		}

	}

	/** 重置错误次数 */
	public void reset() {
		errorCount = 0;
	}

	/** 回复背景 */
	public void resetBg() {
		// Restores the unpressed look for the current type and empties the line chain: normal
		// bitmaps for TYPE_ICON, shapeColor tint for characters and numbers, and the normal
		// background for TYPE_CHAR_ICON cells with text, once a pressed background exists.
		if (this.type == CharType.TYPE_ICON && iconBgs != null) {
			for (int i = 0; i < iconBgs.length; i++) {
				if (iconBgs[i][0] != null) {
					fontBg[i].setImageBitmap(iconBgs[i][0]);
				}
			}
		}
		
		for (int i = 0; i < lined.length; i++) {
			lined[i] = -1;
		}
		
		if (this.type == CharType.TYPE_CHARACTOR || this.type == CharType.TYPE_NUMBER) {
			for (int i = 0; i < fontBg.length; i++) {
				fontBg[i].setColorFilter(shapeColor);
			}
		}
		
		if (this.type == CharType.TYPE_CHAR_ICON) {
			for (int i = 0; i < fontBg.length; i++) {
				if (charIconBgs != null && charIconBgs[1] != null && !(getFontText(i) + "").equals("")) {
					fontBg[i].setImageDrawable(charIconBgs[0]);
				}
			}
		}
		invalidate();
	}

	/**
	 * 重置createStep=1和2的情况下的数据。设置为创建模式的时候默认为第一步创建。
	 * 
	 * @param createStepnum
	 */
	public void resetCreateStep(int createStepnum) {
		resetCreateStep(createStepnum, true);
	}

	/**
	 * 重置createStep=1和2的情况下的数据。设置为创建模式的时候默认为第一步创建。
	 */
	public void resetCreateStep(int createStepnum, boolean iscanclick) {
		// Ignored while drawing is disabled. Both step arrays must already exist, which
		// setMode(MODE_CREATE) ensures.
		if (!canBeDrawing) {
			return;
		}
		// 重置第一步
		if (createStepnum == CREATE_STEP_ONE) {
			// Starting over from step one discards both steps and clears the monitor.
			for (int i = 0; i < 12; i++) {
				createSelectionsOne[i] = -1;
				createSelectionsTwo[i] = -1;
			}
			createSelectNumOne = createSelectNumTwo = 0;
			createStep = CREATE_STEP_ONE;
			// 重置记录点
			this.monitorLayout.clear();
		} else if (createStepnum == CREATE_STEP_TWO) {
			// 重置第二步
			for (int i = 0; i < 12; i++) {
				// Going to step two keeps the step-one path and only clears the second attempt;
				// the monitor is set hollow to the step-one count.
				createSelectionsTwo[i] = -1;
			}
			createSelectNumTwo = 0;
			createStep = CREATE_STEP_TWO;
			// 设置中空
			this.monitorLayout.setHollow(this.createSelectNumOne);
		}

		// With false, the pressed look and line chain stay on screen, which lets a path remain
		// visible while the step data is reset.
		if (iscanclick) {
			resetBg();
		}
	}

	public void resetInAnimationStatus() {
		inAnimationListener.resetAnimating();
	}

	/** 回复解锁密码的状态 */
	public void resetUnlock() {
		resetUnlock(true);
	}

	public void resetUnlock(boolean iscanclick) {
		// Clears the unlock path, optionally restores the look, and sets the monitor hollow to the
		// number of comma-separated entries in the password, for example 3 for "0,4,8".
		for (int i = 0; i < selections.length; i++) {
			selections[i] = -1;
		}
		curSelectNum = 0;

		if (iscanclick) {
			resetBg();
		}
		// 设置中空
		this.monitorLayout.setHollow(this.password.split(",").length);
	}

	public void setCenterDrawable(Drawable background) {
		this.centImageView.setImageDrawable(background);
	}

	/**
	 * 设置字符的背景
	 * 
	 * @param iconBgNormal
	 *            正常状态的背景
	 * @param selectedIcons
	 *            按下状态的背景
	 */
	public void setCharIconBg(String iconBgNormal, String selectedIcons) {
		Log.e("PwdCharCenterView", "setCharIconBg normal = " + iconBgNormal + "pressed = " + selectedIcons);
		// ImageLoader may return a cached drawable at once, may answer later through the callback,
		// or both; each path stores the drawable, and only the normal one is applied to cells
		// right away.
		Drawable normalDrawable = ImageLoader.getInstance().loadDrawable(iconBgNormal, new ImageLoader.DrawableCallBack() {
			@Override
			public void onResponse(Drawable drawable) {
				setIconBg(drawable);
				charIconBgs[0] = drawable;
			}
		});
		if (normalDrawable != null) {
			setIconBg(normalDrawable);
			charIconBgs[0] = normalDrawable;
		}
		
		Drawable pressedDrawable = ImageLoader.getInstance().loadDrawable(selectedIcons, new ImageLoader.DrawableCallBack() {
			@Override
			public void onResponse(Drawable drawable) {
				charIconBgs[1] = drawable;
			}
		});
		if (pressedDrawable != null) {
			charIconBgs[1] = pressedDrawable;
		}
	}
	
	/** 重置到创建密码的第二步 */
	public void setCreateStepTwo() {
		resetCreateStep(CREATE_STEP_TWO);
		
	}

	/**
	 * A null argument or no arguments gives an empty set; otherwise the given array is kept as is
	 * and checked on every hit test.
	 */
	public void setDisablePoint(int... disablePoints) {
		if (disablePoints == null){
			mDisablePoints = new int[0];
		} else {
			this.mDisablePoints = disablePoints;
		}
	}

	/**
	 * 设置是否可以点击
	 * 
	 * @param isenable
	 */
	public void setEnable(boolean isenable) {
		// In DIY create mode, disabling drawing turns the pad into an icon picker: overlays catch
		// taps, and empty slots show the add icon. Enabling removes the overlays and blanks the
		// empty slots again.
		this.canBeDrawing = isenable;
		if (this.type == CharType.TYPE_CHAR_ICON_DIY && mode == MODE_CREATE) {
			if (!isenable) {
				addTouchViews();
				for (int i = 0; i < diyIcons.length; i++) {
					if (!diyIcons[i]) {
						resetBgIcon(i);
					}
				}
			} else {
				removeTouchViews();
				for (int i = 0; i < diyIcons.length; i++) {
					if (!diyIcons[i]) {
						fontBg[i].setImageDrawable(null);
					}
				}
			}
		}
	}

	/**
	 * 设置是否允许动画
	 * 
	 * @param enableAnim
	 */
	public void setEnableAnim(boolean enableAnim) {
		this.enableAnim = enableAnim;
	}

	/**
	 * 设置是否允许画线
	 * 
	 * @param enableLine
	 */
	public void setEnableLine(boolean enableLine) {
		this.enableLine = enableLine;
	}

	/**
	 * 是否允许效果
	 * 
	 * @param enable
	 */
	public void setEnableLineAndAnim(boolean enable) {
		this.enableAnim = enable;
		this.enableLine = enable;
	}

	/**
	 * 设置按钮各个点击的时候调用 用户自定义CharType.TYPE_CHAR_ICON_DIY的时候
	 * 
	 * @param fontBgClickListener
	 */
	public void setFontBgClickListener(OnFontBgClickListener fontBgClickListener) {
		this.onFontBgClickListener = fontBgClickListener;
	}

	/**
	 * set Font's color
	 * 
	 * @param fontColor
	 */
	public void setFontColor(int fontColor) {
		// Applied to all twelve cells at once, and the value is stored for getFontColor.
		for (int i = 0; i < this.fonts.length; i++) {
			this.fonts[i].setTextColor(fontColor);
		}
		this.fontColor = fontColor;
	}

	/**
	 * set font's size
	 * 
	 * @param size
	 *            相对默认字体大小的比例，超过1.5时按1处理
	 */
	public void setFontSize(float size) {
		// Sizes of zero or below are ignored, and sizes above 1.5 are reset to 1, not 1.5: with a
		// 40 px default, 1.2 gives 48 px and 2.0 gives 40 px.
		if (size <= 0){
			return;
		}
		
		if (size > 1.5) {
			size = 1;
		}
		Log.e(PwdCharCenterView.class.getSimpleName(), "setFontSize size = " + size);
		for (int i = 0; i < this.fonts.length; i++) {
			this.fonts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize * size);
		}
	}

	/**
	 * set fonts text
	 * 
	 * @param index
	 * @param text
	 */
	public void setFontText(int index, CharSequence text) {
		// Null text and out-of-range indices are ignored. For characters and numbers, blank text
		// shows the none.png asset and ends there; otherwise the current shape asset, if one is
		// set, is loaded and tinted with shapeColor. For TYPE_CHAR_ICON only blank text changes
		// the image.
		if (index >= 0 && index < this.fonts.length && text != null) {
			this.fonts[index].setText(text);
			if (this.type == CharType.TYPE_CHARACTOR || this.type == CharType.TYPE_NUMBER) {
				if (index < fontBg.length) {
					if (text.toString().trim().equals("")) {
						fontBg[index].setImageDrawable(AssetsUtil.getDrawableFromAssetsFile(context, "char/defaultShape/none.png"));
						return;
					}
					if (!"".equals(this.shapeResId)) {
						// 只加载已经有的图形
						fontBg[index].setImageDrawable(AssetsUtil.getDrawableFromAssetsFile(context, this.shapeResId));
						fontBg[index].setColorFilter(this.shapeColor);
					}
				}
			} else if (this.type == CharType.TYPE_CHAR_ICON){
				
				if (index < fontBg.length) {
					if (text.toString().trim().equals("")) {
						fontBg[index].setImageDrawable(AssetsUtil.getDrawableFromAssetsFile(context, "char/defaultShape/none.png"));
					}
				}
			}
		}
	}

	/**
	 * set Font's text by char[]
	 * 
	 * @param str
	 */
	public void setFontTexts(CharSequence[] str) {
		if (str == null || str.length == 0) {
			return;
		}
		// Extra entries past twelve are ignored; a shorter array leaves the remaining cells
		// unchanged.
		final int size = str.length > LENGTH_COUNT ? LENGTH_COUNT : str.length;
		for (int i = 0; i < size; i++) {
			setFontText(i, str[i]);
		}
	}

	/** set font's type */
	public void setFontType(String ttf) {
		Typeface typeface;
		// A font file that cannot be loaded leaves the current typeface in place, unlike
		// setFontTypeface, which lets the exception reach the caller.
		try {
			typeface = Typeface.createFromFile(ttf);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		for (int i = 0; i < this.fonts.length; i++) {
			this.fonts[i].setTypeface(typeface);
		}
	}

	public void setFontTypeface(String path) {
		Typeface mtypeface = Typeface.createFromFile(path);
		for (int i = 0; i < this.fonts.length; i++) {
			this.fonts[i].setTypeface(mtypeface);
		}
	}

	@SuppressLint("NewApi")
	public void setIconBg(Drawable drawable) {
		// Cells with blank text keep their image, so empty slots do not get the background.
		for (int i = 0; i < fontBg.length; i++) {
			String fontText = "" + getFontText(i);
			if (!fontText.trim().equals("")) {
				fontBg[i].setImageDrawable(drawable);
				fontBg[i].requestLayout();
				fontBg[i].invalidate();
			}
		}
	}

	/**
	 * 设置是否需要有数字进场动画
	 * 
	 * @param enable
	 */
	public void setInAnimEnable(boolean enable) {
		// Disabling in-animations makes all rows visible, so rows hidden by initInAnimation are
		// not left invisible with nothing to reveal them.
		if (isInAnimationEnable != enable){
			if (!enable) {
				for (int i = 0; i < horizentalLayouts.length; i++) {
					horizentalLayouts[i].setVisibility(View.VISIBLE);
				}
			}
		}
		isInAnimationEnable = enable;
	}
	
	/**
	 * When true, touch-downs outside the horizontal span of the three columns are refused; see
	 * isDownInCenterRect.
	 */
	public void setIsOnlyTouchDownInCenter(boolean enable){
		mIsOnlyTouchDownInCenter = enable;
	}

	/**
	 * set line's color
	 * 
	 * @param lineColor
	 */
	public void setLineColor(int lineColor) {
		// In DIY create mode, the backgrounds of slots holding user images are tinted with the
		// line color too.
		this.lineColor = lineColor;
		this.linePaint.setColor(this.lineColor);
		invalidate();
		if (this.type == CharType.TYPE_CHAR_ICON_DIY) {
			for (int i = 0; i < this.fontBg.length; i++) {
				if (this.mode == MODE_CREATE) {
					if (diyIcons[i]) {
						Drawable drawable = fontBg[i].getBackground();
						if (drawable != null) {
							drawable.setColorFilter(lineColor, PorterDuff.Mode.SRC_ATOP);
						}
					}
				}
			}
		}
	}

	/**
	 * 设置当前模式，正常， 创建密码，解锁
	 */
	public void setMode(int startmode) {
		// Only MODE_CREATE and MODE_UNLOCK change anything; MODE_NORMAL leaves the current mode as
		// it is. Create mode allocates fresh step arrays before resetting, because resetCreateStep
		// writes into them.
		if (startmode == MODE_CREATE) {
			// 模式为创建的模式
			this.mode = MODE_CREATE;
			// 设置为可点击
			setTextClickable(true);
			this.createSelectionsOne = new int[12];
			this.createSelectionsTwo = new int[12];
			resetCreateStep(CREATE_STEP_ONE);
			
		} else if (startmode == MODE_UNLOCK) {
			// 设置该模式为解锁模式
			this.mode = MODE_UNLOCK;
			resetUnlock();
		}
	}

	public void setMonitorColor(int monitorColor) {
		this.monitorLayout.setColor(monitorColor);
	}

	/** set Monitor Num */
	public void setMonitorNum(int num) {
		this.monitorLayout.setNum(num);
	}

	/** 设置选中的数字后面的背景的大小 */
	public void setMonitorRadius(int radius) {
		this.monitorLayout.setRadius(radius);
	}

	/**
	 * 设置按钮消失的时候是否带上动画，有的时候在切换页面的时候不需要按钮动画消失时带上动画，此时可以在消失的时候调用此方法
	 * 
	 * @param isOut
	 *            true_带动画 false_不带动画
	 */
	public void setOutAnimEnable(boolean isOut) {
		// When false, startOutAnimation does nothing at all, so neither onOutAnimating nor
		// onOutAnimationEnd is sent.
		this.isOutAnimationEnable = isOut;
	}

	public void setPassword(String mPassword) {
		// A null password is ignored; a new one clears any partial unlock path and sizes the
		// monitor to its length.
		if (mPassword != null) {
			this.password = mPassword;
			resetUnlock();
		}
	}

	/** 设置形状 */
	public void setShape(String resPath) {
		// Loads the same shape path into all twelve cells, each load running on its own.
		for (int i = 0; i < fontBg.length; i++) {
			setShape(resPath, i);
		}
	}

	public void setShape(final String shapePath, final int index) {
		// In DIY type, the slot is marked as a user icon and its path recorded before the image
		// has loaded, so getIconPaths reports it at once.
		if (this.type == CharType.TYPE_CHAR_ICON_DIY) {
			diyIcons[index] = true;
			diyIconPaths[index] = shapePath;
			final PwdCharResResolver.DrawableLoadHandler loadHandler = new PwdCharResResolver.DrawableLoadHandler() {
				@Override
				public void onDrawableLoad(Drawable drawable) {
					if (drawable == null) {
						return;
					}
					// 创建完成，之后需要将之前的图形做居中圆角处理
					if (PwdCharCenterView.this.type == CharType.TYPE_CHAR_ICON_DIY && mode == MODE_CREATE) {
						try {
							BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
							Bitmap bitmap = bitmapDrawable.getBitmap();
							float spacing = DisplayUtils.dip2px(context, 4.0F);
							bitmap = BitmapUtil.getRoundedCornerBitmap(bitmap, spacing);
							drawable = new BitmapDrawable(getResources(), bitmap);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					if (type == CharType.TYPE_CHAR_ICON_DIY && mode == MODE_CREATE) {
						drawable.setColorFilter(lineColor, PorterDuff.Mode.SRC_ATOP);
					}
					fontBg[index].setImageDrawable(drawable);
				}
			};
			// The file is decoded on a worker thread, and post hands the result back to this
			// view's UI thread, since views may only be changed there.
			ThreadUtil.execute(new Runnable() {
				@Override
				public void run() {
					// 在子线程中读取图片，读取完成后回到主线程设置
					final Drawable drawable = Drawable.createFromPath(shapePath);
					post(new Runnable() {
						@Override
						public void run() {
							loadHandler.onDrawableLoad(drawable);
						}
					});
				}
			});
		} else {
			// Other types load through PwdCharResResolver, which calls the handler with the
			// drawable.
			PwdCharResResolver.DrawableLoadHandler loadHandler = new PwdCharResResolver.DrawableLoadHandler() {
				@Override
				public void onDrawableLoad(Drawable drawable) {
					fontBg[index].setImageDrawable(drawable);
				}
			};
			PwdCharResResolver.loadDrawable(shapePath, loadHandler);
		}
	}

	/**
	 * 设置数字盘的透明度 0~255
	 * 
	 * @param alpha
	 */
	@SuppressLint("NewApi")
	public void setShapeAlpha(final int alpha) {
		// Alpha ranges from 0 to 255; it applies to each cell's image and background and to the
		// line paint, and is stored for setType and getElementInfos. ImageView.setImageAlpha
		// exists only from API 16, hence the older setAlpha fallback.
		this.shapeAlpha = alpha;
		for (int i = 0; i < fontBg.length; i++) {
			final int currentapiVersion = Build.VERSION.SDK_INT;
			if (currentapiVersion >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
				fontBg[i].setImageAlpha(alpha);
			} else {
				fontBg[i].setAlpha(alpha);
			}
			
			if (fontBg[i].getBackground() != null){
				fontBg[i].getBackground().setAlpha(alpha);
			}
			linePaint.setAlpha(alpha);
			this.invalidate();
		}
	}

	public void setShapeAssets(String assets) {
		
		// Ignored for TYPE_CHAR_ICON. The path is stored so that setFontText can reuse it, and
		// each cell loads it on its own.
		if (this.type != CharType.TYPE_CHAR_ICON) {
			this.shapeResId = assets;
			for (int i = 0; i < this.fontBg.length; i++) {
				loadShapeDrawable(shapeResId, i);
			}
		}
	}

	/** 设置形状颜色 */
	public void setShapeColor(int shapeColor) {
		// Ignored for TYPE_CHAR_ICON. Only cells with text are tinted, and the line takes the same
		// color.
		if (this.type != CharType.TYPE_CHAR_ICON) {
			this.shapeColor = shapeColor;
			for (int i = 0; i < fontBg.length; i++) {
				// 设置之前判断当前是不是数字
				String fontText = "" + getFontText(i);
				if (!fontText.trim().equals("")) {
					fontBg[i].setColorFilter(shapeColor);
				}
			}
			this.setLineColor(shapeColor);
		}

	}

	/**
	 * 设置按下去的时候的颜色
	 * 
	 * @param shapePressColor
	 */
	public void setShapePressColor(int shapePressColor) {
		// Cells already in the current path are re-tinted at once, which only happens for
		// characters and numbers while animations are enabled.
		this.shapePressColor = shapePressColor;
		if (type == CharType.TYPE_CHARACTOR || type == CharType.TYPE_NUMBER) {
			if (enableAnim) {
				if (this.mode == MODE_CREATE) {
					if (this.createStep == CREATE_STEP_ONE) {
						for (int i = 0; i < createSelectNumOne; i++) {
							fontBg[createSelectionsOne[i]].setColorFilter(shapePressColor); 
						}
					} else if (this.createStep == CREATE_STEP_TWO) {
						for (int i = 0; i < createSelectNumTwo; i++) {
							fontBg[createSelectionsTwo[i]].setColorFilter(shapePressColor); 
						}
					}
				} else if (this.mode == MODE_UNLOCK) {
					for (int i = 0; i < curSelectNum; i++) {
						fontBg[selections[i]].setColorFilter(shapePressColor); 
					}
				}
			}
		}
		// Both this and setShapeColor set the line color, so the one called last decides it.
		this.setLineColor(shapePressColor);
	}
	
	/**
	 * 设置button的宽高比
	 * 
	 * @param width
	 */
	public void setShapeWidth(float width) {
		// The ratio is clamped to 0.2 to 1.0, for example 1.4 becomes 1.0 and 0.1 becomes 0.2.
		if (width < 0.2F) {
			width = 0.2F;
		} else if (width > 1.0F) {
			width = 1F;
		}
		this.shapewide = width;
		// Before the first measure, cell heights are unknown, so the value is only stored and
		// onMeasure applies it later.
		if (isFirstMeasure) {
			return;
		}
		
		for (int i = 0; i < fontBg.length; i++) {
			String fontText = "" + getFontText(i);
			// DIY slots are always resized, while other types resize only cells that have text.
			if (this.type.equals(CharType.TYPE_CHAR_ICON_DIY) || (!this.type.equals(CharType.TYPE_CHAR_ICON_DIY) && !fontText.trim().equals(""))) {
				FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) fontBg[0].getLayoutParams();
				// Image side = cell height × ratio − 3 dp: a 240 px cell at ratio 0.5 and density
				// 2 gives 120 − 6 = 114 px.
				lParams.width = (int)(fontLayouts[i].getMeasuredHeight() * width - DisplayUtils.dip2px(context, 3.0F)); 
				lParams.height = 
						(int)(fontLayouts[i].getMeasuredHeight()
							* (width) - DisplayUtils.dip2px(context, 3.0F));
				fontBg[i].setLayoutParams(lParams);
				requestLayout();
				invalidate();
				fontBg[i].invalidate();
			}
		}
	}
	
	/**
	 * 设置每个按钮上面的图片
	 * 
	 * @param bitmaps
	 *            字符串位图数组
	 * @param disableIndex
	 *            排除不需要赋值的index
	 */
	public void setShapes(ArrayList bitmaps, int... disableIndex) {
		// Null or empty lists change nothing. At most twelve bitmaps are used, each on one cell in
		// random order.
		if (bitmaps == null || bitmaps.size() == 0) {
			return;
		}

		// 先预算位图数量
		int length = bitmaps.size() > LENGTH_COUNT ? LENGTH_COUNT : bitmaps.size();
		// 随机下他们中的位置
		int random[] = new int[length];
		int curSelect = 0;
		// Up to 200 random draws collect distinct bitmap indices. For five bitmaps, the draws 3,
		// 3, 0, 4, 1, 2 give {3, 0, 4, 1}, and the fifth slot is left for the fill-in below.
		for (int i = 0; i < 200; i++) {
			if (curSelect >= length) {
				break;
			}
			int rondom = new Random().nextInt(bitmaps.size());
			if (curSelect != 0) {
				boolean isSelected = false;
				for (int j = 0; j < curSelect; j++) {
					if (random[j] == rondom) {
						isSelected = true;
						break;
					}
				}
				if (!isSelected) {
					random[curSelect++] = rondom;
				}
			} else {
				random[curSelect++] = rondom;
			}
		}
		
		// 补齐剩下的
		Log.e(PwdCharCenterView.class.getSimpleName(), "(curSelect != length - 1) = " + (curSelect != length - 1));
		// Any slots still free are filled with the lowest unused indices in order, continuing the
		// example above with 2; the fill stops as soon as the array is full.
		if (curSelect != length - 1) {
			for (int i = 0; i < bitmaps.size(); i++) {
				if (curSelect >= length) {
					break;
				}
				boolean isSelected = false;
				for (int j = 0; j < curSelect; j++) {
					if (random[j] == i) {
						isSelected = true;
						break;
					}
				}
				if (!isSelected) {
					random[curSelect++] = i;
				}
			}
		}

		// disableIndex lists cell positions, not bitmap indices; those cells keep whatever image
		// they had.
		for (int i = 0; i < length; i++) {
			boolean isLoad = false;
			if (disableIndex != null && disableIndex.length > 0) {
				for (int j = 0; j < disableIndex.length; j++) {
					if (i == disableIndex[j]) {
						isLoad = true;
						break;
					}
				}
			}
			if (!isLoad && bitmaps.get(random[i]) != null) {
				// 如果用户没有设置背景就给一个默认的背景
				if (fontBg[i].getBackground() == null) {
					// A cell with no background gets the round default asset, then 4 dp of padding
					// so the bitmap sits inside it.
					BitmapDrawable drawable = (BitmapDrawable) AssetsUtil.getDrawableFromAssetsFile(context, "char/defaultShape/yuanxing.png");
					Bitmap bitmap = drawable.getBitmap();
					final int currentapiVersion = Build.VERSION.SDK_INT;
					if (currentapiVersion >= Build.VERSION_CODES.JELLY_BEAN) {
						fontBg[i].setBackground(new BitmapDrawable(getResources(), bitmap));
					} else {
						fontBg[i].setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
					}
				}
				// 设置圆形背景后需要留一些边距
				fontBg[i].setPadding(DisplayUtils.dip2px(context, 4.0F), DisplayUtils.dip2px(context, 4.0F), DisplayUtils.dip2px(context, 4.0F), DisplayUtils.dip2px(context, 4.0F));
				// The corner radius is half the bitmap width, which rounds a square bitmap into a
				// circle.
				fontBg[i]
						.setImageBitmap(BitmapUtil.getRoundedCornerBitmap((Bitmap) bitmaps.get(random[i]), ((Bitmap) bitmaps.get(random[i]))
								.getWidth() / 2F));
				diyIcons[i] = true;
			}
		}
	}

	/**
	 * 设置是否可以点击
	 * 
	 * @param clickable
	 *            true or false
	 */
	public void setTextClickable(boolean clickable) {
		// Create mode turns clicks on; nothing shown here turns them off again.
		for (int i = 0; i < this.fonts.length; i++) {
			this.fonts[i].setClickable(clickable);
		}
	}

	/**
	 * set CharType
	 * 
	 * @param type
	 */
	@SuppressWarnings("deprecation")
	public void setType(CharType type) {
		Log.e("PwdCharCenterView", "settype type = " + type);
		this.type = type;
		// Character-icon cells show their own images untinted and fully opaque, and the line is
		// drawn fully opaque too.
		if (type == CharType.TYPE_CHAR_ICON) {
			for (int i = 0; i < fontBg.length; i++) {
				final int currentapiVersion = Build.VERSION.SDK_INT;
				if (currentapiVersion >= Build.VERSION_CODES.JELLY_BEAN) {
					fontBg[i].setImageAlpha(255);
				} else {
					fontBg[i].setAlpha(255);
				}
				fontBg[i].clearColorFilter();
			}
			// 设置线条的透明度为255
			linePaint.setAlpha(255);
			return;
		}
		// Characters and numbers reapply the stored shape alpha to cells and line.
		if (type == CharType.TYPE_CHARACTOR || type == CharType.TYPE_NUMBER) {
			for (int i = 0; i < fontBg.length; i++) {
				final int currentapiVersion = Build.VERSION.SDK_INT;
				if (currentapiVersion >= Build.VERSION_CODES.JELLY_BEAN) {
					fontBg[i].setImageAlpha(shapeAlpha);
				} else {
					fontBg[i].setAlpha(shapeAlpha);
				}
			}
			// 设置线条的透明度
			linePaint.setAlpha(shapeAlpha);
		} else if (this.type == CharType.TYPE_CHAR_ICON_DIY && mode == MODE_CREATE) {
			// In DIY create mode, every slot starts as an empty add icon with no text, and the
			// overlays take taps.
			for (int i = 0; i < fontBg.length; i++) {
				resetBgIcon(i);
				fonts[i].setText("");
			}
			addTouchViews();
		} 
	}

	/**
	 * set CharType
	 * 
	 * @param type
	 * @param mShapeResid
	 *            资源索引
	 * @param isEditStatus
	 */
	public void setType(final CharType type, String mShapeResid, boolean isEditStatus) {
		Log.e("PwdCharCenterView", "settype ==== type = " + type);
		this.type = type;
		// The resolver is looked up for the given resource id and serves the icon bitmaps, colors
		// and centre image used below.
		PwdCharResResolver resolver = PwdCharResResolver.getInstance(mShapeResid);
		// The icon type shows no text; the handler stores the bitmap pairs that resetBg and
		// showAnimation switch between, slot 0 normal and slot 1 pressed.
		if (type == CharType.TYPE_ICON) {
			for (int i = 0; i < fonts.length; i++) {
				fonts[i].setText("");
			}
			this.type = CharType.TYPE_ICON;
			PwdCharResResolver.PointBgHandler handler = new PwdCharResResolver.PointBgHandler() {
				@Override
				public void onHandle(Bitmap[][] bitmaps) {
					if (bitmaps != null) {
						iconBgs = bitmaps;
						for (int i = 0; i < bitmaps.length; i++) {
							fontBg[i].setImageBitmap(bitmaps[i][0]);
						}
					}
				}
			};
			resolver.getPointBgs(handler);
			// The monitor and line colors come straight from the resolver, while the bitmaps and
			// centre image arrive through handlers.
			this.monitorLayout.setColor(resolver.getPointColor());
			this.setLineColor(resolver.getLineColor());
			PwdCharResResolver.CenterBgHandler centerBgHandler = new PwdCharResResolver.CenterBgHandler() {
				@Override
				public void onHandle(Drawable drawable) {
					if (drawable != null) {
						centImageView.setImageDrawable(drawable);
					}
				}
			};
			resolver.getCenterBg(centerBgHandler);
		} else if (type == CharType.TYPE_CHAR_ICON_DIY) {
			this.isEditStatus = isEditStatus;
			// 创建模式且不是编辑状态时显示添加图标
			if (mode == MODE_CREATE && !isEditStatus) {
				// A new DIY pad in create mode shows empty add slots instead of loading saved
				// icons.
				for (int i = 0; i < fontBg.length; i++) {
					resetBgIcon(i);
					fonts[i].setText("");
				}
				addTouchViews();
			} else {
				// Saved DIY icons load into matching cells; null entries mark the slot as empty
				// and remove its background.
				PwdCharResResolver.DiyHandler handler = new PwdCharResResolver.DiyHandler() {
					@SuppressWarnings("deprecation")
					@SuppressLint("NewApi")
					@Override
					public void onHandle(Drawable[] drawables) {
						if (drawables == null) {
							return;
						}
						for (int i = 0; i < drawables.length && i < fontBg.length; i++) {
							if (drawables[i] == null) {
								diyIcons[i] = false;
								final int currentapiVersion = Build.VERSION.SDK_INT;
								if (currentapiVersion >= Build.VERSION_CODES.JELLY_BEAN) {
									fontBg[i].setBackground(null);
								} else {
									fontBg[i].setBackgroundDrawable(null);
								}
								continue;
							}
							diyIcons[i] = true;
							fontBg[i].setImageDrawable(drawables[i]);
						}
					}
				};
				resolver.getPointIcons(handler);
			}
		} else {
			// Any other type drops cell backgrounds left from an icon type.
			for (int i = 0; i < fontBg.length; i++) {
				final int currentapiVersion = Build.VERSION.SDK_INT;
				if (currentapiVersion >= Build.VERSION_CODES.JELLY_BEAN) {
					fontBg[i].setBackground(null);
				} else {
					fontBg[i].setBackgroundDrawable(null);
				}
			}
		}
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		Log.e(PwdCharCenterView.class.getSimpleName(), "setVisibility");
	}

	/** 开始数字进场动画 */
	public void startInAnimation() {
		// The monitor is shown even when the row animation is skipped.
		monitorLayout.setVisibility(View.VISIBLE);
		boolean isAnimating = inAnimationListener.isAnimating();
		Log.e("PwdCharCenterView", "startInAnimation isAnimating = " + isAnimating + " isVisible = " + (horizentalLayouts[0].getVisibility() == View.VISIBLE) +
				"  isInAnimationEnable = " + isInAnimationEnable);
		// Refuses to restart while a run is marked active or when in-animations are off.
		if (!isInAnimationEnable || isAnimating) {
			return;
		}
		showViews();
		inAnimationListener.setAnimatingStatus();
		for (int i = 0; i < horizentalLayouts.length; i++) {
			if (inAnimations[i] == null) {
				// Each row slides in over 1000 ms, starting 150 ms after the previous row (0, 150,
				// 300 and 450 ms) with a slight overshoot. The animations are built once and
				// reused.
				final Animation inAnimation = AnimationUtils.loadAnimation(context, R.anim.bd_l_anim_right_in);
				inAnimation.setDuration(1000);
				inAnimation.setFillAfter(false);
				inAnimation.setStartOffset(i * 150);
				inAnimation.setInterpolator(new OvershootInterpolator(1.2f));
				inAnimation.setAnimationListener(inAnimationListener);
				inAnimations[i] = inAnimation;
			}
			horizentalLayouts[i].startAnimation(inAnimations[i]);
		}
		Log.e("PwdCharCenterView", "startInAnimation finish");
	}

	public void startLineColorPreview() {
		// Chains all twelve cells in index order so onDraw shows a full path in the current line
		// color; stopLineColorPreview empties the chain again.
		for (int i = 0; i < 12; i++) {
			lined[i] = i;
		}
		this.invalidate();
	}

	/** 开始出场动画 */
	public void startOutAnimation() {
		// Drawing is disabled at the start and only restored by onOutAnimationEnd.
		if (isOutAnimationEnable) {
			canBeDrawing = false;
			final int horiLength = horizentalLayouts.length;
			if (horiLength == 0) {
				return;
			}
			// 每一行比上一行延迟50ms，每一行的动画时长为300ms
			final int totalTime = (horizentalLayouts.length - 1) * 50 + 300;
			// Total time is (rows − 1) × 50 + 300 ms, 450 ms for four rows; the animated value
			// runs from 0 to that total in milliseconds.
			ValueAnimator bottomAnim = ObjectAnimator.ofFloat(0.f, totalTime);

			// 总共的时长
			bottomAnim.setDuration(totalTime);
			bottomAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float time = (Float) animation.getAnimatedValue();
					for (int i = 0; i < horiLength; i++) {
						// Each row slides for 300 ms, starting 50 ms after the row above. At t =
						// 200 ms, rows 0 to 3 are 0.67, 0.5, 0.33 and 0.17 of the way across, each
						// moved by that fraction of the view width.
						float progress = (time - i * 50) / 300f;
						if (progress < 0) {
							progress = 0;
						} else if (progress > 1) {
							progress = 1;
						}
						ViewHelper.setTranslationX(horizentalLayouts[i], progress * getWidth());
					}
					// Listeners receive the remaining fraction, from 1 down to 0: 1 − 200/450 ≈
					// 0.56 at 200 ms.
					onOutAnimating(1 - time / totalTime);
				}
			});
			bottomAnim.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					onOutAnimationEnd();
				}
			});
			bottomAnim.start();
		}
	}

	public void stopLineColorPreview() {
		for (int i = 0; i < 12; i++) {
			lined[i] = -1;
		}
		this.invalidate();
	}

	/**
	 * Overlays are created once per slot and added only when detached, so repeated calls do not
	 * stack views. Each one routes clicks to an MItemClickListener for its index.
	 */
	private void addTouchViews() {
		if (diyTouchViews == null){
			diyTouchViews = new View[12];
		}
		for (int i = 0; i < fontLayouts.length; i++) {
			if (diyTouchViews[i] == null){
				diyTouchViews[i] = new View(context);
				MItemClickListener listener = new MItemClickListener(i);
				diyTouchViews[i].setOnClickListener(listener);
			}
			if (diyTouchViews[i].getParent() == null){
				try {
					fontLayouts[i].addView(diyTouchViews[i]);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Returning false leaves touch handling to the view's default, which dispatches the
			// click listener.
			diyTouchViews[i].setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return false;
				}
			});
		}
	}

	/**
	 * The same hit test feeds either real selection or the disabled-touch record, chosen by
	 * canBeDrawing.
	 */
	private void checkPoint(float x, float y) {
		int point = getSelectPoint(x, y);
		if (isCanbeDrawing()) {
			checkPointEnable(point);
		} else {
			checkPointDisable(point);
		}
	}

	private void checkPointDisable(int point) {
		// Records only in create step one, and only while the record still has a free slot.
		if (disableSelected[11] == -1 && mode == MODE_CREATE && createStep == CREATE_STEP_ONE) {
			boolean needRecord = false;
			if (isPressing) {
				if (point == -1) {
					needRecord = false;
					isPressing = false;
				} else {
					for (int i = 0; i < disableSelected.length; i++) {
						if (disableSelected[i] == -1) {
							// A point is recorded unless it equals the last recorded one, so
							// dragging across one cell records it once.
							if (i == 0 || disableSelected[i - 1] != point) {
								needRecord = true;
							}
							break;
						}
					}
				}
			} else {
				if (point != -1) {
					needRecord = true;
					isPressing = true;
				}
			}
			if (needRecord) {
				int num = -1;
				for (int i = 0; i < disableSelected.length; i++) {
					if (disableSelected[i] == -1) {
						disableSelected[i] = point;
						num = i + 1;
						break;
					}
				}
				// Once two or more points are recorded, each new point fires onFirstDisableTouch.
				if (num >= 2) {
					onFirstDisableTouch();
				}
			}
		}
	}

	private void checkPointEnable(int point) {
		// While pressing, a point is skipped when it equals the last selected cell; step one also
		// stops at LENGTH_COUNT, while step two and unlock rely on the caps in select.
		if (isPressing) {
			boolean needRecord = false;
			// Moving off every cell ends the chain segment, so re-entering a cell starts a fresh
			// press below and can select the same cell again.
			if (point == -1) {
				needRecord = false;
				isPressing = false;
			} else if (mode == MODE_CREATE) {
				if (createStep == CREATE_STEP_ONE) {
					if (createSelectNumOne != 0 && createSelectionsOne[createSelectNumOne - 1] == point) {
						needRecord = false;
					} else if (createSelectNumOne == LENGTH_COUNT) {
						needRecord = false;
					} else {
						needRecord = true;
					}
				} else if (createStep == CREATE_STEP_TWO) {
					if (createSelectNumTwo != 0 && createSelectionsTwo[createSelectNumTwo - 1] == point) {
						needRecord = false;
					} else {
						needRecord = true;
					}
				}
			} else if (mode == MODE_UNLOCK) {
				if (curSelectNum != 0 && selections[curSelectNum - 1] == point) {
					needRecord = false;
				} else {
					needRecord = true;
				}
			}
			if (needRecord) {
				select(point);
			}
		} else {
			// A new press starts on the first real cell touched; touches between cells are
			// ignored.
			if (point != -1) {
				isPressing = true;
				select(point);
			}
		}
	}

	/**
	 * Rounds to the nearest pixel, for example 5 dp at density 2.75 gives 13.75 + 0.5 = 14.25,
	 * which becomes 14. If resources cannot be read, the dp value is returned unchanged.
	 */
	private int dip2px(float dpValue) {
		try {
			final float scale = context.getResources().getDisplayMetrics().density;
			return (int) (dpValue * scale + 0.5f);
		} catch (Exception e) {
			e.printStackTrace();
			return (int) dpValue;
		}
	}

	/**
	 * Last size handled by onMeasure; both start at 0, so the first non-zero measure always runs
	 * the column setup.
	 */
	private int measureHeight;
	private int measureWidth;
	private int rightColoumsPlaceholderUnused;
	/**
	 * Receives taps on DIY overlays through MItemClickListener.
	 */
	OnFontBgClickListener onFontBgClickListener;
	
	/** 按下时禁止父控件拦截触摸事件，抬起或取消时恢复 */
	private void disallowInterceptTouchEvent(int action) {
		// Keeps a parent from taking over the drag once a gesture starts here, and hands control
		// back on lift or cancel.
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			this.requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			this.requestDisallowInterceptTouchEvent(false);
			break;
		}
	}

	/**
	 * Appends to the first free slot of the chain; a full chain of twelve ignores further points.
	 */
	private void drawLine(int point) {
		for (int j = 0; j < lined.length; j++) {
			if (lined[j] == -1) {
				lined[j] = point;
				break;
			}
		}
	}

	/**
	 * 确保数字行都可见，有不可见的行时将其显示并统计一次
	 */
	private void ensureViewVisible() {
		// A touch can arrive while rows are still hidden from initInAnimation; any hidden row is
		// shown and its animation dropped, and one analytics event is sent per such touch.
		boolean needAnalytics = false;
		for (int i = 0; i < horizentalLayouts.length; i++) {
			if (horizentalLayouts[i].getVisibility() != View.VISIBLE) {
				horizentalLayouts[i].setVisibility(View.VISIBLE);
				horizentalLayouts[i].clearAnimation();
				needAnalytics = true;
			}
		}
		if (needAnalytics) {
			HiAnalytics.instance(context).submitEvent(context, 31010208);
		}
	}

	/**
	 * Returns the first cell whose centre lies within the hit radius of the raw point, or -1 if
	 * the point is in no cell or the cell is disabled.
	 */
	private int getSelectPoint(float x, float y) {
		int index[] = new int[2];
		for (int i = 0; i < fontLayouts.length; i++) {
			fontLayouts[i].getLocationOnScreen(index);
			// 按钮的圆心的位置
			int fontcount[] = new int[] { index[0] + fontLayouts[i].getWidth() / 2, index[1] + fontLayouts[i].getHeight() / 2, };
			// 与按钮圆心的距离
			double cos = Math.sqrt((fontcount[0] - x) * (fontcount[0] - x) + (fontcount[1] - y) * (fontcount[1] - y));
			// The hit radius is half the cell height minus twice the top padding: a 240 px cell
			// with 8 px padding gives (240 − 16) / 2 = 112 px.
			int height = fontLayouts[i].getHeight() - fontLayouts[i].getPaddingTop() * 2;
			if (cos < height / 2) {
				boolean isDisable = false;
				for (int j = 0; j < mDisablePoints.length; j++) {
					if (mDisablePoints[j] == i){
						isDisable = true;
						break;
					}
				}
				if (isDisable){
					return -1;
				} else {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Clears the disabled-touch record on every lift so the next gesture starts empty.
	 */
	private void handleTouchUpDisable() {
		for (int i = 0; i < disableSelected.length; i++) {
			disableSelected[i] = -1;
		}
	}

	/**
	 * Cell arrays follow the same numbering as passwords: index i in fonts, fontBg and fontLayouts
	 * is the same cell, row i / 3 and column i % 3.
	 */
	private void initView() {

		this.monitorLayout = (PwdCharMonitor) this.findViewById(R.id.monitorlayout);
		// 密码盘的布局默认都是居中的
		this.centImageView = (ImageView) this.findViewById(R.id.bd_l_cha_icon_center_bg);
		this.bottonLayout = (FrameLayout) this.findViewById(R.id.bd_l_cha_icon_rl_bottom);
		// 数字
		this.fonts[0] = (TextView) this.findViewById(R.id.one1);
		this.fonts[1] = (TextView) this.findViewById(R.id.two1);
		this.fonts[2] = (TextView) this.findViewById(R.id.three1);
		this.fonts[3] = (TextView) this.findViewById(R.id.four1);
		this.fonts[4] = (TextView) this.findViewById(R.id.five1);
		this.fonts[5] = (TextView) this.findViewById(R.id.six1);
		this.fonts[6] = (TextView) this.findViewById(R.id.seven1);
		this.fonts[7] = (TextView) this.findViewById(R.id.eight1);
		this.fonts[8] = (TextView) this.findViewById(R.id.nine1);
		this.fonts[9] = (TextView) this.findViewById(R.id.ten1);
		this.fonts[10] = (TextView) this.findViewById(R.id.eleven1);
		this.fonts[11] = (TextView) this.findViewById(R.id.twelve1);

		for (int i = 0; i < this.fonts.length; i++) {
			// 给每个字符设置标记
			this.fonts[i].setTag(i);
			this.fonts[i].setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					return false;
				}
			});
		}

		// 预设按钮的背景
		this.fontBg[0] = (ImageView) this.findViewById(R.id.one);
		this.fontBg[1] = (ImageView) this.findViewById(R.id.two);
		this.fontBg[2] = (ImageView) this.findViewById(R.id.three);
		this.fontBg[3] = (ImageView) this.findViewById(R.id.four);
		this.fontBg[4] = (ImageView) this.findViewById(R.id.five);
		this.fontBg[5] = (ImageView) this.findViewById(R.id.six);
		this.fontBg[6] = (ImageView) this.findViewById(R.id.seven);
		this.fontBg[7] = (ImageView) this.findViewById(R.id.eight);
		this.fontBg[8] = (ImageView) this.findViewById(R.id.nine);
		this.fontBg[9] = (ImageView) this.findViewById(R.id.ten);
		this.fontBg[10] = (ImageView) this.findViewById(R.id.eleven);
		this.fontBg[11] = (ImageView) this.findViewById(R.id.twelve);

		for (int i = 0; i < this.fontBg.length; i++) {
		}

		// 设置一共多少个按钮
		this.fontLayouts[0] = (FrameLayout) this.findViewById(R.id.bd_l_cha_rl_one);
		this.fontLayouts[1] = (FrameLayout) this.findViewById(R.id.bd_l_cha_rl_two);
		this.fontLayouts[2] = (FrameLayout) this.findViewById(R.id.bd_l_cha_rl_three);
		this.fontLayouts[3] = (FrameLayout) this.findViewById(R.id.bd_l_cha_rl_four);
		this.fontLayouts[4] = (FrameLayout) this.findViewById(R.id.bd_l_cha_rl_five);
		this.fontLayouts[5] = (FrameLayout) this.findViewById(R.id.bd_l_cha_rl_six);
		this.fontLayouts[6] = (FrameLayout) this.findViewById(R.id.bd_l_cha_rl_seven);
		this.fontLayouts[7] = (FrameLayout) this.findViewById(R.id.bd_l_cha_rl_eight);
		this.fontLayouts[8] = (FrameLayout) this.findViewById(R.id.bd_l_cha_rl_nine);
		this.fontLayouts[9] = (FrameLayout) this.findViewById(R.id.bd_l_cha_rl_ten);
		this.fontLayouts[10] = (FrameLayout) this.findViewById(R.id.bd_l_cha_rl_eleven);
		this.fontLayouts[11] = (FrameLayout) this.findViewById(R.id.bd_l_cha_rl_twelve);

		// 数字所在的四行
		this.horizentalLayouts[0] = (FrameLayout) this.findViewById(R.id.bd_l_num_layout1);
		this.horizentalLayouts[1] = (FrameLayout) this.findViewById(R.id.bd_l_num_layout2);
		this.horizentalLayouts[2] = (FrameLayout) this.findViewById(R.id.bd_l_num_layout3);
		this.horizentalLayouts[3] = (FrameLayout) this.findViewById(R.id.bd_l_num_layout4);

		// Both chains start empty, marked with -1, which onDraw and checkPointDisable depend on.
		for (int i = 0; i < this.lined.length; i++) {
			this.lined[i] = -1;
		}
		for (int i = 0; i < this.disableSelected.length; i++) {
			this.disableSelected[i] = -1;
		}
	}

	private boolean isDownInCenterRect(float x, float y) {
		// The span runs from the left column's x to the right edge of the right column's cell, and
		// is compared against the view-local x; y is never checked.
		if (mIsOnlyTouchDownInCenter) {
			int mCenterRectLeft = leftColoums;
			int mCenterRectRight = rightColoums + fontLayouts[2].getWidth();
			if (x < mCenterRectLeft || x > mCenterRectRight) {
				return false;
			}
		}
		return true;
	}

	/** 在子线程中读取assets中的图形，读取完成后设置到对应的按钮上 */
	private void loadShapeDrawable(final String assetsPath, final int index) {
		// The drawable is applied only if the cell still has text when loading finishes, since the
		// text may change while the worker thread reads the asset.
		final PwdCharResResolver.DrawableLoadHandler loadHandler = new PwdCharResResolver.DrawableLoadHandler() {
			@Override
			public void onDrawableLoad(Drawable drawable) {
				if (drawable != null && !("" + getFontText(index)).trim().equals("")) {
					fontBg[index].setImageDrawable(drawable);
					fontBg[index].setColorFilter(shapeColor);
				}
			}
		};
		ThreadUtil.execute(new Runnable() {
			@Override
			public void run() {
				final Drawable drawable = AssetsUtil.getDrawableFromAssetsFile(context, assetsPath);
				post(new Runnable() {
					@Override
					public void run() {
						loadHandler.onDrawableLoad(drawable);
					}
				});
			}
		});
	}

	/**
	 * 判断matchPassword
	 */
	private void matchPassword() {
		// Create step one only reports the count on lift. Step two compares against step one, and
		// unlock compares against the stored password.
		if (mode == MODE_CREATE) {
			// 创建密码判断
			if (createStep == CREATE_STEP_ONE) {
				// 判断长度是否足够
				if (createSelectNumOne == 0) {
					// 不需要操作
				} else {
					onFirstDrawingUp(createSelectNumOne);
				}
			} else if (createStep == CREATE_STEP_TWO) {
				if (createSelectNumTwo == 0) {
					return;
				}
				// 第二次的长度还小于第一次的话，不做判断
				if (createSelectNumTwo < createSelectNumOne) {
					return;
				}
				// Step two equal in length to step one must match cell by cell: {0,1,2} against
				// {0,1,2} succeeds, {0,1,5} fails, a longer {0,1,2,5} fails, and a shorter {0,1}
				// was already ignored above.
				boolean isMatch = true;
				// 如果第一次和第二次都相等的话那么就是
				if (createSelectNumOne == createSelectNumTwo) {
					for (int i = 0; i < createSelectNumOne; i++) {
						if (createSelectionsOne[i] != createSelectionsTwo[i]) {
							isMatch = false;
							break;
						}
					}
					if (!isMatch) {
						onConfirmError();
					} else {
						onConfirmSuccess();
					}
				} else {
					onConfirmError();
					return;
				}
			}
		} else if (mode == MODE_UNLOCK) {
			// 解锁密码判断
			// 检查当前所餐与的密码是否为空,为空说明第一个进行本次回调，那么是不允许进行密码匹配的。
			if (curSelectNum == 0) {
				return;
			}
			// With no stored password, any non-empty path reports success.
			if (password == null || password.equals("")) {
				onMatchSuccess();
			}
			// 在当前选择的密码上面加上点击的数字
			String[] selected = getCurSelected().split(",");
			// 现在点击的数字数量要是小于密码的长度的话就不用判断了
			if (selected.length >= password.split(",").length) {
				// Paths shorter than the password give no result; once as long or longer, the
				// joined string must match exactly. For "0,4,8": 0,4 gives no result, 0,4,8
				// succeeds, and 0,4,7 fails.
				if (password != null && password.equals(getCurSelected())) {
					onMatchSuccess();
				} else {
					onMatchError();
				}
			}
		}
	}

	/**
	 * Rounds to the nearest dp, the inverse of dip2px.
	 */
	private int px2dip(float pxValue) {
		// 获取当前手机的像素密度（1个dp对应几个px）
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f); // 四舍五入取整
	}

	/**
	 * Detaches overlays but keeps them for the next addTouchViews.
	 */
	private void removeTouchViews() {
		if (diyTouchViews == null) {
			return;
		}
		for (int i = 0; i < fontLayouts.length; i++) {
			if (diyTouchViews[i] != null && diyTouchViews[i].getParent() != null){
				 try {
					 fontLayouts[i].removeView(diyTouchViews[i]);
					} catch (Exception e) {
						e.printStackTrace();
					}
			}
		}
	}

	/**
	 * 重置指定的btn的图标
	 * @param index
	 */
	private void resetBgIcon(int index) {
		// Only DIY type shows add icons; slots 9 and 11 use a second add drawable.
		if (fontBg != null && index >=0 && index < fontBg.length && this.type == CharType.TYPE_CHAR_ICON_DIY) {
			if (index == 9 || index == 11){
				fontBg[index].setImageResource(R.drawable.bd_l_cha_add_icon2);
			} else {
				fontBg[index].setImageResource(R.drawable.bd_l_cha_add_icon);
			}
		}
	}

	/**
	 * Appends the cell to the array of the current mode and step, then updates the monitor count,
	 * animates, vibrates and extends the line chain. When the active array is full, the cell is
	 * dropped with no feedback, except in create step one, which shows a toast.
	 */
	private void select(int num) {
		// 选中的数字+1
		int size = 0;
		if (mode == MODE_CREATE) {
			// 模式为创建的模式
			if (createStep == CREATE_STEP_ONE) {
				// 第一次点击
				if (createSelectNumOne == LENGTH_COUNT) {
					// The toast text joins two resource strings around the limit of twelve cells.
					if (tooLengthToast == null) {
						tooLengthToast = Toast.makeText(
								context,
								context.getString(R.string.bd_l_cha_password_create_toolength_1) + LENGTH_COUNT
										+ context.getString(R.string.bd_l_cha_password_create_toolength_2), Toast.LENGTH_SHORT);
					}
					tooLengthToast.show();
					return;
				}
				createSelectionsOne[createSelectNumOne++] = num;
				size = createSelectNumOne;
			} else if (createStep == CREATE_STEP_TWO) {
				if (createSelectNumTwo == LENGTH_COUNT) {
					return;
				}
				createSelectionsTwo[createSelectNumTwo++] = num;
				size = createSelectNumTwo;
			}
		} else if (mode == MODE_UNLOCK) {
			// 设置该模式为解锁模式
			if (curSelectNum == LENGTH_COUNT) {
				return;
			}
			selections[curSelectNum++] = num;
			size = curSelectNum;
		}

		// 显示选中的使用过按钮的数量
		monitorLayout.setNum(size);
		// The monitor shows the running count of cells in the current path.
		showAnimation(num);
		mVibrator.vibrate(VIBRATE_DURATION);
		drawLine(num);
		this.invalidate();
	}

	/** 密码错误的震动 */
	private void shakeIndex() {
		// 暂时不可点击
		canBeDrawing = false;
		// Drawing stays disabled until the chain ends: ±25 px for 40 ms, played four times back
		// and forth, then ±10 px played three times, after which ShakeAnimationListener2 restores
		// input.
		if (shakeAnimation1 == null || shakeAnimation2 == null) {
			shakeAnimation1 = new TranslateAnimation(-25, 25, 0, 0);
			// 总共的时长
			shakeAnimation1.setDuration(40);
			// 重复次数
			shakeAnimation1.setRepeatCount(3);
			// 往返重复
			shakeAnimation1.setRepeatMode(Animation.REVERSE);
			shakeAnimation1.setAnimationListener(new com.baidu.passwordlock.character.ShakeAnimationListener1(this));
			shakeAnimation1.setInterpolator(new AccelerateDecelerateInterpolator());
			shakeAnimation2 = new TranslateAnimation(-10, 10, 0, 0);
			shakeAnimation2.setDuration(40);
			shakeAnimation2.setRepeatCount(2);
			shakeAnimation2.setRepeatMode(Animation.REVERSE);
			shakeAnimation2.setAnimationListener(new com.baidu.passwordlock.character.ShakeAnimationListener2(this));
			shakeAnimation2.setInterpolator(new AccelerateDecelerateInterpolator());
		}
		// Only the monitor shakes; the cells stay still.
		monitorLayout.startAnimation(shakeAnimation1);
		mVibrator.vibrate(VIBRATE_DURATION * 3);
	}

	@SuppressLint("NewApi")
	private void showAnimation(final int mindex) {
		
		// With animations off, a selection gets no pressed look or scale, only the line, monitor
		// count and vibration from select.
		if (enableAnim) {
			if (this.iconBgs == null) {
				HiAnalytics.instance(getContext()).submitEvent(getContext(), 39900217);
			}
			// TYPE_ICON swaps in the pressed bitmap, slot 1 of the pair, when one was supplied.
			if (this.type == CharType.TYPE_ICON && iconBgs != null && iconBgs[mindex][1] != null)  {
				fontBg[mindex].setImageBitmap(iconBgs[mindex][1]);
			}
			
			if (type == CharType.TYPE_CHARACTOR || this.type == CharType.TYPE_NUMBER) {
				if (mode == MODE_UNLOCK && !enableAnim) {
					// 预览的时候点按钮的时候颜色不变
				} else {
					fontBg[mindex].setColorFilter(this.shapePressColor);
				}
			}

			// Character icons switch to the pressed background only on cells with text.
			if (this.type == CharType.TYPE_CHAR_ICON && charIconBgs[1] != null) {
				if (!(getFontText(mindex) + "").equals("")) {
					fontBg[mindex].setImageDrawable(charIconBgs[1]);
				}
			}
			
			// One scale animation per cell is built lazily and reused: 400 ms from half size to
			// full size, holding the end state.
			if (animations[mindex] == null) {
				final Animation secondAnim = new ScaleAnimation(0.5f, 1, 0.5f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
						0.5f);
				secondAnim.setDuration(400);
				secondAnim.setFillAfter(true);
				secondAnim.setRepeatMode(Animation.REVERSE);
				secondAnim.setRepeatCount(0);
				secondAnim.setInterpolator(new OvershootInterpolator(2f));
				animations[mindex] = secondAnim;
			}
			fontLayouts[mindex].startAnimation(animations[mindex]);
		}
	}

	private void showViews() {
		// Makes every row visible again, undoing initInAnimation.
		for (int i = 0; i < horizentalLayouts.length; i++) {
			horizentalLayouts[i].setVisibility(View.VISIBLE);
		}
	}

	/** 图形类型 */
	public enum CharType {
		/**
		 * The type picks how cells are drawn and which setters apply: characters and numbers use
		 * tinted shapes, TYPE_ICON uses resolver bitmap pairs, TYPE_CHAR_ICON uses shared normal
		 * and pressed backgrounds, and TYPE_CHAR_ICON_DIY uses per-slot user images.
		 */
		TYPE_CHARACTOR, TYPE_NUMBER, TYPE_ICON, TYPE_CHAR_ICON, TYPE_CHAR_ICON_DIY;

		/**
		 * The names double as stored type strings. Unknown or null strings fall back to
		 * TYPE_CHARACTOR.
		 */
		public static CharType getType(String str) {
			for (CharType type : values()) {
				if (type.toString().equals(str)) {
					return type;
				}
			}
			return TYPE_CHARACTOR;
		}

		/**
		 * True exactly when the string is the name of one of the constants: "TYPE_ICON" and
		 * "TYPE_CHARACTOR" give true, while an unknown string or null gives false.
		 */
		public static boolean isExit(String str) {
			if (TYPE_CHARACTOR.toString().equals(str) || !getType(str).equals(TYPE_CHARACTOR)) {
				return true;
			}
			return false;
		}
	}

	/** 用户自定义图标时按钮的点击回调 */
	public interface OnFontBgClickListener {
		/** index is the clicked slot, isDiyIcon whether it holds a user-chosen image */
		void onClick(int index, boolean isDiyIcon);
	}
	
	/** 进场动画监听，记录动画是否正在执行 */
	class MInAanimationListener implements Animation.AnimationListener {

		/**
		 * Set by startInAnimation and cleared by resetAnimating or by any row animation ending.
		 */
		private boolean isAnimating;

		public void setAnimatingStatus() {
			isAnimating = true;
		}

		public void resetAnimating() {
			isAnimating = false;
		}
		
		public boolean isAnimating(){
			return isAnimating;
		}

		@Override
		public void onAnimationEnd(Animation arg0) {
			resetAnimating();
		}

		@Override
		public void onAnimationRepeat(Animation arg0) {

		}

		@Override
		public void onAnimationStart(Animation arg0) {

		}

	}

	/**
	 * One instance per overlay view, fixed to that view's cell index at creation.
	 */
	class MItemClickListener implements OnClickListener {
		int index;

		public MItemClickListener(int index) {
			super();
			this.index = index;
		}

		public void onClick(View v) {
			// Clicks act only in DIY type and forward the tapped slot with its custom-image flag.
			if (type != CharType.TYPE_CHAR_ICON_DIY) {
				return;
			}
			if (onFontBgClickListener != null) {
				onFontBgClickListener.onClick(index, diyIcons[index]);
			}
		}

	}

	/**
	 * Chains the stronger shake into the weaker second one.
	 */
	class ShakeAnimationListener1 implements Animation.AnimationListener {

		@Override
		public void onAnimationEnd(Animation arg0) {
			monitorLayout.startAnimation(shakeAnimation2);
		}

		@Override
		public void onAnimationRepeat(Animation arg0) {

		}

		@Override
		public void onAnimationStart(Animation arg0) {

		}

	}

	class ShakeAnimationListener2 implements Animation.AnimationListener {

		@Override
		public void onAnimationEnd(Animation arg0) {
			// Input resumes only after the second shake ends.
			canBeDrawing = true;
		}

		@Override
		public void onAnimationRepeat(Animation arg0) {

		}

		@Override
		public void onAnimationStart(Animation arg0) {

		}
	}
}
