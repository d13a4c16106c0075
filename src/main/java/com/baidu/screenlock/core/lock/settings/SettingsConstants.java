/*
 * Defines the string keys that other code uses to store and look up lock-screen settings and
 * related state, plus one cache directory path and a nested group of upper-case keys. Nothing here
 * reads or writes a value. Callers pass these strings to their own storage, so the exact string,
 * not the Java field name, identifies a setting. Every field is public static final. All of them
 * except DIR_WALLPAPER_THUMB_CACHE are compile-time String constants, which Java copies into each
 * caller when that caller is compiled.
 */
package com.baidu.screenlock.core.lock.settings;

import android.os.Environment;

/**
 *@class 锁屏设置数据常量类
 */

public class SettingsConstants {
	/**
	 * Unlike the other fields, this is not a compile-time constant. It is computed once, during
	 * class initialization, by calling Environment.getExternalStorageDirectory(). The first access
	 * to any non-constant member of this class triggers that call, and the path stays fixed for
	 * the life of the process. It ends with a slash, so a file name can be appended directly. For
	 * example, a storage root of "/storage/emulated/0" gives "/storage/emulated/0/91zns/caches/",
	 * and appending "a.jpg" gives the file path.
	 */
	public static final String DIR_WALLPAPER_THUMB_CACHE = Environment
			.getExternalStorageDirectory().getPath() + "/91zns/caches/";
	/**
	 * Declared apart from the keys that follow. None of the other strings start with "settings"
	 * plus a separator taken from this value, so it does not act as a prefix for them.
	 */
	public static final String SETTINGS_NAME 							 			= "settings";
	
	
	/**
	 * This value is camelCase while most keys here use lower_snake_case. Keys in this class follow
	 * no single naming scheme, so a key must always be taken from its constant, never rebuilt from
	 * the field name.
	 */
	public static final String LAST_VERSION_CODE						 			= "lastVersionCode";
	public static final String NEW_USER_GUIDE_SETTING							= "new_user_guide_setting";	
	/**
	 * The three home-key strings share the prefix "settings_shield_home_key". Any prefix match on
	 * this shortest key would also match the two longer ones. For example,
	 * "settings_shield_home_key_chose_default_launcher".startsWith("settings_shield_home_key") is
	 * true.
	 */
	public static final String SETTINGS_SHIELD_HOME_KEY 				 			= "settings_shield_home_key";									//锁屏 - 屏蔽HOME键
	public static final String SETTINGS_SHIELD_HOME_KEY_CHOSE_DEFAULT_LAUNCHER 		= "settings_shield_home_key_chose_default_launcher";			//锁屏 - Home键没有桌面，选择默认桌面
	public static final String SETTINGS_SHIELD_HOME_KEY_CLEAN_DEFAULT_LAUNCHER 		= "settings_shield_home_key_clean_default_launcher";			//锁屏 - 选择HOME键清除当前默认桌面
	public static final String SETTINGS_LOCK_EXPANDEDVIEW 				 			= "settings_lock_expandedView";									//锁屏 - 屏幕中央显示时间
	public static final String SETTINGS_LOCK_DATE_GRAVITY 							= "settings_lock_date_gravity";									//锁屏 - 设置锁屏字体居中显示			
	/**
	 * The stored string begins "setttings_", and so do the next two keys. Because lookups compare
	 * whole strings, a hand-typed "settings_lock_notification" is a different key and would not
	 * find what was stored under this one.
	 */
	public static final String SETTINGS_LOCK_NOTIFICATION 				 			= "setttings_lock_notification";									//锁屏 - 通知栏 开关
	public static final String SETTINGS_LOCK_NOTIFICATION_ENTER 				 	= "setttings_lock_notification_enter";							//锁屏 - 通知栏入口
	public static final String SETTINGS_LOCK_VIEW_SETTING 							= "setttings_lock_view_setting";									//锁屏 - 锁屏主题区域点击事件设置项
	public static final String SETTINGS_LOCK_ONEKEY_SETTING_ISOK 					= "settings_lock_onekey_setting_isok";							//锁屏 - 一键开启 - 配置文件 - 是否弹出单次对话框
	public static final String SETTINGS_LOCK_FLOAT_SETTING_ISOK  					= "settings_lock_float_setting_isok";							//锁屏 - 一键开启 - 配置文件 - 开启后弹出对话框
	public static final String SETTINGS_LOCKSERVICE_CREATETIME					 	= "settings_lockservice_createtime";							//锁屏 - 进入快锁的时间
	public static final String SETTINGS_COMMON_QUESTION								= "settings_common_question";									//锁屏 - 设置 - 常见问题
	public static final String SETTINGS_FEEDBACK									= "settings_feedback";											//锁屏 - 设置 - 意见反馈
	public static final String SETTINGS_CONNECTION_US								= "settings_connection_us";										//锁屏 - 设置 - 联系我们
	public static final String SETTINGS_INFORMATION_CENTER							= "settings_information_center";								//锁屏 - 设置 - 信息中心	
	public static final String SETTINGS_INSTALL_SOFT_INFO							= "settings_install_soft_info";									//锁屏 - 设置 - 是否提示有软件安装
	/**
	 * These three double-lock keys are separate strings. The shorter one is a prefix of the other
	 * two but never shares their stored value.
	 */
	public static final String SETTINGS_DISLODGE_DOUBLE_LOCK                        = "settings_dislodge_double_lock";                              //锁屏 - 设置 - 去除双锁
	public static final String SETTINGS_DISLODGE_DOUBLE_LOCK_CLOSE_OTHER_LOCK       = "settings_dislodge_double_lock_close_other_lock";
	public static final String SETTINGS_DISLODGE_DOUBLE_LOCK_SYSTEM                 = "settings_dislodge_double_lock_system";
	public static final String SETTINGS_REBOOT										= "settings_reboot";											//锁屏 - 设置 - 恢复出厂设置
	public static final String SETTINGS_CACHE_CLEAN									= "settings_cache_clean";
	public static final String SETTINGS_HOME_MORE 									= "settings_home_more";											//锁屏 - 顶部 - 更多 
	public static final String SETTINGS_CHANGING_BACKGROUND							= "settings_changing_background";								//锁屏 - 锁屏背景更换背景		
	public static final String SETTINGS_CUSTOM_BACKGROUND							= "settings_custom_background";									//锁屏 - 锁屏背景自定义背景
	/**
	 * The value starts with "setting_" rather than the "settings_" that the field name implies.
	 * Several keys below do the same, so code must use the constant rather than a guessed string.
	 */
	public static final String SETTINGS_QQ_GROUP_ID									= "setting_qq_group_id";										//锁屏 - 在线反馈 - 验证QQ群号是否一致
	public static final String SETTINGS_QQ_GROUP_CODE									= "setting_qq_group_code";										//锁屏 - 在线反馈 - 加入群
	public static final String SETTINGS_LOCK_BACKGROUND								= "settings_lock_background";									//锁屏 - 预览背景图
	public static final String SETTINGS_LAUNCHER_BACKGROUND							= "settings_launcher_background";								//设置 - 桌面预览
	public static final String SETTINGS_LAUNCHERV6_LOCK_STYLE						= "settings_launcherv6_lock_style";
	public static final String SETTINGS_LAUNCHERV6_SAFE_SETTING						= "settings_launcherv6_safe_setting";
	public static final String UPDATE_USER_VERSIONCODE							= "update_user_versioncode";									//设置 - 升级用户版本号
	public static final String SETTINGS_IS_NEED_INSTRUCTION							= "settings_is_need_instruction";									//设置 - 说明图
	public static final String SETTINGS_OPEN_LASTEST_STYLE							= "setting_open_lastest_style";									//设置 - 实验室 - 申请内测版样式
	public static final String SETTINGS_OPEN_FLOAT_LOCK								= "setting_open_float_lock";
	public static final String SETTINGS_IS_EXIT_SWITCH_FOR_LASTEST_STYLE			= "setting_is_exit_switch_for_lastest_style";					//设置 - 是否已申请了新样式
	public static final String SETTINGS_SWITCH_SHIELD_VOLUME_KEY                   = "settings_switch_shield_volume_key";                             // 屏蔽音量键
	public static final String SETTINGS_SWITCH_LOCK_STATIC_LOAD                    = "settings_switch_lock_static_load";                             // 锁屏静态加载
	/**
	 * The stored key carries a trailing "_393" that the field name lacks. Changing or dropping
	 * that suffix would make previously saved values for this switch unreachable.
	 */
	public static final String SETTINGS_SWITCH_LOCK_BOOSTER                        = "settings_switch_lock_booster_393";                             // 开启清理加速
	public static final String SETTINGS_SWITCH_LOCK_NOTIFICATION_DISABLE           = "settings_switch_lock_notification_disable";                     //禁用系统通知栏
	public static final String SETTINGS_DISABLE_POWERKEY_WHEN_LOCK				   = "settings_disable_powerkey_when_lock";                     //禁用锁屏电源键
	public static final String SETTINGS_GETBACKGROUND_BY_SERVICE		 = "settings_getbackground_by_service";                     //设置本地是否主动去服务器上下载壁纸
	public static final String ANALYTICS_VERSIONLIST								= "analytics_versionlist";
	public static final String CRASH_VERSION_COUNT									= "crashVersionCount";
	public static final String SEND_ERROR_MAIL_TIME									= "send_error_mail_time";
	public static final String SEND_ERROR_MAIL_TIME_COUNT							= "send_error_mail_time_count";
	/**
	 * The value keeps only "server_" and "lockfloatversion", so it cannot be derived from the
	 * field name.
	 */
	public static final String SERVER_SETTING_LOCKFLOAT_VERSION						= "server_lockfloatversion";
	
	public static final String SETTINGS_TOOLBOX_CAMERA                             = "settings_toolbox_camera";                                        //工具箱 - 相机控制 
	public static final String SETTINGS_TOOLBOX_TOOLS                             	= "settings_toolbox_tools";                                        //工具箱 - 小工具控制
	public static final String SETTINGS_TOOL_BOX_READ_SMS_AND_CALL                 = "settings_tool_box_read_sms_and_call";
	public static final String SETTINGS_SOUND_NIGHT_MODE							= "settings_sound_night_mode";										//防骚扰模式 声音夜间模式
	//ml 
	public static final String SETTINGS_ML_UNLOCK_COUNT							= "settings_ml_unlock_count";										//max times sreen on since boot
	/**
	 * These reward keys all extend "settings_ml_unlock_reward". None of them equals
	 * "settings_ml_unlock_count", the key declared just above, so each one is stored
	 * independently.
	 */
	public static final String SETTINGS_ML_UNLOCK_REWARD_COUNT             		 	= "settings_ml_unlock_reward_count";                             	//解锁序列号，第几次解锁
	public static final String SETTINGS_ML_UNLOCK_REWARD_MAX_COUNT          	=  "settings_ml_unlock_reward_max_count";                     		//解锁最大数量
	public static final String SETTINGS_ML_UNLOCK_REWARD_MONEY         	     	=  "settings_ml_unlock_reward_money";                             	//奖励金额
	public static final String SETTINGS_ML_UNLOCK_REWARD_CLOCK           		= "settings_ml_unlock_reward_clock";                             	//奖励时间
	public static final String SETTINGS_ML_UNLOCK_REWARD_FIRST_TIME      		= "settings_ml_unlock_reward_first_time";                      	//第一次解锁时间
	public static final String SETTINGS_ML_UNLOCK_REWARD_CURRENT_COUNT      		= "settings_ml_unlock_reward_current_count";                      //显示第几跳了
	public static final String LOAD_RECOMMEND_THEME									= "load_recommend_theme";
	public static final String LOCK_INSTALL_TIME									= "lock_install_time";												//first install time 
	/**
	 * The value joins "everyday" without the underscore that the field name suggests.
	 */
	public static final String EVENT_EVERY_DAY                               = "event_everyday";   //每天事件
	/**
	 * The value is the camelCase "isAddShortCut", which is shorter than the field name and differs
	 * from it in form. Only this exact string matches what is stored.
	 */
	public static final String IS_ADD_SHORTCUT_ONE_KEY_LOCK = "isAddShortCut";
	public static final String LOCK_FIRST_INSTALL_TIME = "lock_first_install_time";
	
	public static final String SETTINGS_NEW_USER_GUIDE_AUTOBOOT						= "setting_new_user_guide_autoboot";
	public static final String SETTINGS_NEW_USER_GUIDE_RESET_PWD					= "setting_new_user_guide_reset_pwd";
	public static final String SETTINGS_SWITCH_THEME_SOUND                        = "settings_switch_theme_sound";                                  //魅+主题音效
	public static final String SETTINGS_SWITCH_VIBRATION                          = "settings_switch_vibration";                                    //调整震动总开关
	public static final String SETTINGS_SWITCH_WARNING_TONE                       = "settings_switch_warning_tone";                                 //关闭警笛提示音
	public static final String SETTINGS_SWITCH_OVERTURN_LOCK                      = "settings_switch_overturn_lock";                                //反转锁屏
	public static final String SETTINGS_SWITCH_OFFSCREEN_SOUND                    = "settings_switch_offscreen_sound";                              //灭屏音乐   
	public static final String SETTINGS_WE_CHAT_RED_PACKAGE						  = "settings_we_chat_red_package";									//微信抢红包功能
	public static final String SETTINGS_WE_CHAT_RED_PACKAGE_VIBRATE				  = "settings_we_chat_red_package_vibrate";							//开启震动 
	public static final String SETTINGS_WE_CHAT_RED_PACKAGE_SOUND_NOTICE		  = "settings_we_chat_red_package_sound_notice";					//声音提醒
	public static final String SETTINGS_WE_CHAT_RED_PACKAGE_SOUND_TYPE			  = "settings_we_chat_red_package_sound_type";						//声音类型
	public static final String SETTINGS_WE_CHAT_RED_PACKAGE_GUIDE				  = "settings_we_chat_red_package_guide";							//第一次开启时是否显示小界面
	/**
	 * The value ends "_des_notice", not "_desk_notice", so a key built from the field name would
	 * miss it.
	 */
	public static final String SETTINGS_WE_CHAT_RED_PACKAGE_DESK_NOTICE			  = "settings_we_chat_red_package_des_notice";						//静屏有红包是否悬浮提醒
	public static final String SETTINGS_WE_CHAT_RED_PACKAGE_LIMITS                = "settings_we_chat_red_package_limits";                         //是否开启限制
	/**
	 * The disable-time key and the separate start and end keys below are three distinct strings. A
	 * value saved under one of them is not visible through the others.
	 */
	public static final String SETTINGS_WE_CHAT_RED_POCKET_DISABLE_TIME           = "settings_we_chat_red_pocket_disable_time";                     //抢红包禁用时间段
	public static final String SETTINGS_WE_CHAT_RED_POCKET_IS_NOTICE			   = "settings_we_chat_red_pocket_is_notice";                        //抢红包是否提醒用户如何开启锁屏 
	public static final String SETTING_NOTIFY_USER_TO_OPEN_LOCK                    = "setting_notify_user_to_open_lock";
	public static final String SETTINGS_WE_CHAT_RED_POCKET_DISABLE_TIME_START      = "settings_we_chat_red_pocket_disable_time_start";               //抢红包禁用开始时间
	public static final String SETTINGS_WE_CHAT_RED_POCKET_DISABLE_TIME_END        = "settings_we_chat_red_pocket_disable_time_end";                 //抢红包禁用结束时间
	public static final String SETTINGS_RED_POCKET_DESK_LAYOUT_Y                   = "settings_red_pocket_desk_layout_y";                            //红包悬浮窗口放置的 Y 坐标
	public static final String SETTINGS_RED_POCKET_QQ_AUTO_OPEN                    = "settings_red_pocket_qq_auto_open";                             //QQ 红包自动拆开
	
	/**
	 * The stored string ends with "_haserror", which does not appear in the field name.
	 */
	public static final String SETTINGS_USE_TYPE_TOAST                   			= "settings_use_type_toast_haserror";
	public static final String SETTINGS_THANKS_ZNS									= "settings_thanks_zns";            
	public static final String SETTINGS_SHARE_APP_ZNS								= "settings_share_app_zns";            
	public static final String SETTINGS_OPEN_ZNS									= "settings_open_zns";            
	public static final String SETTINGS_ABOUT_ZNS									= "settings_about_zns";   	
	
	//主题铃声
	public static final String SETTINGS_MONEY_LOCK_INCOME_ENTER				      = "settings_money_lock_income_enter";             				//赚钱锁屏入口
	/**
	 * The lock-tone keys, and the two below them, have no "settings_" prefix, unlike most keys in
	 * this class.
	 */
	public static final String SETTINGS_CLEAR_LOCK_TONE								= "clear_lock_tone"; //清理锁屏音效                                  		
	public static final String SETTING_LOCK_TONE_PATH								= "lock_tone_path";   	
	public static final String SETTING_LOCK_TONE_NAME								= "lock_tone_name";   	
	public static final String SETTINGS_LOCK_TONE						 	        = "lock_tone";     
	/**
	 * The value orders its words as "key_show_pwd_gesture", which differs from the order in the
	 * field name.
	 */
	public static final String	KEY_PWD_GESTURE_SHOW								    ="key_show_pwd_gesture"			;				//解锁密码后是否显示轨迹	  
	
	/**
	 * The value starts with "unlock_" rather than "settings_", so the field name does not predict
	 * it.
	 */
	public static final String SETTINGS_ANIMATION_TYPE_VALUE                        = "unlock_animation_type_value";              					//动画效果
	public static final String SETTINGS_LOCK_SCREEN_PASSWORD                        ="lock_screen_password";                                        //密码
	/**
	 * The value has the "lock_screen_" prefix, which it shares with the password key above rather
	 * than with the "settings_" keys.
	 */
	public static final String SETTINGS_LOCK_SAFE_TYPE                    			= "lock_screen_safe_type";                                         //解锁方式
	
	public static final String SETTINGS_ANIM_SCREEN_ON                              ="settings_anim_screen_on";													//手机开关机动画选项
	public static final String SETTINGS_IOS8_IS_OPEN_WEATHER                        = "settings_ios8_is_open_weather";												    //8桌面是否开启天气插件查看天气
	public static final String SETTINGS_IOS8_IS_OPEN_LUNAR                          = "settings_ios8_is_open_lunar";												//8桌面是否显示农历
	public static final String SETTINGS_CUSTOM_UNLOCK                         	    = "settings_custom_unlock";													           //锁屏自定义解锁键
	/**
	 * The three custom-unlock strings differ only in a trailing digit: FIRST is 0, SECOND is 1 and
	 * THIRD is 2. The numbering starts at zero even though the field names count from one.
	 */
	public static final String SETTINGS_CUSTOM_UNLOCK_FIRST                        ="key_screen_app0";																	   
	public static final String SETTINGS_CUSTOM_UNLOCK_SECOND                       = "key_screen_app1";																	  
	public static final String SETTINGS_CUSTOM_UNLOCK_THIRD                        	= "key_screen_app2";	
	
	public static final String SETTINGS_PASSWORD_ANIMATION                       	 = "setting_password_animation";												        //松鼠密码
	public static final String SETTINGS_SAFE_FORCE_UNLOCK							  = "settings_safe_force_unlock";
	public static final String SETTINGS_FOLLOW_LAUNCHER_CHANGE_WALLPAPER            = "settings_follow_launcher_change_wallpaper";                                     //跟随桌面更换壁纸
	public static final String SETTINGS_FOLLOW_LAUNCHER_CHANGE_SKIN                 = "settings_follow_launcher_change_skin";                                          //跟随桌面更换皮肤
    public static final String SETTINGS_USE_DISTANCE_SENSOR_FOR_WECHAT				= "settings_use_distance_sensor_for_wechat";
    
    //笔密码测试数据
    public static final String SETTINGS_PASSWORD_COLORS_ARRAY						= "setting_password_colors_array";
    
    /**
     * This string and the three "type_safe_" strings below share a prefix that none of the
     * "settings_" keys use, and each of the four is distinct. The trajectory key on the next line
     * follows the ordinary "settings_" pattern instead.
     */
    public static final String	SETTINGS_SAFE_PASSWORD_GESTURE			            = "type_safe_gest";                                               //手势锁
	public static final String	SETTINGS_SAFE_PASSWORD_GESTURE_LINE	                = "settings_safe_password_gesture_line";                          //手势轨迹 
    public static final String	SETTINGS_SAFE_PASSWORD_CHAR_ICON					= "type_safe_char_icon";
    public static final String	SETTINGS_SAFE_PASSWORD_NONE							= "type_safe_none";
    public static final String	SETTINGS_SAFE_PASSWORD_PIN						    = "type_safe_password";
    /**
     * This is a separate key from the other "settings_safe_" strings, even though they share that
     * prefix.
     */
    public static final String	SETTINGS_SAFE_DIRECT_OPEN_PASSWORD						  							 = "settings_safe_direct_open_password";  
	
    /**
     * The plain char-icon key is a prefix of the two keys that follow it, but it is stored
     * separately from both.
     */
    public static final String	SETTINGS_CHAR_ICON									= "settings_char_icon"; 
	public static final String	SETTINGS_CHAR_ICON_PWD_SET										 = "settings_char_icon_pwd_set"; 
	public static final String	SETTINGS_CHAR_ICON_LOCK_PWD										 = "settings_char_icon_lock_pwd";
	
	//看图配置
	public static final String KANTU_CONFIG_LAST_UPDATETIME = "kantu_config_last_updatetime";
	/**
	 * This value and the kantu time key above both record a last-update moment, but under
	 * different strings. Each one is read and written on its own.
	 */
	public static final String THEME_CONFIG_LAST_TIME = "theme_config_last_time";
	
    /**
     * This backup key is its own string. Nothing in its value connects it to the
     * "type_safe_password" string.
     */
    public static final String	SETTINGS_SAFE_PASSWORD_BAK							= "settings_safe_password_bak";
    
	/**
	 * Unlike the keys around it, this holds a dotted, package-style identifier rather than a
	 * storage key. As a compile-time constant, it is copied into every class that uses it.
	 */
	public static final String APP_PACKAGE = "cn.com.nd.s";
	
	// <!-- ----------------------- 锁屏主题设置 ---------------------------- -->
	public static final String SETTINGS_LOCK_SCORE  = "settings_lock_score"; 
	
	
	
	// 静脉锁屏key
	public static final String SETTINGS_ONE_KEY_LOCK_ENTER = "setting_one_key_lock_enter";//进入静脉锁屏设置
	/**
	 * The keys in this group mix "setting_" and "settings_" prefixes. The color key also leaves
	 * out the "_bar" that its field name contains, so each one must be taken from its constant.
	 */
	public static final String SETTINGS_ONE_KEY_LOCK = "setting_one_key_lock";//打开静脉锁屏选项
	public static final String SETTINGS_ONE_KEY_LOCK_STATUS_BAR = "setting_one_key_lock_status_bar";//打开静脉锁屏状态栏内的同步状态栏的开关
	public static final String SETTINGS_ONE_KEY_LOCK_STATUS_BAR_COLOR = "settings_one_key_lock_status_color";//状态栏的颜色
	public static final String SETTINGS_ONE_KEY_LOCK_STATUS_BAR_WEIGHT = "settings_one_key_lock_status_bar_weight";//状态栏的高度
	public static final String SETTINGS_ONE_KEY_LOCK_STATUS_BAR_GRAVITY = "settings_one_key_lock_status_bar_gravity";//状态栏的对齐方式
	public static final String SETTINGS_SAFE_LOCK_BACKGROUND_BLUR_SWITCH                         = "settings_safe_lock_background_blur_switch";    
	
	/**
	 * The on/off switch and the id list below are separate keys. The id list is a prefix-extended
	 * string of the switch key, not the same entry.
	 */
	public static final String SETTINGS_LOCK_PO_SUBSCRIPTION = "settings_lock_po_subscription";//订阅壁纸开关
	public static final String SETTINGS_LOCK_PO_SUBSCRIPTION_IDS = "settings_lock_po_subscription_ids";//订阅的壁纸可发布内容
	public static final String	SETTINGS_SAFE_PWDERROR_VIBRATE									= "settings_safe_pwderror_vibrate";
	
	//应用更新
	public static final String SETTINGS_VERSION_UPDATE = "settings_version_update";
    
    /**
     * The picture keys share "settings_pic_". The switch key is not a prefix of
     * "settings_pic_options", but "settings_pic_options" is a prefix of the collect and online
     * option keys.
     */
    public static final String SETTINGS_PIC_SWITCH="settings_pic_switch";
    public static final String SETTINGS_PIC_OPTIONS="settings_pic_options";
    public static final String SETTINGS_PIC_COLLECT_AND_DIY="settings_pic_collect_and_diy";
    public static final String SETTINGS_PIC_OPTIONS_COLLECT="settings_pic_options_collect";
    public static final String SETTINGS_PIC_OPTIONS_ONLINE="settings_pic_options_online";
    
    /**
     * This wallpaper-update key is independent of the options keys above, even though they share
     * the "settings_pic_" prefix.
     */
    public static final String SETTINGS_PIC_WALLPAPER_UPDATE_OPTION="settings_pic_wallpaper_update_option";
	
    /**
     * "settings_safe" is a prefix of every "settings_safe_" key in this class, so any prefix match
     * on it would also select all of those keys.
     */
    public static final String SETTINGS_SAFE =  "settings_safe";
    public static final String SETTINGS_SAFE_MODE =  "settings_safe_mode";//安全模式开关 
	public static final String SETTINGS_SAFE_BILAYER_LOCK_SWITCH =  "settings_safe_bilayer_lock_switch"; 
	public static final String SETTINGS_SAFE_BACKUP_UNLOCK =  "settings_safe_backup_unlock";
	/**
	 * This key is distinct from the safe-mode and bilayer keys above. Storing under one does not
	 * affect the others.
	 */
	public static final String SETTINGS_START_SYSTEM_PASSWORD =  "settings_start_system_password"; //打开android9线的手势密码	
	public static final String SETTINGS_SWITCH_FULL_SCREEN =  "settings_switch_full_screen";//全屏开关
	
	public static final String SETTINGS_LOCK_NOTIFICATION_HIDE_CONTENT            = "settings_lock_notification_hide_content";               //通知新消息信息隐藏
	public static final String SETTINGS_NOTIFICATION_THEME                        = "settings_notification_theme";               //锁屏通知风格
	/**
	 * The receive-app key here and the receiver-list key below are different strings. Values saved
	 * under one are not returned for the other.
	 */
	public static final String SETTINGS_NOTIFICATION_RECEIVE_APP                        = "settings_notification_receive_app";               //允许消息显示在通知栏的app列表
	public static final String SETTINGS_NOTIFICATION_ITEM_ALPHA						  = "settings_notification_item_alpha";
	public static final String SETTINGS_LOCK_NOTIFICATION_WAKE_UP            = "settings_lock_notification_wake_up";               //通知新消息唤醒屏幕

    public static final String SETTINGS_NOTIFICATION_RECEIVER_LIST						  = "settings_notification_receiver_list";
    /**
     * This flag sits beside the receiver list but under its own key, so it can be set or cleared
     * without touching the list.
     */
    public static final String SETTINGS_NOTIFICATION_RECEIVER_INITED						  = "settings_notification_receiver_inited";
	public static final String SETTINGS_NOTIFICATION_NOTICE_RE_SWITCH			  = "settings_notification_notice_re_switch";						//收到消息无通知状态
	public static final String SETTINGS_NOTIFICATION_UPLOAD_FIRST_RECEIVE		  = "settings_notification_upload_first_receive";						//首次有锁屏通知悬浮
	public static final String SETTINGS_NOTIFICATION_POCKET_OPTIMIZATION		  = "settings_notification_pocket_optimization";						//防误触
	/**
	 * The value ends "_qq_onging", which differs from the "ONGOING" in the field name. Only the
	 * exact string reaches the stored value.
	 */
	public static final String SETTINGS_NOTIFICATION_WEATHER_SUBMIT_QQ_ONGOING		  = "settings_notification_weather_submit_qq_onging";						//正在使用QQ时天气收集
	
	public static final String SETTINGS_INITIAL = "settings_initial";
	
	
	/**
	 * All four config keys extend "settings_config_". The plain flag key is a prefix of the other
	 * three.
	 */
	public static final String SETTINGS_CONFIG_FLAG = "settings_config_flag";
	public static final String SETTINGS_CONFIG_CUSTOMUNLOCK_FLAG = "settings_config_customunlock_flag";
	public static final String SETTINGS_CONFIG_SHOW_NOTICE     = "settings_config_show_notice";
	public static final String SETTINGS_CONFIG_DX_LOCK_PKG = "settings_config_dx_lock_pkg";
	
	public static final String SETTINGS_LOCK_KANTU_FIRSTLOAD= "settings_lock_kantu_firstload";
	
	/**
	 * The value has no "settings_" prefix and is the lower-case form of the field name.
	 */
	public static final String	LOCK_APPLY_MODE										 = "lock_apply_mode";

	/**
	 * This key differs from the background-change index key in the nested class, both in case and
	 * in wording, so the two are stored separately.
	 */
	public static final String SETTINGS_CHANGE_LOCK_WALLPAPER							= "settings_change_lock_wallpaper";
	
	//天气城市
	public static final String SETTINGS_WEATHER_CITY                   				 = "settings_weather_city";									//锁屏 - 城市

	/**
	 *@class 特殊设置项的键
	 */
	public class SpecialValues {
		
		/**
		 * Every key in this nested class is an upper-case string equal to its own field name, with
		 * one exception: SETTINGS_SEND_INTENT_TO_SERVER_INFO holds "SETTINGS_PUSH_INTENT_INFO".
		 * The fields are compile-time constants, so they are allowed in this non-static nested
		 * class and are read as SettingsConstants.SpecialValues.NAME without creating any
		 * instance.
		 */
		public static final String SETTINGS_LOCK_BACKGROUND_CHANGE_INDEX_NEW = "SETTINGS_LOCK_BACKGROUND_CHANGE_INDEX_NEW";
		
		/* 
		 * 后台推送信息保存
		 */
		public static final String SETTINGS_SEND_INTENT_TO_SERVER_INFO = "SETTINGS_PUSH_INTENT_INFO";
		
		/* 
		 * put disable push id into setting
		 */
		public static final String SETTINGS_DISABLE_PUSH_ID = "SETTINGS_DISABLE_PUSH_ID";
		
		public static final String SETTINGS_IOS8_NEW_USER_GUIDE = "SETTINGS_IOS8_NEW_USER_GUIDE";
		/**
		 * This upper-case key is a different string from the outer
		 * "settings_getbackground_by_service", so the two settings never share a stored value.
		 */
		public static final String SETTINGS_GET_WALLPAPER_BY_SERVICE_CTRL = "SETTINGS_GET_WALLPAPER_BY_SERVICE_CTRL";
		public static final String SETTINGS_MONEY_LOCK_AD_STORE = "SETTINGS_MONEY_LOCK_AD_STORE";
		public static final String SETTINGS_LOCK_BACKGROUND_PLAY_FLAG = "SETTINGS_LOCK_BACKGROUND_PLAY_FLAG";
		/**
		 * The URL list and the play flag above are kept under separate keys, even though both
		 * start with "SETTINGS_LOCK_BACKGROUND_".
		 */
		public static final String SETTINGS_LOCK_BACKGROUND_NET_URLS = "SETTINGS_LOCK_BACKGROUND_NET_URLS";
		
		//积分页面存储bind标识
		public static final String SETTINGS_PERSONAL_COMMIT_BIND_TASK					 = "SETTINGS_PERSONAL_COMMIT_BIND_TASK";
		
		//记录已转移得积分
		public static final String SETTINGS_PERSONAL_MOVE_INTEGRAL		= "SETTINGS_PERSONAL_MOVE_INTEGRAL";		
		
		//记录个人头像
		public static final String SETTINGS_PERSONAL_USERINFO_HEAD		= "SETTINGS_PERSONAL_USERINFO_HEAD";	
		
		/**
		 * The last-time key and the ad-store key above both begin "SETTINGS_MONEY_LOCK_AD_" but
		 * are separate entries.
		 */
		public static final String SETTINGS_MONEY_LOCK_AD_LASTTIME = "SETTINGS_MONEY_LOCK_AD_LASTTIME";
		/**
		 * The value matches the field name exactly, including the letters "PUSHINOF". A key
		 * written any other way would not match it.
		 */
		public static final String SETTINGS_PUSHINOF_STORE = "SETTINGS_PUSHINOF_STORE";
		/**
		 * 关闭启动后屏幕关闭时间
		 */
		public static final String SETTINGS_SCREEN_OFF_TIME = "SETTINGS_SCREEN_OFF_TIME";
	    
	    /**
	     * Like every key in this nested class except the push-intent one, the value repeats the
	     * field name, so renaming the field alone would not change the stored key.
	     */
	    public static final String SETTINGS_COLLECT_WALLPAPER = "SETTINGS_COLLECT_WALLPAPER";
	}
}
