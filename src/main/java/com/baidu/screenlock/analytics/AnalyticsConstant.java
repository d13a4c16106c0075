/*
 * Holds integer ids as public static final int fields, with no methods, state or call order of its
 * own. Each field is a compile-time constant, so the Java compiler copies its value into every
 * class that reads it, and a changed value only reaches those classes once they are recompiled.
 * Ids that share leading digits are spread across the file rather than kept in numeric order.
 * Before adding an id, search the whole file for its neighbors, because nothing here stops two
 * names from holding the same value.
 */
package com.baidu.screenlock.analytics;

/**
 * Only static constants are declared, so an instance is never needed, though the compiler still
 * gives the class a public no-argument constructor.
 */
public class AnalyticsConstant {
	/**
	 * The 140200xx ids are not kept together: besides these, others in the same range sit further
	 * down, such as 14020012, 14020014 to 14020016 and 14020018 to 14020020, so check the whole
	 * file before picking a new one.
	 */
	public final static int EVENT_EVERYDAY_ISINSTALL_PANDAHOME2 = 14020001;
	public final static int EVENT_EVERYDAY_DEFAULT_LAUNCHER = 14020002;
	public final static int EVENT_EVERYDAY_ALREADY_INSTALL_LOCK = 14020003;
	public final static int EVENT_EVERYDAY_THEME = 14020010;

	// 锁屏相关
	public final static int EVETN_INTO_UNLOCK = 14020202;
	/**
	 * Shares the 140202 prefix with the ids around it: EVETN_INTO_UNLOCK just above holds
	 * 14020202, and the music ids below continue with 14020203 to 14020205, so this run is not
	 * listed in numeric order.
	 */
	public final static int EVENT_FORCE_UNLOCK = 14020201;
	/**
	 * The SPECIAL_ ids in the 140724xx range are split between this spot and the lock theme block
	 * near the end of the class, which holds 14072411 through 14072417 plus 14072421 and 14072422.
	 */
	public final static int SPECIAL_LOCK_EXCEPTION = 14072403;
	public final static int SPECIAL_USER_EMERGENCY_UNLOCK = 14072406;
	public final static int SPECIAL_CLICK_HOME_UNLOCK = 14072401;

	public final static int EVENT_EVERYDAY_USE_PASSWORD = 14020012;
	/**
	 * 14072408 belongs to the same 140724xx run as the SPECIAL_ ids above, though it is placed
	 * among 140200xx values.
	 */
	public final static int SPECIAL_FOLLOW_THEME_CHANGE_SKIN = 14072408;
	public final static int EVENT_EVERYDAY_NO_FOLLOW_THEME_CHANGE_SKIN = 14020011;

	// 音乐
	public final static int EVENT_SIX_SWITCH = 14020203;
	public final static int EVENT_SIX_MUSIC = 14020204;
	public final static int EVENT_MUSIC_LIST_OPEN_DETAILED_DIALOG = 14020205;

	// 设置
	public final static int EVENT_ONCLICK_CHANGE_LOCK_WALLPAPER = 14020105;
	public final static int EVENT_ONCLICK_ONE_KEY_OFFSCREEN = 14020303;

	/**
	 * Both values extend the 391001xx run, whose members 39100101 to 39100109 are declared further
	 * down.
	 */
	public final static int EVENT_EVERYDAY_ISINSTALL_SOFTINFO = 39100110;
	public final static int EVENT_EVERYDAY_ISAPPLY_LIVEWALLPAPER = 39100112;
	/**
	 * Written with seven digits where most neighbors have eight. It must not be padded to
	 * 05120101, because a leading zero makes a Java integer literal octal, and that literal would
	 * give a different value.
	 */
	public final static int EVENT_EVERYDAY_ISINSTALL_SOFTINFO_ONLINE = 5120101;

	/**
	 * 31010101 stands beside two 399001xx values; the 399002xx ids with the same leading digits
	 * are declared much further down.
	 */
	public final static int EVENT_EVERYDAY_DIY_ICON_DIY_NUMS = 31010101;
	public final static int EVENT_EVERYDAY_DIY_CHAR_NUMS = 39900101;
	public final static int EVENT_EVERYDAY_DIY_NUM_NUMS = 39900102;
	// 锁屏页面出现
	public final static int EVENT_EVERYDAY_LOCK_IN_ANIM = 31010102;
	// 状态栏禁用
	public final static int EVENT_EVERYDAY_STATUS_BAR_DISABLE = 31010103;

	/**
	 * 39100105 sits in the 391001xx run between the pass question id at 39100104 and the system
	 * password id at 39100106.
	 */
	public final static int EVENT_EVERYDAY_LOCK_STATE_CLOSE = 39100105;
	/**
	 * Lies between EVENT_EVERYDAY_ROOT at 14020018 and EVENT_EVERYDAY_IS_CUSTOM_WALLPAPER at
	 * 14020020 in value, though it is declared before both.
	 */
	public final static int EVENT_EVERYDAY_EXIST_PANDAHOME_ROOT = 14020019;
	/**
	 * 是否拥有root
	 */
	public final static int EVENT_EVERYDAY_ROOT = 14020018;

	/**
	 * 是否定义过锁屏壁纸
	 */
	public final static int EVENT_EVERYDAY_IS_CUSTOM_WALLPAPER = 14020020;

	/**
	 * 手机dpi
	 */
	public final static int EVENT_EVERYDAY_PHONE_DPI = 14020007;

	/**
	 * 手机固件版本号
	 */
	public final static int EVENT_EVERYDAY_PHONE_FIRMWARE = 14020006;

	/**
	 * 安装时间
	 */
	public final static int EVENT_EVERYDAY_INSTALL_TIME = 14020008;

	/**
	 * 当前版本
	 */
	public final static int EVENT_EVERYDAY_NOW_VERSION = 14020009;

	/**
	 * 用户安装安全软件数量
	 */
	public final static int EVENT_EVERYDAY_ALREADY_INSTALL_SAFE_SOFT = 14020016;

	/**
	 * 开启安全模式
	 */
	public final static int EVENT_EVERYDAY_OPEN_SAFE_MODE = 14020014;

	/**
	 * 关闭强制解锁
	 */
	public final static int EVENT_EVERYDAY_CLOSE_FORCE_UNLOCK = 14020015;

	/**
	 * 14042302 and 14042303 continue from EVENT_EVERYDAY_USER_PASS_LENGTH, which holds 14042301
	 * and is declared just after them.
	 */
	public final static int EVENT_EVERYDAY_FOLLOW_LAUNCHER_CHANGE_WALLPAPER = 14042302;

	public final static int EVENT_EVERYDAY_LOCKTHEME_COCO2DX = 14042303;

	/** 用户密码长度 */
	public final static int EVENT_EVERYDAY_USER_PASS_LENGTH = 14042301;
	/** 主题解锁类型 */
	public final static int EVENT_EVERYDAY_THEME_UNLOCK_TYPE = 39100101;

	/** 主题名称 */
	public final static int EVENT_EVERYDAY_THEME_NAME = 39100102;

	/** 主题类型 */
	public final static int EVENT_EVERYDAY_THEME_TYPE = 39100103;

	/** 直接开启输入视图 */
	public final static int EVENT_EVERYDAY_DIRECT_OPEN_PWD = 39100109;

	/** 系统密码是否打开 */
	public final static int EVENT_EVERYDAY_USE_SYSTEM_PASSWORD = 39100106;

	/** 密码问题 */
	public final static int EVENT_EVERYDAY_PASS_QUESTION = 39100104;

	/** 声效关闭打开的方式 */
	public final static int EVENT_EVERYDAY_SOUND_OPEN_TYPE = 39100107;

	/** 声效关闭数量 */
	public final static int EVENT_EVERYDAY_SOUND_CLOSE = 39100108;

	/**
	 * 39100301 pairs by prefix with EVENT_LOCKUI_UNLOCK_PASS, which is declared much later as
	 * 39100302.
	 */
	public final static int EVENT_LOCKUI_IOS7_FLOAT_OPEN = 39100301;

	/** 点击在线Banner */
	public final static int EVENT_CLICK_ONLINE_BANNER = 39100501;

	/** 点击悬浮视图 */
	public final static int EVENT_CLICK_FLOAT_VIEW = 39100502;

	/** 进入主界面 */
	public final static int EVENT_MAINUI_INTO = 39100401;

	/** 进入设置 */
	public final static int EVENT_SETTING_SETTING_BTN_INTO = 39100201;

	/**
	 * 密码颜色值 - 十六进制
	 */
	public final static int EVENT_EVERYDAY_PASSWORD_COLORS_ARRAY = 39600101;

	/** 密码页面动画类型 */
	public final static int EVENT_EVERYDAY_PWD_VIEW_ANIMATION = 39600102;
	/** 感应匹配锁屏类型 */
	public final static int EVENT_EVERYDAY_PWD_SENSORFORWECHAT = 39600103;

	/**
	 * The 396002xx ids run from 39600201 to 39600203, next to the 396001xx ids 39600101 to
	 * 39600103 just above.
	 */
	public final static int EVENT_SPECIAL_CLICK_HOST_FEEDBACK = 39600201;
	public final static int EVENT_SPECIAL_CLICK_ENTER_QQ_GROUP = 39600202;
	public final static int EVENT_SPECIAL_COLOR_PWD_UNLOCK = 39600203;

	/**
	 * These four lines take every value from 39500201 to 39500204, declared out of numeric order
	 * with 39500203 first.
	 */
	public final static int EVENT_SPECIAL_WANT_INIT_NOTIFICATION = 39500203;

	public final static int EVENT_SPECIAL_FLOAT_TOUCH_ACTIVITY = 39500201;
	public final static int EVENT_SPECIAL_FLOAT_AUTO_UNLOCK = 39500202;
	public final static int EVENT_SPECIAL_GUIDE_ACTIVITY_CLICK = 39500204;

	/**
	 * 5120102 and 5120201 share the 5120 prefix with EVENT_EVERYDAY_ISINSTALL_SOFTINFO_ONLINE at
	 * 5120101, which is declared near the top.
	 */
	public final static int EVENT_EVERYDAY_OPEN_STATUS_BAR_ONE_KEY_LOCK = 5120102;

	public final static int EVENT_SPECIAL_CLICK_STATUS_BAR_TO_CLOCK = 5120201;

	/** 屏蔽disable_home属性 */
	public final static int EVENT_EVERYDAY_IS_DISABLE_HOME = 39500101;
	/** 全彩锁屏 */
	public final static int EVENT_EVERYDAY_IS_COLORFUL_LOCK = 39500102;

	/** 是否开启消息读取 */
	public final static int EVENT_EVERYDAY_IS_ENABLE_NOTIFICATIONS = 39500103;

	/** DIY锁屏人物应用套数 */
	public final static int EVENT_SPECIAL_DIY_SUCCESS = 39900203;
	/** 创建锁屏人物页面点击创建按钮 */
	public final static int EVENT_SPECIAL_CLICK_CREATE_CHARACTER = 39900201;

	// 打开锁屏人物解锁密码页面
	public final static int EVENT_SPECIAL_OPEN_CHAR_SETTING = 39900204;
	/** 设置翻页锁屏壁纸应用数量 */
	public final static int EVENT_SPECIAL_DIY_PIC_NODESK_THEME = 31050203;

	// 随机创建点击
	public final static int EVENT_SPECIAL_CLICK_RANDOM_INIT = 39900202;

	// 编辑锁屏人物
	public final static int EVENT_SPECIAL_EDIT_CHARLOCK_CHARACTER = 39900213;

	// 锁屏人物使用套数
	public final static int EVENT_SPECIAL_THEME_NAME_CHAR = 39900211;

	// 点击编辑锁屏人物主题
	public final static int EVENT_SPECIAL_CLICK_EDIT_CHAR_THEME = 39900209;

	// 锁屏人物解锁方式使用数--个修改的字符串，图片
	public final static int EVENT_SPECIAL_CHAR_DIY_CONTENT_TEXT = 31020207;

	// 锁屏人物点击桌面背景，--图片使用数
	public final static int EVENT_SPECIAL_WALLPAPER_SELECT_TYPE = 39900207;

	// 锁屏人物点击桌面背景使用系统桌面壁纸
	public final static int EVENT_SPECIAL_USE_DESK_WALLPAPER = 39900208;

	// 锁屏人物点击电池--图标使用套数
	public final static int EVENT_SPECIAL_CLICK_BATTERY_ICON = 39900205;

	// 锁屏人物点击主题--图标使用套数
	public final static int EVENT_SPECIAL_CLICK_WHEN_APPLY_ICON_THEME = 39900206;

	// 锁屏人物壁纸使用
	public final static int EVENT_SPECIAL_WALLPAPER_TYPE = 39900212;

	// 锁屏人物DIY锁屏-解锁密码
	public final static int EVENT_SPECIAL_CLICK_EDIT_ICON_PWD = 39900210;

	// 锁屏人物DIY锁屏（个性化设置），--自定义图标背景使用数
	public final static int EVENT_SPECIAL_CHAR_ICON_BGS_IS_NULL = 39900217;

	// 更换锁屏壁纸后解锁
	public final static int EVENT_CHANGE_LOCK_WALLPAPER_UNLOCK = 39900214;

	// 锁屏人物分享
	public final static int EVENT_SPECIAL_CHAR_SHARE = 31010201;

	// 锁屏人物亮屏动画异常
	public final static int EVENT_SPECIAL_CHAR_SCREEN_ON_ANIM_ERROR = 31010208;

	/**
	 * Together with EVENT_SPECIAL_CHAR_SHARE above and EVENT_SPECIAL_CHAR_SCREEN_ON_ANIM_ERROR
	 * below, these six fill 31010201 through 31010208 without a gap, so a new id in this run would
	 * start at 31010209.
	 */
	public final static int EVENT_SPECIAL_DIY_BG_SELECT_OPTIONS = 31010202;
	public final static int EVENT_SPECIAL_DIY_ICON_SELECT_OPTIONS = 31010203;
	public final static int EVENT_SPECIAL_DIY_ICON_APPLY_OPTIONS = 31010204;
	public final static int EVENT_SPECIAL_DIY_OPEN_SETTING_MENU = 31010205;
	public final static int EVENT_SPECIAL_DIY_RECEIVER_SHARE_THEME = 31010206;
	public final static int EVENT_SPECIAL_DIY_CLICK_NOTIFY_BOOSTER = 31010207;

	/**
	 * 14031901 shares its first six digits with no other id in the class.
	 */
	public final static int EVENT_NEW_CRASH_TIME = 14031901;
	/** 锁屏主题删除数量 */
	public final static int SPECIAL_LOCK_THEME_DELETE = 14072415;

	/** 自定义锁屏生效 */
	public final static int SPECIAL_CUSTOM_WALLPAPER_USED = 14072417;
	/** 自定义锁屏查看 */
	public final static int SPECIAL_CUSTOM_WALLPAPER_LOOK = 14072416;
	/** 锁屏主题生效 */
	public final static int SPECIAL_LOCK_THEME_USED = 14072414;
	/** 锁屏主题下载 */
	public final static int SPECIAL_LOCK_THEME_DOWNLOAD = 14072413;
	/** 锁屏主题查看 */
	public final static int SPECIAL_LOCK_THEME_LOOK = 14072412;

	/** 一键锁屏生效的数量 */
	public final static int SPECIAL_ONE_KEY_LOCK_USED = 14072421;

	/** 下载第三方桌面的比例 */
	public final static int SPECIAL_DOWNLOAD_LAUNCHER = 14072411;

	/** 运行加速器 */
	public final static int SPECIAL_EVENT_EVERYDAY_LOCK_BOOSTER = 14072422;

	/** 通知主题 */
	public final static int EVENT_EVERY_DAY_NOTIFICATION_THEME = 50010101;
	/** 人物类型 */
	public final static int EVENT_EVERY_DAY_CHARACTER_TYPE = 50010102;

	/** 打开通知接口类型数量 */
	public final static int EVENT_SPECIAL_OPEN_NOTIFICATION_TYPE = 31050202;

	/** 打开定制app的versionCode */
	public final static int EVENT_SPECIAL_OPEN_NOTIFICATION_VERSION_CODE = 31050201;

	/** 天气SDK弹出推荐悬窗，弹出闪全界面，弹出百度天气 */
	public final static int EVENT_SPECIAL_WEATHER_SDK_JUMP = 31020201;

	/** 开启锁屏通知 */
	public final static int EVENT_EVERYDAY_OPEN_LOCK_NOTIFICATION = 31020101;

	/** 通知栏收到通知(包名) */
	public final static int EVENT_SPECIAL_NOTIFICATION_PKG = 31020208;
	/** 应用打开 */
	public final static int EVENT_SPECIAL_NOTIFICATION_OPEN = 31020202;

	/** 删除闪屏显示 */
	public final static int EVENT_SPECIAL_NOTIFICATION_REMOVE = 31020203;

	/** 闪屏关闭 */
	public final static int EVENT_SPECIAL_NOTIFICATION_CLOSE = 31020204;

	/** 闪屏收到通知(点击清除计入清除个数) */
	public final static int EVENT_SPECIAL_NOTIFICATION_CLEAR = 31020205;

	/** 闪屏通知异常 */
	public final static int EVENT_SPECIAL_NOTIFICATION_EXCEPTION = 31020206;

	/** 智能触发闪屏匹配成功 */
	public final static int EVENT_SPECIAL_NOTIFICATION_SENSOR_MATCH_SUCC = 31070202;

	/** 收集匹配程序用的信息 */
	public final static int EVENT_SPECIAL_INTENT_COLLECT = 31060201;

	/** 判断应用是否有发音乐的界面 */
	public final static int EVENT_SPECIAL_ADAPT_MUSIC = 31060202;

	/** 对发音乐的APP，来电，收短信，移除锁屏页面，避免遮挡应用音乐界面 */
	public final static int EVENT_SPECIAL_CONTROL_MUSIC = 31060203;

	/** 跳转到设置对应软件，点击选择应用，点击分享app按钮 */
	public final static int EVENT_SPECIAL_SHARE_APP_SETTING = 31060204;

	/** 闪屏判断用户是否开启手机接口，计算开启比例（开/总） */
	public final static int EVENT_SPECIAL_NOTIFICATION_THEME = 31060205;

	/** 闪屏点击返回按钮 */
	public final static int EVENT_SPECIAL_HIDE_NOTIFICATION_BACK = 31060206;

	/** 闪屏腾讯的定位通过修改透明度去统计 */
	public final static int EVENT_SPECIAL_NOTIFICATION_TENCENT_ONGOING = 31060209;

	/** 锁屏主界面loading点击 */
	public final static int EVENT_SPECIAL_LOCKMAIN_LOADING_CLICK = 31060211;

	/** 加载分享连接失败次数 */
	public final static int EVENT_SPECIAL_LOCK_LOADING_URL = 31060210;

	/** 上滑控制更改透明度 */
	public final static int EVENT_SPECIAL_CHANGE_NOTIFICATION_ALPHA = 31060208;
	/** 数字密码设置成功数/取消数 */
	public final static int EVENT_SPECIAL_CHAR_NUMBER_PASSWORD = 31060207;

	/** 通知注销异常 */
	public final static int EVENT_SPECIAL_NOTIFICATION_UNREGISTER_EXECAPTION = 31050207;

	/** 闪屏收到通知后不太能显示到锁屏上 */
	public final static int EVENT_SPECIAL_CAN_NOT_RECEIVE_NOTIFICATION = 31060212;

	/** 首页更新提示 */
	public final static int EVENT_SPECIAL_HOME_UPDATE_NOTICE = 5000201;

	/** 工具箱页面点击跳转到工具（点击管理类别不算） */
	public final static int EVENT_SPECIAL_CLICK_TOOL_BOX_JUMP = 5000202;
	/** 工具箱点击跳转到工具的次数 */
	public final static int EVENT_SPECIAL_TOOLBO_CLICK = 5000207;

	/** 壁纸订阅 */
	public final static int EVENT_SPECIAL_WALLPAPER_SUBSCRIPTION = 5000203;

	/** 看图网络请求 */
	public final static int EVENT_SPECIAL_KANTU_NET_REQUEST = 5000206;

	/** 日期位置 */
	public final static int EVENT_EVERY_DAY_IOS8_DATE_GRAVITY = 5000102;

	/** 本地壁纸 */
	public final static int EVENT_EVERY_DAY_IOS8_WALLPAPER_LOCAL = 5000103;

	/** 在线壁纸 */
	public final static int EVENT_EVERY_DAY_IOS8_WALLPAPER_ONLINE = 5000104;

	/** 壁纸更新选项 */
	public final static int EVENT_EVERY_DAY_IOS8_WALLPAPER_UPDATE_OPTION = 5000105;

	/** 看图使用 */
	public final static int EVENT_EVERY_DAY_KANTU_USE = 5000106;

	/** 看图订阅 */
	public final static int EVENT_EVERY_DAY_KANTU_SUBSCRIPTION = 5000107;

	/** 看图自定义图片使用 */
	public final static int EVENT_EVERY_DAY_KANTU_OWNPIC_USE = 5000108;

	/**
	 * 5000204 belongs to the 50002xx run with the home update, tool box, subscription and kantu
	 * ids above, which hold 5000201 to 5000203, 5000206 and 5000207.
	 */
	public final static int EVENT_SPECIAL_MAIN_DIY_TAB_CLICK = 5000204;

	/** 通知重新打开 */
	public final static int EVENT_SPECIAL_NOTIFICATION_RE_OPEN = 5110202;

	/** 抢红包选项打开 */
	public final static int EVENT_EVERY_DAY_RED_POCKET_OPENED = 5110101;

	/** 收到红包 */
	public final static int EVENT_SPECIAL_RED_POCKET_RECEIVE = 5110201;

	/**
	 * The red pocket ids fill two runs without gaps: 5110101 to 5110106, and 5110201 to 5110205,
	 * the second counting EVENT_SPECIAL_NOTIFICATION_RE_OPEN at 5110202.
	 */
	public final static int EVENT_SPECIAL_RED_POCKET_OPEN_ON_DESK = 5110203;

	public final static int EVENT_SPECIAL_RED_POCKET_FROM_INSTRUCTION = 5110204;

	public final static int EVENT_SPECIAL_RED_POCKET_FROM_APPLICATION = 5110205;

	/**
	 * Declared in the order 5110105, 5110103, 5110104 rather than by value; callers receive only
	 * the value, so the position in the file does not matter.
	 */
	public final static int EVENT_EVERY_DAY_RED_POCKET_CONFIG_DESK = 5110105;

	public final static int EVENT_EVERY_DAY_RED_POCKET_CONFIG_SOUND = 5110103;

	public final static int EVENT_EVERY_DAY_RED_POCKET_CONFIG_VIBRATE = 5110104;

	// 抢红包关闭
	public final static int EVENT_EVERY_DAY_RED_POCKET_DISABLE = 5110106;

	/** 使用限制开启 */
	public final static int EVENT_EVERY_DAY_USAGE_LIMITS_OPENED = 5110102;

	/**
	 * 每天一键锁屏使用的数量
	 */
	public final static int EVENT_EVERY_DAY_ONE_KEY_LOCK = 5000101;

	/** DIY标签数量 */
	public final static int EVENT_EVERY_DAY_DIY_TAG_NUMBER = 5100101;
	/** DIY标签名称 */
	public final static int EVENT_EVERY_DAY_DIY_TAG_NAME = 5100102;

	/** 进入DIY标签 */
	public final static int EVENT_SPECIAL_DIY_TAG_ENTER = 5100201;

	/** 添加人物 */
	public final static int EVENT_SPECIAL_DIY_TAG_ADD_CHARACTER = 5100202;

	/** 添加魔法特效 */
	public final static int EVENT_SPECIAL_DIY_TAG_ADD_MAGIC = 5100203;

	/** 添加日期 */
	public final static int EVENT_SPECIAL_DIY_TAG_ADD_DATE = 5100204;

	/** 添加大电池 */
	public final static int EVENT_SPECIAL_DIY_TAG_ADD_BATTERY = 5100205;

	/** 添加标签 */
	public final static int EVENT_SPECIAL_DIY_TAG_ADD_TAG = 5100206;

	/** 添加解锁方式 */
	public final static int EVENT_SPECIAL_DIY_TAG_ADD_UNLOCK_TYPE = 5100207;

	/** 进入修改设置页面保存完成 */
	public final static int EVENT_SPECIAL_DIY_TAG_SUCCESS = 5100208;

	/** 添加名称 */
	public final static int EVENT_SPECIAL_DIY_PO_ADD_NAME = 5100209;

	/**
	 * 5100210 ends the contiguous run from 5100201 to 5100210 that begins with
	 * EVENT_SPECIAL_DIY_TAG_ENTER.
	 */
	public final static int EVENT_SPECIAL_DIY_TAG_TIMER = 5100210;

	/**
	 * 31070203 and 31070204 sit inside the contiguous run from 31070201 to 31070208, whose other
	 * members are the smart-trigger id above and the color, one-key and recommend blocks below.
	 */
	public final static int EVENT_SPECIAL_LOCK_IOS8_CHAR = 31070203;

	public final static int EVENT_SPECIAL_LOCK_UPSLIDE_CHAR = 31070204;

	/** 锁屏颜色修改 */
	public final static int EVENT_SPECIAL_LOCK_COLOR_MODIFY = 31070205;

	/** 一键设置结果成功 */
	public final static int EVENT_SPECIAL_ONKEY_SET_RESULT_OK = 50010205;

	/** 一键设置结果失败 */
	public final static int EVENT_SPECIAL_ONKEY_SET_RESULT_FAILED = 50010206;

	/** 一键设置失败的机型 */
	public final static int EVENT_SPECIAL_ONKEY_SET_RESULT_FAILED_PHONE = 50010207;

	/** 一键设置使用次数 */
	public final static int EVENT_SPECIAL_ONKEY_SET_USE_TIMES = 50010208;

	/** 加载网页失败，失败之后重复加载 */
	public final static int EVENT_SPECIAL_SOLOCK_LOADING_URL = 31070201;

	/** 推荐开始下载 */
	public final static int EVENT_SPECIAL_INSTRO_RECOMMEND_START_DOWNLOAD = 31070206;

	/** 推荐下载完成 */
	public final static int EVENT_SPECIAL_INSTRO_RECOMMEND_FINISH_DOWNLOAD = 31070207;

	/** 推荐安装完成 */
	public final static int EVENT_SPECIAL_INSTRO_RECOMMEND_FINISH_INSTALL = 31070208;
	
	/** 锁屏类型信息 */
	public final static int EVENT_LOCKUI_ZNS_LOCKTYPE_INFO = 39300304;

	/** 解锁 */
	public final static int EVENT_LOCKUI_ZNS_UNLOCK_INFO = 39300303;

	/** 当前锁屏音效 */
	public final static int EVENT_LOCKUI_ZNS_WALLPAPER_SOUND = 39300305;

	/** 通知栏一键关闭加速器 */
	public final static int EVENT_EVERYDAY_CLOSE_LOCK_NOTIFY_BOOSTER = 39300003;

	/** 主题声音是否关闭 */
	public final static int EVENT_EVERYDAY_THEME_SOUND_OFF = 39300001;

	/** 锁屏界面解锁通过 */
	public final static int EVENT_LOCKUI_UNLOCK_PASS = 39100302;

	/** 锁屏主界面的点击事件 */
	public final static int EVENT_EVENT_LOCKUI_UNLOCK_ACTION = 39900215;

	/** 工具箱锁屏 */
	public final static int EVENT_EVENT_LOCKUI_TOOLBOX_ACTION = 39900216;

	/** 是否关闭天气 */
	public final static int EVENT_EVERYDAY_CLOSE_WEATHER = 31050101;

	/** 是否开启亮屏通知 */
	public final static int EVENT_EVERYDAY_OPEN_BRIGHT_NOTIFICATION = 31050102;

	/** 在锁屏界面通知中 "保护隐私，隐藏内容" 选项 */
	public final static int EVENT_EVERYDAY_OPEN_HIDE_NOTIFICATION_CONTENT = 31050103;
	/** 口袋模式数量统计 */
	public final static int EVENT_EVERYDAY_POCKET_OPTIMIZATION = 31060101;

	/** DIY主题同步 */
	public final static int EVENT_SPECIAL_DIY_THEME_SYNC = 31050205;

	/** 推送信息 */
	public final static int EVENT_SPECIAL_PUSHINFO_TITLE_OPEN = 31050206;

	/** 接收通知 */
	public final static int EVENT_SPECIAL_RECEIVER_NOTIFICATION = 50010201;

	/**
	 * 50010203 is part of the run from 50010201 to 50010208, shared with the notification and
	 * multi-touch ids around it and the one-key set ids above.
	 */
	public final static int EVENT_SPECIAL_UNLOCK_20_SDK = 50010203;

	/** 主题类型打开通知 */
	public final static int EVENT_SPECIAL_THEME_TYPE_OPEN_NOTIFICATION = 50010204;

	/**
	 * 多点触控
	 */
	public static final int EVENT_SPECIAL_MULTI_TOUCH = 50010202;

	/** 用户引导 */
	public static final int USER_GUIDE_BANNER_CLICK = 14082501;
	/**
	 * Each of these four adds one to the value before it, starting from USER_GUIDE_BANNER_CLICK,
	 * which gives 14082502 to 14082505; no other id in the class starts with 140825.
	 */
	public static final int USER_GUIDE_BANNER_CLOSE = 14082502;
	public static final int USER_GUIDE_HOMESET_CLICK = 14082503;
	public static final int USER_GUIDE_MANUFACTURER_CLICK = 14082504;
	public static final int USER_GUIDE_SAFESOFTWARE_CLICK = 14082505;
}
