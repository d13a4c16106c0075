/*
 * Declares one flat table of named int constants and nothing else: there are no methods, no
 * instance state and no initialisation logic, so the values themselves are all the behaviour it
 * has. Every field is static, final and set from an int literal, which makes each one a
 * compile-time constant. Java copies that literal into any class that reads the field, so a
 * changed value reaches a caller only after that caller is recompiled. Fields sharing a name
 * prefix often occupy runs of consecutive numbers, and several comments below trace those runs
 * value by value.
 */
package com.baidu.screenlock.core;

/**
 * Being final, the class cannot be extended, and callers read each field statically without
 * creating an instance. Because the fields are constant expressions, they can also be used as case
 * labels in a switch. Two labels in one switch that hold equal values would then fail to compile,
 * so check for clashes before giving a field a new value. Every value here starts with 21315 and
 * so stays well below the signed int maximum of 2147483647.
 */
public final class R$id {
    /**
     * Adjacent lines are not in value order. CityTextId is 2131559381 and FlingGalleryId below it
     * is 2131559447, so code must not assume that a field's position in this listing says anything
     * about its number.
     */
    public static final int CityTextId = 2131559381;
    public static final int FlingGalleryId = 2131559447;
    public static final int IdImageViewBk = 2131559520;
    public static final int LinearLayout01 = 2131559481;
    public static final int LinearLayoutThreeId = 2131559473;
    public static final int ProgressBar01 = 2131559320;
    public static final int SuggestList = 2131559506;
    public static final int TextViewMessage = 2131559521;
    /**
     * Names that look related need not sit near each other in value. aboutTextId is 2131559480,
     * while activity_title_head on the next line is 2131558915, nearly six hundred lower.
     */
    public static final int aboutTextId = 2131559480;
    public static final int activity_title_head = 2131558915;
    public static final int all_day_weather_view = 2131559448;
    public static final int animationLayout = 2131558910;
    public static final int answer_content = 2131558441;
    public static final int answer_title = 2131558440;
    /**
     * The app_item fields form two short runs. app_item_fun_layout, app_item_fun_btn and
     * app_item_fun_btn_image are 2131558851, 852 and 853. app_item_text_layout and app_item_name
     * are 856 and 857. app_item_progress_desc and app_item_state are 859 and 860, and desc_layout
     * fills 858 between them.
     */
    public static final int app_item_fun_btn = 2131558852;
    public static final int app_item_fun_btn_image = 2131558853;
    public static final int app_item_fun_layout = 2131558851;
    public static final int app_item_image = 2131558847;
    public static final int app_item_name = 2131558857;
    public static final int app_item_progress_desc = 2131558859;
    public static final int app_item_state = 2131558860;
    public static final int app_item_text_layout = 2131558856;
    public static final int arrow = 2131558418;
    /**
     * The four auto_set_item fields run from 2131558905 to 908 in the order title, state,
     * state_setting, state_title, which is not the order of the lines here.
     */
    public static final int auto_set_item_state = 2131558906;
    public static final int auto_set_item_state_setting = 2131558907;
    public static final int auto_set_item_state_title = 2131558908;
    public static final int auto_set_item_title = 2131558905;
    public static final int banner = 2131558790;
    /**
     * The ten bd_l_a_guide fields fill 2131558447 through 2131558456 with no gaps. Listing order
     * differs from value order: bd_l_a_guide_tv_miui_v6_ps holds the lowest value and
     * bd_l_a_guide_tv_ps the highest.
     */
    public static final int bd_l_a_guide_iv_pull_down = 2131558455;
    public static final int bd_l_a_guide_iv_rectangle = 2131558454;
    public static final int bd_l_a_guide_ok_btn = 2131558451;
    public static final int bd_l_a_guide_join_btn = 2131558452;
    public static final int bd_l_a_guide_miui_v6_iv = 2131558449;
    public static final int bd_l_a_guide_miui_v6_tv = 2131558450;
    public static final int bd_l_a_guide_rl_root = 2131558453;
    public static final int bd_l_a_guide_tv_line = 2131558448;
    public static final int bd_l_a_guide_tv_miui_v6_ps = 2131558447;
    public static final int bd_l_a_guide_tv_ps = 2131558456;
    /**
     * The nine bd_l_backup fields fill 2131558459 through 467 exactly. Value order is cardview,
     * ct_title, ct_question, ct_answer, clear, cancel, ok, content_layout, drawview.
     * bd_l_cha_unlock_cancel follows directly at 468.
     */
    public static final int bd_l_backup_cancel = 2131558464;
    public static final int bd_l_backup_cardview = 2131558459;
    public static final int bd_l_backup_clear = 2131558463;
    public static final int bd_l_backup_content_layout = 2131558466;
    public static final int bd_l_backup_ct_answer = 2131558462;
    public static final int bd_l_backup_ct_question = 2131558461;
    public static final int bd_l_backup_ct_title = 2131558460;
    public static final int bd_l_backup_drawview = 2131558467;
    public static final int bd_l_backup_ok = 2131558465;
    /**
     * bd_l_cha_center, bd_l_cha_charge and bd_l_cha_cancel_stub take 2131558540, 541 and 542, and
     * monitorlayout follows at 543. A name prefix alone does not predict neighbours, because
     * bd_l_cha_charge_center is far off at 588.
     */
    public static final int bd_l_cha_cancel_stub = 2131558542;
    public static final int bd_l_cha_center = 2131558540;
    public static final int bd_l_cha_charge = 2131558541;
    public static final int bd_l_cha_charge_center = 2131558588;
    public static final int bd_l_cha_charge_level = 2131558589;
    public static final int bd_l_cha_charge_rl_center = 2131558587;
    public static final int bd_l_cha_charge_rl_root = 2131558586;
    public static final int bd_l_cha_create_bg = 2131558535;
    public static final int bd_l_cha_create_center_rl = 2131558590;
    public static final int bd_l_cha_create_content = 2131558536;
    /**
     * bd_l_cha_date_1 to bd_l_cha_date_5 are 2131558625 to 629, one apart in suffix order. The
     * unrelated zns_diy_widget_magic_0 starts at the same 625, so identical values in different
     * classes or prefixes must not be compared as if they meant the same thing.
     */
    public static final int bd_l_cha_date_1 = 2131558625;
    public static final int bd_l_cha_date_2 = 2131558626;
    public static final int bd_l_cha_date_3 = 2131558627;
    public static final int bd_l_cha_date_4 = 2131558628;
    public static final int bd_l_cha_date_5 = 2131558629;
    public static final int bd_l_cha_date_bg = 2131558609;
    public static final int bd_l_cha_date_date = 2131558615;
    public static final int bd_l_cha_date_n_bottom = 2131558624;
    public static final int bd_l_cha_date_n_date = 2131558630;
    public static final int bd_l_cha_date_n_week = 2131558631;
    public static final int bd_l_cha_date_rl_root = 2131558608;
    /**
     * bd_l_cha_date_time_1 to 5 run 2131558610 to 614 in suffix order. They sit between
     * bd_l_cha_date_bg at 609 and bd_l_cha_date_date at 615, with bd_l_cha_date_week at 616.
     */
    public static final int bd_l_cha_date_time_1 = 2131558610;
    public static final int bd_l_cha_date_time_2 = 2131558611;
    public static final int bd_l_cha_date_time_3 = 2131558612;
    public static final int bd_l_cha_date_time_4 = 2131558613;
    public static final int bd_l_cha_date_time_5 = 2131558614;
    public static final int bd_l_cha_date_week = 2131558616;
    public static final int bd_l_cha_icon_bottom_next = 2131558686;
    public static final int bd_l_cha_icon_center_bg = 2131558545;
    public static final int bd_l_cha_icon_create_bg = 2131558606;
    public static final int bd_l_cha_icon_pwdview = 2131558607;
    public static final int bd_l_cha_icon_rl_bottom = 2131558544;
    public static final int bd_l_cha_ll_date = 2131558537;
    public static final int bd_l_cha_monitor_rl_root = 2131558623;
    /**
     * Each bd_l_cha_rl field is exactly one below the plain number field of the same word, and
     * that field's "1" variant is one above it. For example, bd_l_cha_rl_eight is 2131558567,
     * eight is 568 and eight1 is 569, and the same holds for every word from one to twelve.
     */
    public static final int bd_l_cha_rl_eight = 2131558567;
    public static final int bd_l_cha_rl_eleven = 2131558577;
    public static final int bd_l_cha_rl_five = 2131558557;
    public static final int bd_l_cha_rl_four = 2131558560;
    public static final int bd_l_cha_rl_nine = 2131558573;
    public static final int bd_l_cha_rl_one = 2131558550;
    public static final int bd_l_cha_rl_seven = 2131558570;
    public static final int bd_l_cha_rl_six = 2131558563;
    public static final int bd_l_cha_rl_ten = 2131558580;
    public static final int bd_l_cha_rl_three = 2131558553;
    public static final int bd_l_cha_rl_twelve = 2131558583;
    /**
     * The rows are laid out in blocks of ten. bd_l_num_layout1 is 2131558546, followed by the
     * triples for two, one and three at 547 to 555. bd_l_num_layout2 at 556 then precedes five,
     * four and six, so inside each block the middle word comes first.
     */
    public static final int bd_l_cha_rl_two = 2131558547;
    public static final int bd_l_cha_unlock_cancel = 2131558468;
    /**
     * The bd_l colour fields run 2131558735 to 741 in this order: bd_l_color_top,
     * bd_l_layout_color_bottom, bd_l_pwd_color_lock_pattern, bd_l_pwd_color_tip,
     * bd_l_next_pwd_color, bd_l_color_ok, bd_l_color_preview. They are spread across the listing,
     * but their values are contiguous.
     */
    public static final int bd_l_color_ok = 2131558740;
    /**
     * The colour picker run covers 2131558665 to 673. It goes lefe, preview_left, right, then
     * cha_color_picker_seekbar at 668 from a different prefix, then index, large_bg, large_title,
     * large_top and large_bottom. Both "lefe" and "pikcer" are spelled here exactly as callers
     * must spell them.
     */
    public static final int bd_l_color_picker_index = 2131558669;
    public static final int bd_l_color_picker_large_bottom = 2131558673;
    public static final int bd_l_color_picker_large_top = 2131558672;
    public static final int bd_l_color_picker_lefe = 2131558665;
    public static final int bd_l_color_picker_preview_left = 2131558666;
    public static final int bd_l_color_picker_right = 2131558667;
    public static final int bd_l_color_pikcer_large_bg = 2131558670;
    public static final int bd_l_color_pikcer_large_title = 2131558671;
    public static final int bd_l_color_preview = 2131558741;
    public static final int bd_l_color_top = 2131558735;
    /**
     * The dialog fields interleave across prefixes. bd_l_dialog_material_fr_root, title and
     * content are 2131558477 to 479, bd_l_dialog_cha_create_edittext is 480, ll_btns is 481 and
     * cha_create_button is 482. The material cancel and ok buttons are far later, at 511 and 512.
     */
    public static final int bd_l_dialog_cha_create_button = 2131558482;
    public static final int bd_l_dialog_cha_create_edittext = 2131558480;
    /**
     * The five bd_l_dialog_input fields are contiguous from 2131558506 to 510: fr_root, title,
     * content, cancel, ok. The material cancel and ok follow at 511 and 512.
     */
    public static final int bd_l_dialog_input_cancel = 2131558509;
    public static final int bd_l_dialog_input_content = 2131558508;
    public static final int bd_l_dialog_input_fr_root = 2131558506;
    public static final int bd_l_dialog_input_ok = 2131558510;
    public static final int bd_l_dialog_input_title = 2131558507;
    public static final int bd_l_dialog_material_cancel = 2131558511;
    public static final int bd_l_dialog_material_content = 2131558479;
    public static final int bd_l_dialog_material_fr_root = 2131558477;
    public static final int bd_l_dialog_material_ll_btns = 2131558481;
    public static final int bd_l_dialog_material_ok = 2131558512;
    public static final int bd_l_dialog_material_title = 2131558478;
    /**
     * The bd_l_diy fields fill 2131558674 to 685. After bg and ll_root, and rl_bottom at 676, each
     * area follows the pattern container, item, touch: rl_date 677, date 678, date_touch 679. The
     * centre runs 680 to 682, and the battery uses rl_battery 683, charge 684 and battery_touch
     * 685.
     */
    public static final int bd_l_diy_battery_touch = 2131558685;
    public static final int bd_l_diy_bg = 2131558674;
    public static final int bd_l_diy_center = 2131558681;
    public static final int bd_l_diy_center_touch = 2131558682;
    public static final int bd_l_diy_charge = 2131558684;
    public static final int bd_l_diy_date = 2131558678;
    public static final int bd_l_diy_date_touch = 2131558679;
    public static final int bd_l_diy_ll_root = 2131558675;
    public static final int bd_l_diy_rl_battery = 2131558683;
    public static final int bd_l_diy_rl_bottom = 2131558676;
    public static final int bd_l_diy_rl_center = 2131558680;
    public static final int bd_l_diy_rl_date = 2131558677;
    /**
     * The gesture-creation fields take 2131558687 to 705. ll_create_root and create_gap come
     * first, then setting_preview at 689, the nine setting_pre fields, and then gap1, create_text,
     * gap2, create_lock_view, gap3, reset_btn and ok_btn in alternating order.
     */
    public static final int bd_l_ges_create_gap = 2131558688;
    public static final int bd_l_ges_create_gap1 = 2131558699;
    public static final int bd_l_ges_create_gap2 = 2131558701;
    public static final int bd_l_ges_create_gap3 = 2131558703;
    public static final int bd_l_ges_ll_create_root = 2131558687;
    public static final int bd_l_ges_ok_btn = 2131558705;
    public static final int bd_l_ges_pwd_create_lock_view = 2131558702;
    public static final int bd_l_ges_pwd_create_text = 2131558700;
    /**
     * bd_l_ges_pwd_setting_pre_0 to _8 are 2131558690 to 698. Suffix n maps to 690 plus n, so
     * index arithmetic on these nine is consistent; pre_4, for instance, is 694.
     */
    public static final int bd_l_ges_pwd_setting_pre_0 = 2131558690;
    public static final int bd_l_ges_pwd_setting_pre_1 = 2131558691;
    public static final int bd_l_ges_pwd_setting_pre_2 = 2131558692;
    public static final int bd_l_ges_pwd_setting_pre_3 = 2131558693;
    public static final int bd_l_ges_pwd_setting_pre_4 = 2131558694;
    public static final int bd_l_ges_pwd_setting_pre_5 = 2131558695;
    public static final int bd_l_ges_pwd_setting_pre_6 = 2131558696;
    public static final int bd_l_ges_pwd_setting_pre_7 = 2131558697;
    public static final int bd_l_ges_pwd_setting_pre_8 = 2131558698;
    /**
     * The unlock fields run 2131558706 to 712 in this order: unlock_cancel_ll, unlock_cancel_tv,
     * unlock_rl_root, bd_l_ges_unlock_text, unlock_fl_lock_view, unlock_lock_view, unlock_cancel.
     * The plain unlock_cancel therefore holds the highest value, not the one next to its _ll and
     * _tv siblings.
     */
    public static final int bd_l_ges_pwd_unlock_cancel = 2131558712;
    public static final int bd_l_ges_pwd_unlock_cancel_ll = 2131558706;
    public static final int bd_l_ges_pwd_unlock_cancel_tv = 2131558707;
    public static final int bd_l_ges_pwd_unlock_fl_lock_view = 2131558710;
    public static final int bd_l_ges_pwd_unlock_lock_view = 2131558711;
    public static final int bd_l_ges_pwd_unlock_rl_root = 2131558708;
    public static final int bd_l_ges_reset_btn = 2131558704;
    public static final int bd_l_ges_setting_preview = 2131558689;
    public static final int bd_l_ges_unlock_text = 2131558709;
    public static final int bd_l_layout_color_bottom = 2131558736;
    /**
     * The bd_l_n group spans 2131558514 to 533. It starts with the noti_alpha layout and seekbar
     * at 514 and 515, then zns_l_n_small_layout, large_layout and expand_down at 516 to 518.
     * bd_l_n_album follows at 519, and the remaining bd_l_n fields continue to bd_l_n_text at 533.
     */
    public static final int bd_l_n_album = 2131558519;
    public static final int bd_l_n_blur_image = 2131558530;
    public static final int bd_l_n_btn_layout = 2131558520;
    public static final int bd_l_n_btn_next = 2131558523;
    /**
     * The player buttons run in on-screen name order: bd_l_n_btn_layout is 2131558520, then
     * previous 521, play 522 and next 523.
     */
    public static final int bd_l_n_btn_play = 2131558522;
    public static final int bd_l_n_btn_previous = 2131558521;
    public static final int bd_l_n_clear = 2131558527;
    public static final int bd_l_n_close = 2131558528;
    public static final int bd_l_n_icon = 2131558524;
    public static final int bd_l_n_list = 2131558531;
    public static final int bd_l_n_noti_alpha_layout = 2131558514;
    public static final int bd_l_n_noti_alpha_seekbar = 2131558515;
    public static final int bd_l_n_root = 2131558526;
    public static final int bd_l_n_scroll = 2131558529;
    public static final int bd_l_n_text = 2131558533;
    public static final int bd_l_n_time = 2131558525;
    public static final int bd_l_n_title = 2131558532;
    public static final int bd_l_next_pwd_color = 2131558739;
    /**
     * bd_l_num_layout1 to 4 are 2131558546, 556, 566 and 576, ten apart. bd_l_num_layout5 breaks
     * that step at 733, next to zero and del, so no formula can derive layout5 from the first
     * four.
     */
    public static final int bd_l_num_layout1 = 2131558546;
    public static final int bd_l_num_layout2 = 2131558556;
    public static final int bd_l_num_layout3 = 2131558566;
    public static final int bd_l_num_layout4 = 2131558576;
    public static final int bd_l_num_layout5 = 2131558733;
    /**
     * bd_l_num_pwd_fild is 2131558713, point1 to point4 are 714 to 717, and bd_l_num_pwd_ll is
     * 718, six consecutive values.
     */
    public static final int bd_l_num_pwd_fild = 2131558713;
    public static final int bd_l_num_pwd_ll = 2131558718;
    public static final int bd_l_num_pwd_ll_root = 2131558534;
    public static final int bd_l_num_rl_tip = 2131558538;
    /**
     * bd_l_oa_content and bd_l_oa_loading are 2131558457 and 458. They sit directly after the
     * guide run, which ends at 456.
     */
    public static final int bd_l_oa_content = 2131558457;
    public static final int bd_l_oa_loading = 2131558458;
    public static final int bd_l_pwd_color_lock_pattern = 2131558737;
    public static final int bd_l_pwd_color_tip = 2131558738;
    public static final int bd_l_tip = 2131558539;
    public static final int bd_l_view_cha_lock_charview = 2131558621;
    /**
     * The wallpaper fields fill 2131558742 to 750 in this order: gridview, item_iv, item_tv,
     * item_check_box, preview_iv, preview_bottom, preview_btn, select_content, back.
     */
    public static final int bd_l_wp_back = 2131558750;
    public static final int bd_l_wp_gridview = 2131558742;
    public static final int bd_l_wp_item_check_box = 2131558745;
    public static final int bd_l_wp_item_iv = 2131558743;
    public static final int bd_l_wp_item_tv = 2131558744;
    public static final int bd_l_wp_preview_bottom = 2131558747;
    public static final int bd_l_wp_preview_btn = 2131558748;
    public static final int bd_l_wp_preview_iv = 2131558746;
    public static final int bd_l_wp_select_content = 2131558749;
    public static final int bind_phone_number = 2131559246;
    public static final int birthday_layout = 2131558925;
    /**
     * The direction-like fields are contiguous. both 2131558407, pullDownFromTop 408,
     * pullUpFromBottom 409, then bottom, left, right and top at 410 to 413. bottomToTop,
     * leftToRight, rightToLeft and topToBottom follow at 414 to 417.
     */
    public static final int both = 2131558407;
    public static final int bottom = 2131558410;
    public static final int bottomToTop = 2131558414;
    public static final int bottom_layout = 2131559322;
    /**
     * boyRadio and girlRadio are 2131558812 and 813, directly after confirm at 811.
     */
    public static final int boyRadio = 2131558812;
    public static final int btnDownLoad = 2131559377;
    public static final int btnFinish = 2131559396;
    public static final int btn_about = 2131559470;
    public static final int btn_apply = 2131558942;
    public static final int btn_back = 2131558816;
    public static final int btn_batch_delete = 2131558827;
    public static final int btn_batch_download = 2131558825;
    public static final int btn_batch_download_margin = 2131558826;
    /**
     * The toolbox button and three action groups share one run. layout_toolboxbtn is 2131558751
     * and btn_toolbox 752. Phone and sms each take a layout, btn and txt triple, at 753 to 755 and
     * 756 to 758. Camera has only layout_camera 759 and btn_camera 760.
     */
    public static final int btn_camera = 2131558760;
    public static final int btn_commit_suggestion = 2131559468;
    /**
     * btn_footer_cancle and btn_footer_delete are 2131558829 and 830, directly after
     * layout_footer_delete at 828. The spelling "cancle" is part of the field name callers must
     * use.
     */
    public static final int btn_footer_cancle = 2131558829;
    public static final int btn_footer_delete = 2131558830;
    public static final int btn_iknow = 2131559325;
    public static final int btn_market = 2131559324;
    public static final int btn_menu = 2131558842;
    public static final int btn_phone = 2131558754;
    /**
     * The two pm sources are pairs of button then check. btn_pm_usa 2131559483 is followed by
     * chk_usa 484, and btn_pm_gov 485 by chk_gov 486.
     */
    public static final int btn_pm_gov = 2131559485;
    public static final int btn_pm_usa = 2131559483;
    public static final int btn_search = 2131558844;
    public static final int btn_sms = 2131558757;
    public static final int btn_tips_close = 2131558822;
    public static final int btn_to_store = 2131558834;
    public static final int btn_to_store_for_all_left = 2131558836;
    public static final int btn_to_store_for_all_right = 2131558837;
    public static final int btn_toolbox = 2131558752;
    public static final int btn_update = 2131559323;
    public static final int btndownload = 2131559084;
    public static final int button_layout = 2131558428;
    /**
     * cancel, cancelly and canel are unrelated despite similar names: 2131558809, 2131559058 and
     * 2131559088. Picking the wrong one compiles without error and simply refers to a different
     * value.
     */
    public static final int cancel = 2131558809;
    public static final int cancelly = 2131559058;
    public static final int canel = 2131559088;
    public static final int catagory_theme_main = 2131559059;
    public static final int categoryImg = 2131559061;
    public static final int categoryNameTV = 2131559062;
    public static final int category_menu = 2131558838;
    public static final int category_theme_list = 2131559060;
    /**
     * The cha colour pickers split into two places. cha_button_color_picker is 2131558645 and
     * cha_font_color_picker 651, while cha_line, cha_date and cha_battery_color_picker form their
     * own run at 662, 663 and 664.
     */
    public static final int cha_battery_color_picker = 2131558664;
    public static final int cha_button_alpha_seekbar = 2131558641;
    public static final int cha_button_color_gridView = 2131558644;
    public static final int cha_button_color_picker = 2131558645;
    /**
     * The cha_button fields fill 2131558633 to 645: ll_top, radio_group, shape_radio_btn,
     * color_radio_btn, rl_shape, shape_gridview, shope_seekbar_alpha, shope_seekbar_size,
     * alpha_seekbar, size_seekbar, rl_color, color_gridView, color_picker.
     */
    public static final int cha_button_color_radio_btn = 2131558636;
    public static final int cha_button_ll_top = 2131558633;
    public static final int cha_button_radio_group = 2131558634;
    public static final int cha_button_rl_color = 2131558643;
    public static final int cha_button_rl_shape = 2131558637;
    public static final int cha_button_shape_gridview = 2131558638;
    public static final int cha_button_shape_radio_btn = 2131558635;
    public static final int cha_button_shope_seekbar_alpha = 2131558639;
    public static final int cha_button_shope_seekbar_size = 2131558640;
    public static final int cha_button_size_seekbar = 2131558642;
    public static final int cha_character_menu_top = 2131558595;
    /**
     * cha_charactor_dialog_typeface_pb 2131558497 and cha_font_dialog_typeface_lv 498 follow
     * directly after font11 at 496.
     */
    public static final int cha_charactor_dialog_typeface_pb = 2131558497;
    public static final int cha_color_iv = 2131558653;
    public static final int cha_color_picker_seekbar = 2131558668;
    public static final int cha_color_selected_iv = 2131558654;
    public static final int cha_date_color_picker = 2131558663;
    /**
     * The cha_dialog fields take 2131558472 to 476 in the order title_tv, content_layout,
     * bottom_layout, cancel_btn, ok_btn. cha_dialog_password_layout sits apart at 483, after the
     * material dialog fields.
     */
    public static final int cha_dialog_bottom_layout = 2131558474;
    public static final int cha_dialog_cancel_btn = 2131558475;
    public static final int cha_dialog_content_layout = 2131558473;
    public static final int cha_dialog_ok_btn = 2131558476;
    public static final int cha_dialog_password_layout = 2131558483;
    public static final int cha_dialog_title_tv = 2131558472;
    /**
     * The font and colour fields from cha_font_color_ll_top at 2131558646 to
     * cha_font_size_password_seekbar at 661 are one unbroken run. It mixes cha_password_color,
     * cha_notice_color, cha_color and cha_monitor names, so grouping by prefix does not match
     * grouping by value.
     */
    public static final int cha_font_color_layout = 2131558652;
    public static final int cha_font_color_ll_top = 2131558646;
    public static final int cha_font_color_picker = 2131558651;
    public static final int cha_font_dialog_typeface_lv = 2131558498;
    public static final int cha_font_password_btn_text = 2131558656;
    public static final int cha_font_password_top_text = 2131558657;
    public static final int cha_font_size_notice_seekbar = 2131558659;
    public static final int cha_font_size_password_seekbar = 2131558661;
    public static final int cha_font_type_btn_text = 2131558658;
    public static final int cha_line_color_picker = 2131558662;
    public static final int cha_monitor_size_seekbar = 2131558660;
    public static final int cha_notice_color_radio_btn = 2131558649;
    /**
     * The cha_password bottom bar fields run from create_bottom_layout_1 at 2131558596 through
     * background, font, color, button, menu_finish and next, up to 602. ll_step_confirm,
     * step_reset and step_first_ok then continue at 603 to 605.
     */
    public static final int cha_password_bottom_background = 2131558597;
    public static final int cha_password_bottom_button = 2131558600;
    public static final int cha_password_bottom_color = 2131558599;
    public static final int cha_password_bottom_font = 2131558598;
    public static final int cha_password_bottom_menu_finish = 2131558601;
    public static final int cha_password_bottom_next = 2131558602;
    public static final int cha_password_btn_back = 2131558594;
    public static final int cha_password_color_gridView = 2131558650;
    public static final int cha_password_color_radio_btn = 2131558648;
    public static final int cha_password_color_radio_group = 2131558647;
    public static final int cha_password_create_bottom_layout_1 = 2131558596;
    public static final int cha_password_font_layout = 2131558655;
    public static final int cha_password_ll_random = 2131558593;
    public static final int cha_password_ll_step_confirm = 2131558603;
    public static final int cha_password_setting_container = 2131558592;
    public static final int cha_password_step_first_ok = 2131558605;
    public static final int cha_password_step_reset = 2131558604;
    public static final int changeAccount = 2131558927;
    public static final int change_pwd = 2131558805;
    public static final int change_user_header = 2131559338;
    public static final int checkbox = 2131558419;
    public static final int checkbox_not_alert = 2131559327;
    public static final int checkbox_not_alert_layout = 2131559326;
    public static final int chk_gov = 2131559486;
    public static final int chk_usa = 2131559484;
    /**
     * circles 2131558429, done 430 and next 431 continue the low run that starts with
     * weather_common_view_holder at 400, next to pager 427 and button_layout 428.
     */
    public static final int circles = 2131558429;
    public static final int cityAddBackId = 2131559355;
    public static final int city_info_top = 2131559451;
    public static final int city_info_top_right = 2131559454;
    public static final int city_set_add = 2131559385;
    public static final int city_set_delete = 2131559392;
    public static final int city_set_menu = 2131559391;
    public static final int city_set_order = 2131559393;
    /**
     * The cityselect fields run from cityselect_ll_all_city at 2131559361 through gv_hot 362,
     * gv_all 363, lv_search_city 364 and ll_navigate 365 to ll_navigate_bar 366.
     * cityselect_gv_city closes the run at 373, after the six nav fields.
     */
    public static final int cityselect_gv_all = 2131559363;
    public static final int cityselect_gv_city = 2131559373;
    public static final int cityselect_gv_hot = 2131559362;
    public static final int cityselect_ll_all_city = 2131559361;
    public static final int cityselect_ll_navigate = 2131559365;
    public static final int cityselect_ll_navigate_bar = 2131559366;
    public static final int cityselect_lv_search_city = 2131559364;
    /**
     * The nav icon and item fields alternate: navIco1 2131559367, navItem1 368, navIco2 369,
     * navItem2 370, navIco3 371, navItem3 372.
     */
    public static final int cityselect_tv_navIco1 = 2131559367;
    public static final int cityselect_tv_navIco2 = 2131559369;
    public static final int cityselect_tv_navIco3 = 2131559371;
    public static final int cityselect_tv_navItem1 = 2131559368;
    public static final int cityselect_tv_navItem2 = 2131559370;
    public static final int cityselect_tv_navItem3 = 2131559372;
    public static final int ck_select = 2131558855;
    public static final int collect = 2131558964;
    public static final int commit_suggestion_new_flag = 2131559469;
    /**
     * The ten common_dialog fields fill 2131558777 to 786 exactly: layout, top_layout, top_icon,
     * top_title, content_layout, content, custom_view_layout, bottom_layout, left_button,
     * right_button.
     */
    public static final int common_dialog_bottom_layout = 2131558784;
    public static final int common_dialog_content = 2131558782;
    public static final int common_dialog_content_layout = 2131558781;
    public static final int common_dialog_custom_view_layout = 2131558783;
    public static final int common_dialog_layout = 2131558777;
    public static final int common_dialog_left_button = 2131558785;
    public static final int common_dialog_right_button = 2131558786;
    public static final int common_dialog_top_icon = 2131558779;
    public static final int common_dialog_top_layout = 2131558778;
    public static final int common_dialog_top_title = 2131558780;
    /**
     * common_progress_dialog_img is 2131559021 and tipTextView 022, directly after dialog_view at
     * 020.
     */
    public static final int common_progress_dialog_img = 2131559021;
    public static final int common_progress_dialog_tipTextView = 2131559022;
    public static final int common_view_all = 2131558840;
    public static final int common_view_category = 2131558846;
    public static final int common_view_holder = 2131558401;
    public static final int confirm = 2131558811;
    public static final int content = 2131558424;
    public static final int contentFrame = 2131558921;
    public static final int contentLayout = 2131558987;
    public static final int content_pannel = 2131558795;
    public static final int copyId = 2131559475;
    public static final int current_img = 2131558807;
    public static final int custom = 2131558420;
    public static final int datalist = 2131558916;
    public static final int date = 2131558426;
    public static final int date_layout = 2131558883;
    public static final int day_weather_info_layout = 2131559411;
    public static final int del = 2131558734;
    public static final int delete = 2131558762;
    public static final int desc_layout = 2131558858;
    public static final int detailLayout = 2131559072;
    /**
     * dialog through dialog_select_item fill 2131558499 to 505: dialog, dialog_title_line,
     * dialog_title, dialog_data, dialog_select_line, dialog_select_item_desc, dialog_select_item.
     */
    public static final int dialog = 2131558499;
    public static final int dialog_data = 2131558502;
    public static final int dialog_select_item = 2131558505;
    public static final int dialog_select_item_desc = 2131558504;
    public static final int dialog_select_line = 2131558503;
    public static final int dialog_title = 2131558501;
    public static final int dialog_title_line = 2131558500;
    public static final int dialog_view = 2131559020;
    public static final int diy_content = 2131559596;
    public static final int done = 2131558430;
    public static final int downloadAllLayout = 2131559047;
    public static final int downloadBnLayout = 2131559048;
    public static final int downloadProgressLayout = 2131559052;
    public static final int download_name = 2131559331;
    /**
     * The download notification fields are imgV_ico 2131559200, download_notification_soft 201 and
     * ll_progress 202, then down_progress 203, progressblock 204 and down_progress_bar 205.
     */
    public static final int download_notification_down_progress = 2131559203;
    public static final int download_notification_down_progress_bar = 2131559205;
    public static final int download_notification_progressblock = 2131559204;
    public static final int download_notification_soft = 2131559201;
    /**
     * download_progress 2131558861 is unrelated in value to download_progress_bar 2131559332 and
     * download_progress_text 333. Those two belong to a run with download_name at 331 and
     * download_tip 334.
     */
    public static final int download_progress = 2131558861;
    public static final int download_progress_bar = 2131559332;
    public static final int download_progress_text = 2131559333;
    public static final int download_tip = 2131559334;
    public static final int downloading_progressBar = 2131559053;
    /**
     * downloadmanager_adapter_tag_1 to 3 are 2131558404 to 406. Suffix n maps to 403 plus n, which
     * places them directly after lock_glserface_view_id at 403.
     */
    public static final int downloadmanager_adapter_tag_1 = 2131558404;
    public static final int downloadmanager_adapter_tag_2 = 2131558405;
    public static final int downloadmanager_adapter_tag_3 = 2131558406;
    public static final int downprocess_horizontal = 2131559050;
    public static final int drag_list = 2131559390;
    /**
     * The drag_list_item fields are not contiguous. drag_list_item_image is 2131559389, while
     * text, note and chk_delete are 437, 438 and 439.
     */
    public static final int drag_list_item_chk_delete = 2131559439;
    public static final int drag_list_item_image = 2131559389;
    public static final int drag_list_item_note = 2131559438;
    public static final int drag_list_item_text = 2131559437;
    public static final int edit = 2131558764;
    public static final int editText_prompt = 2131559356;
    public static final int edtBlogId = 2131559504;
    /**
     * Each number word comes in three forms. The plain field and its "1" variant are consecutive
     * (eight 2131558568, eight1 569). The "2" variant lies in a separate run, so eight2 is 727.
     */
    public static final int eight = 2131558568;
    public static final int eight1 = 2131558569;
    public static final int eight2 = 2131558727;
    public static final int eleven = 2131558578;
    public static final int eleven1 = 2131558579;
    public static final int enterView = 2131558810;
    public static final int enter_po = 2131559342;
    public static final int five = 2131558558;
    public static final int five1 = 2131558559;
    public static final int five2 = 2131558724;
    public static final int flContent = 2131558937;
    public static final int fl_connection_top = 2131558443;
    public static final int flash_close = 2131558866;
    public static final int flash_light = 2131558865;
    /**
     * font0 to font11 are 2131558485 to 496, so suffix n maps to 485 plus n. font12 breaks that
     * pattern at 484, one below font0, so code that derives values by adding an index to font0
     * cannot reach font12.
     */
    public static final int font0 = 2131558485;
    public static final int font1 = 2131558486;
    public static final int font10 = 2131558495;
    public static final int font11 = 2131558496;
    public static final int font12 = 2131558484;
    public static final int font2 = 2131558487;
    public static final int font3 = 2131558488;
    public static final int font4 = 2131558489;
    public static final int font5 = 2131558490;
    public static final int font6 = 2131558491;
    public static final int font7 = 2131558492;
    public static final int font8 = 2131558493;
    public static final int font9 = 2131558494;
    public static final int footertxt = 2131559017;
    public static final int forget_password = 2131559159;
    public static final int four = 2131558561;
    public static final int four1 = 2131558562;
    public static final int four2 = 2131558725;
    public static final int framework_viewfactory_err_btn = 2131558870;
    /**
     * The framework_viewfactory fields form two triples, err_img, err_textview, err_btn at
     * 2131558868 to 870 and no_data_title, no_data_img, no_data_textview at 871 to 873.
     * framework_viewfactory_refresh_btn stands apart at 2131559019.
     */
    public static final int framework_viewfactory_err_img = 2131558868;
    public static final int framework_viewfactory_err_textview = 2131558869;
    public static final int framework_viewfactory_no_data_img = 2131558872;
    public static final int framework_viewfactory_no_data_textview = 2131558873;
    public static final int framework_viewfactory_no_data_title = 2131558871;
    public static final int framework_viewfactory_refresh_btn = 2131559019;
    public static final int get_user_info = 2131559154;
    public static final int girlRadio = 2131558813;
    public static final int gps_item_imageId = 2131559388;
    public static final int gv_one_cols = 2131559443;
    public static final int gv_three_cols = 2131559441;
    public static final int gv_two_cols = 2131559442;
    /**
     * The pull header run is head_contentLayout 2131559039, refreshLayout 040, head_arrowImageView
     * 041, head_progressBar 042, head_tipsTextView 043 and head_lastUpdatedTextView 044.
     */
    public static final int head_arrowImageView = 2131559041;
    public static final int head_contentLayout = 2131559039;
    public static final int head_lastUpdatedTextView = 2131559044;
    public static final int head_layout = 2131558922;
    public static final int head_progressBar = 2131559042;
    public static final int head_tipsTextView = 2131559043;
    public static final int headerView = 2131559187;
    public static final int heading = 2131559656;
    public static final int headview = 2131558934;
    public static final int hint_error = 2131558867;
    public static final int htmlTextId = 2131559479;
    /**
     * The hwsl fields sit inside one run from time_layout at 2131558876. time1 877, time2 878,
     * hwsl_time_dot 879, time3 880, time4 881, then weather 882, date_layout 883, date 884 and
     * week 885. The dot lies between time2 and time3, so the time digits are not four consecutive
     * values.
     */
    public static final int hwsl_ios_lock_date = 2131558884;
    public static final int hwsl_ios_lock_weather = 2131558882;
    public static final int hwsl_ios_lock_week = 2131558885;
    public static final int hwsl_time1 = 2131558877;
    public static final int hwsl_time2 = 2131558878;
    public static final int hwsl_time3 = 2131558880;
    public static final int hwsl_time4 = 2131558881;
    public static final int hwsl_time_dot = 2131558879;
    public static final int icon = 2131558421;
    public static final int idMainBk = 2131559476;
    public static final int idSubmit = 2131559502;
    public static final int image = 2131558796;
    public static final int img = 2131558761;
    /**
     * Each day block of four is contiguous and blocks step by four. weatherOne_layout 2131559412,
     * weatherOneId 413, imgOne 414, weatherOneTemp 415, then the Two block at 416 to 419 and the
     * Three block at 420 to 423.
     */
    public static final int imgOne = 2131559414;
    public static final int imgThree = 2131559422;
    public static final int imgTwo = 2131559418;
    public static final int imgV_ico = 2131559200;
    /**
     * A shared prefix does not mean a shared range. imv_sys_airplane_mode, imv_sys_wifi and
     * imv_sys_flash_light are 2131558434, 435 and 437, while imv_sys_mobile_network,
     * imv_sys_volume and imv_sys_luminance are 2131559293, 294 and 295.
     */
    public static final int imv_sys_airplane_mode = 2131558434;
    public static final int imv_sys_flash_light = 2131558437;
    public static final int imv_sys_luminance = 2131559295;
    public static final int imv_sys_mobile_network = 2131559293;
    public static final int imv_sys_volume = 2131559294;
    public static final int imv_sys_wifi = 2131558435;
    public static final int indication = 2131558469;
    public static final int input_check_code = 2131559245;
    public static final int input_new_password = 2131558769;
    public static final int input_old_password = 2131558768;
    public static final int input_password = 2131559157;
    public static final int input_user_name = 2131559156;
    /**
     * The ios7 fields run 2131558893 to 897 in this order: float_linearlayout, float_view_ll_btn,
     * float_view_btn, float_view_switch, ios7_line.
     */
    public static final int ios7_float_linearlayout = 2131558893;
    public static final int ios7_float_view_btn = 2131558895;
    public static final int ios7_float_view_ll_btn = 2131558894;
    public static final int ios7_float_view_switch = 2131558896;
    public static final int ios7_line = 2131558897;
    public static final int ivClose = 2131558935;
    public static final int ivContent = 2131558938;
    public static final int ivImage = 2131559374;
    /**
     * iv_brightness_min 2131558898 and iv_brightness_max 899 are followed directly by
     * zns_brightness_seekbar at 900, although the prefixes differ.
     */
    public static final int iv_brightness_max = 2131558899;
    public static final int iv_brightness_min = 2131558898;
    public static final int iv_close = 2131559380;
    public static final int iv_delete = 2131559051;
    public static final int iv_guide = 2131558843;
    public static final int iv_nodata = 2131558833;
    /**
     * These fields descend from the list header. weather_to_huangli 2131559429, yunshiId 430,
     * yuId_layout 431, yuId 432, jiId_layout 433, jiId 434. Each layout is one below its Id field.
     */
    public static final int jiId = 2131559434;
    public static final int jiId_layout = 2131559433;
    public static final int largePreImg = 2131559087;
    public static final int layout = 2131559497;
    /**
     * The footer fields form one run: layout_footer 2131558823, layout_footer_batch 824,
     * btn_batch_download 825, its margin 826, btn_batch_delete 827 and layout_footer_delete 828.
     */
    public static final int layout_action = 2131558849;
    public static final int layout_camera = 2131558759;
    public static final int layout_footer = 2131558823;
    public static final int layout_footer_batch = 2131558824;
    public static final int layout_footer_delete = 2131558828;
    public static final int layout_main = 2131558819;
    public static final int layout_no_data = 2131558832;
    public static final int layout_phone = 2131558753;
    public static final int layout_select = 2131558854;
    public static final int layout_sms = 2131558756;
    public static final int layout_tips = 2131558820;
    public static final int layout_title = 2131558841;
    public static final int layout_title_wrapper = 2131558839;
    public static final int layout_to_store_for_all = 2131558835;
    public static final int layout_toolboxbtn = 2131558751;
    public static final int left = 2131558411;
    public static final int leftToRight = 2131558415;
    public static final int lgoin_weibo = 2131559164;
    public static final int lightbar = 2131559242;
    public static final int listView = 2131558831;
    /**
     * list_item_text 2131559459, list_item_note_text 460 and list_item_near_text 461 are
     * consecutive. list_item_textId is unrelated at 387.
     */
    public static final int list_item_near_text = 2131559461;
    public static final int list_item_note_text = 2131559460;
    public static final int list_item_text = 2131559459;
    public static final int list_item_textId = 2131559387;
    /**
     * listitem1 to listitem3 are 2131558929 to 931, suffix n at 928 plus n, and are followed by
     * name 932 and root 933.
     */
    public static final int listitem1 = 2131558929;
    public static final int listitem2 = 2131558930;
    public static final int listitem3 = 2131558931;
    public static final int lk_character_main = 2131558591;
    public static final int llOperFinish = 2131559394;
    public static final int ll_add_city_dlg = 2131559354;
    public static final int ll_progress = 2131559202;
    public static final int loading_layout = 2131559030;
    public static final int loadingmid = 2131559090;
    public static final int loadingview = 2131559034;
    public static final int localBlur = 2131558985;
    public static final int localDesc = 2131559093;
    public static final int localPreview = 2131559023;
    public static final int localPrice = 2131559027;
    public static final int localPriceLayout = 2131559094;
    public static final int localTitle = 2131559026;
    public static final int lock_glserface_view_id = 2131558403;
    /**
     * The four lock_icon buttons and the four shortcut fields keep the same order with a fixed gap
     * of 57. lock_icon_flashlight_btn is 2131558901 and shortcut_flashlight 958, and the
     * calculator (902, 959), alarm (903, 960) and settings (904, 961) pairs match.
     */
    public static final int lock_icon_alarm_btn = 2131558903;
    public static final int lock_icon_calculator_btn = 2131558902;
    public static final int lock_icon_flashlight_btn = 2131558901;
    public static final int lock_icon_setting_btn = 2131558904;
    public static final int lock_livewallpaper = 2131559024;
    public static final int lock_using = 2131559025;
    public static final int logId = 2131559474;
    /**
     * The login fields run from login_qq 2131559162 through login_wx 163, lgoin_weibo 164,
     * login_baidu 165, login_91 166, login_more_textview 167 and login_more_container 168, to
     * login_renren 169 and login_qq_weibo 170. The field spelled lgoin_weibo must be referenced by
     * that exact name.
     */
    public static final int login_91 = 2131559166;
    public static final int login_baidu = 2131559165;
    public static final int login_more_container = 2131559168;
    public static final int login_more_textview = 2131559167;
    public static final int login_qq = 2131559162;
    public static final int login_qq_weibo = 2131559170;
    public static final int login_renren = 2131559169;
    public static final int login_wx = 2131559163;
    public static final int logout = 2131559155;
    public static final int main = 2131559032;
    public static final int market_textView1 = 2131559046;
    public static final int market_wait = 2131559045;
    public static final int masking_view = 2131558845;
    public static final int monitorlayout = 2131558543;
    public static final int name = 2131558932;
    /**
     * positive_button 2131559424, separator 425 and negative_button 426 are consecutive in that
     * order, directly after weatherThreeTemp at 423.
     */
    public static final int negative_button = 2131559426;
    public static final int neterror_layout = 2131559029;
    public static final int next = 2131558431;
    public static final int nickname_layout = 2131558923;
    public static final int nine = 2131558574;
    public static final int nine1 = 2131558575;
    public static final int nine2 = 2131558729;
    public static final int nodata = 2131559028;
    public static final int nodata_layout = 2131559091;
    public static final int nodate_desc = 2131559036;
    public static final int nodate_img = 2131559035;
    public static final int none = 2131558422;
    public static final int normal_list_item_image = 2131559436;
    public static final int notice_img = 2131559031;
    /**
     * nowWeathImageId 2131559401, nowWeathTextId 402 and nowWeathTempTextId 403 are consecutive.
     * nowWeatherWindPower is at 397, before rl_temp_layout 398.
     */
    public static final int nowWeathImageId = 2131559401;
    public static final int nowWeathTempTextId = 2131559403;
    public static final int nowWeathTextId = 2131559402;
    public static final int nowWeatherWindPower = 2131559397;
    public static final int ok = 2131559089;
    /**
     * one and one1 are 2131558551 and 552, one above bd_l_cha_rl_one at 550. one2 is 722 and
     * belongs to the later run of "2" fields.
     */
    public static final int one = 2131558551;
    public static final int one1 = 2131558552;
    public static final int one2 = 2131558722;
    public static final int onekeysetLayout = 2131558911;
    public static final int onekeysetText = 2131558912;
    public static final int orImageView = 2131559161;
    public static final int other_login_pannel = 2131559160;
    public static final int pageControl = 2131559086;
    public static final int pager = 2131558427;
    public static final int pagertab = 2131558787;
    public static final int panda_widget_4x1 = 2131559519;
    public static final int panda_widget_4x2 = 2131559522;
    /**
     * pausely 2131559055 comes before pause 056 and pausetxt 057, so the layout field precedes its
     * button and text here.
     */
    public static final int pause = 2131559056;
    public static final int pausely = 2131559055;
    public static final int pausetxt = 2131559057;
    public static final int pay_for_something = 2131559150;
    public static final int pay_for_test = 2131559151;
    public static final int pbProgress = 2131559378;
    public static final int percent = 2131559100;
    public static final int places = 2131559015;
    public static final int placesbg = 2131559014;
    public static final int play = 2131558963;
    public static final int point1 = 2131558714;
    public static final int point2 = 2131558715;
    public static final int point3 = 2131558716;
    public static final int point4 = 2131558717;
    /**
     * pop_charactor, pop_icon, pop_number, pop_diy and pop_menu fill 2131559739 to 743 in that
     * order, and zns_rp_button follows at 744.
     */
    public static final int pop_charactor = 2131559739;
    public static final int pop_diy = 2131559742;
    public static final int pop_icon = 2131559740;
    public static final int pop_menu = 2131559743;
    public static final int pop_number = 2131559741;
    /**
     * pop_select_btn_ok is 2131559498 and pop_select_btn_cancel 499, one higher, so ok comes
     * before cancel in value.
     */
    public static final int pop_select_btn_cancel = 2131559499;
    public static final int pop_select_btn_ok = 2131559498;
    public static final int position_list_item_image = 2131559386;
    public static final int positive_button = 2131559424;
    public static final int preference_activity_title_image = 2131558445;
    public static final int preference_activity_title_text = 2131558444;
    public static final int presonal_compaign_mainview_header = 2131559240;
    public static final int presonal_compaign_mainview_header_slidingview = 2131559241;
    public static final int previous = 2131558962;
    public static final int progress = 2131559101;
    public static final int progressSize = 2131559054;
    public static final int progressText = 2131558913;
    public static final int progress_largeId = 2131559505;
    public static final int progress_small_title = 2131559018;
    public static final int promptTV = 2131558470;
    public static final int psw_layout = 2131558926;
    public static final int pullDownFromTop = 2131558408;
    public static final int pullUpFromBottom = 2131558409;
    public static final int pwdloading = 2131558513;
    public static final int rankings_list_one = 2131559037;
    public static final int rankings_list_three = 2131559038;
    public static final int ratingBarLayout = 2131559069;
    /**
     * rg_city_group 2131559357 comes before its three buttons, rbtn_prov 358, rbtn_travel 359 and
     * rbtn_foreign 360.
     */
    public static final int rbtn_foreign = 2131559360;
    public static final int rbtn_prov = 2131559358;
    public static final int rbtn_travel = 2131559359;
    public static final int recharge_for_something = 2131559152;
    public static final int refreshLayout = 2131559040;
    public static final int respondText = 2131559508;
    public static final int rg_city_group = 2131559357;
    public static final int right = 2131558412;
    public static final int rightToLeft = 2131558416;
    public static final int right_area = 2131558848;
    public static final int rlBottom = 2131559375;
    public static final int rl_drag_item = 2131559435;
    public static final int rl_temp = 2131559400;
    public static final int rl_temp_layout = 2131559398;
    public static final int root = 2131558933;
    public static final int scv_foreign_country = 2131559440;
    public static final int selected = 2131558763;
    public static final int send_check_code = 2131559244;
    public static final int send_check_code_hint = 2131559243;
    public static final int separator = 2131559425;
    public static final int setToolTextid = 2131559489;
    public static final int setting_about_back = 2131559472;
    public static final int setting_back = 2131559462;
    public static final int setting_page = 2131559487;
    public static final int setting_pm_back = 2131559482;
    public static final int setting_pm_mgr_ll = 2131559466;
    public static final int setting_pm_source = 2131559467;
    /**
     * The setting_weather pairs put the row container one below its state field. 4interval_ll
     * 2131559495 and state 496, refresh_ll 464 and state 465, time_ll 493 and state 494. The
     * update row is update_ll 490, update_state 491 and update_check 492.
     */
    public static final int setting_weather_4interval_ll = 2131559495;
    public static final int setting_weather_4interval_state = 2131559496;
    public static final int setting_weather_btn_back = 2131559488;
    public static final int setting_weather_citys_ll = 2131559463;
    public static final int setting_weather_refresh_ll = 2131559464;
    public static final int setting_weather_refresh_state = 2131559465;
    public static final int setting_weather_time_ll = 2131559493;
    public static final int setting_weather_time_state = 2131559494;
    public static final int setting_weather_update_check = 2131559492;
    public static final int setting_weather_update_ll = 2131559490;
    public static final int setting_weather_update_state = 2131559491;
    public static final int seven = 2131558571;
    public static final int seven1 = 2131558572;
    public static final int seven2 = 2131558728;
    public static final int sex_layout = 2131558924;
    public static final int shapeLoadingView = 2131558471;
    public static final int shape_bacground = 2131559756;
    public static final int shape_load_view = 2131558632;
    public static final int shortcut_alarm = 2131558960;
    public static final int shortcut_calculator = 2131558959;
    public static final int shortcut_flashlight = 2131558958;
    public static final int shortcut_settings = 2131558961;
    public static final int sign_out = 2131558928;
    public static final int single_select_ww_list = 2131559500;
    public static final int six = 2131558564;
    public static final int six1 = 2131558565;
    public static final int six2 = 2131558726;
    public static final int soft_update_lt = 2131559318;
    public static final int split = 2131559410;
    public static final int stopBtn = 2131558914;
    public static final int stop_download = 2131559335;
    public static final int submintInfobackId = 2131559501;
    public static final int submit_login = 2131559158;
    public static final int submit_new_password = 2131558770;
    public static final int suggestText = 2131559507;
    public static final int sumNumsTV = 2131559064;
    /**
     * Each switch field and its text field differ by exactly 40. switch_wifi 2131558950 pairs with
     * switch_wifi_text 990, and the network (951, 991), ring (952, 992), vibrate (953, 993) and
     * airplane (954, 994) pairs follow the same offset.
     */
    public static final int switch_airplane = 2131558954;
    public static final int switch_airplane_text = 2131558994;
    public static final int switch_brightness_auto = 2131558956;
    public static final int switch_brightness_btn = 2131558955;
    public static final int switch_brightness_seekbar = 2131558957;
    /**
     * The background action fields come in layout, button, text triples, each three apart:
     * previous 965 to 967, play 968 to 970, next 971 to 973, collect 974 to 976, share 977 to 979,
     * setting 980 to 982. The desk wallpaper pair follows at 983 and 984.
     */
    public static final int switch_change_background_collect = 2131558975;
    public static final int switch_change_background_collect_layout = 2131558974;
    public static final int switch_change_background_collect_text = 2131558976;
    public static final int switch_change_background_next = 2131558972;
    public static final int switch_change_background_next_layout = 2131558971;
    public static final int switch_change_background_next_text = 2131558973;
    public static final int switch_change_background_play = 2131558969;
    public static final int switch_change_background_play_layout = 2131558968;
    public static final int switch_change_background_play_text = 2131558970;
    public static final int switch_change_background_previous = 2131558966;
    public static final int switch_change_background_previous_layout = 2131558965;
    public static final int switch_change_background_previous_text = 2131558967;
    public static final int switch_change_background_setting = 2131558981;
    public static final int switch_change_background_setting_layout = 2131558980;
    public static final int switch_change_background_setting_text = 2131558982;
    public static final int switch_change_background_share = 2131558978;
    public static final int switch_change_background_share_layout = 2131558977;
    public static final int switch_change_background_share_text = 2131558979;
    public static final int switch_change_desk_setting_text = 2131558984;
    public static final int switch_desk_wallpaper_setting_layout = 2131558983;
    public static final int switch_network = 2131558951;
    public static final int switch_network_text = 2131558991;
    public static final int switch_ring = 2131558952;
    public static final int switch_ring_text = 2131558992;
    public static final int switch_vibrate = 2131558953;
    public static final int switch_vibrate_text = 2131558993;
    public static final int switch_wifi = 2131558950;
    public static final int switch_wifi_text = 2131558990;
    public static final int system_switcher_holder = 2131558402;
    public static final int take_photo = 2131558808;
    /**
     * tempText_layout 2131559404, tempTextId 405 and tempIconId 406 are consecutive in that order,
     * opposite to their listing order here.
     */
    public static final int tempIconId = 2131559406;
    public static final int tempTextId = 2131559405;
    public static final int tempText_layout = 2131559404;
    public static final int ten = 2131558581;
    public static final int ten1 = 2131558582;
    public static final int text = 2131558423;
    public static final int textViewHit = 2131559503;
    public static final int themeDetailLy = 2131559066;
    public static final int themePreviewLayout = 2131559065;
    public static final int theme_list_content = 2131558919;
    /**
     * Each recommended app takes a container, imageview and textview in three consecutive values.
     * app1 2131559075 to 077, app2 078 to 080, app3 081 to 083, with the
     * theme_shop_detail_recommend_apps container at 074 just before them.
     */
    public static final int theme_shop_detail_recommend_app1 = 2131559075;
    public static final int theme_shop_detail_recommend_app1_imageview = 2131559076;
    public static final int theme_shop_detail_recommend_app1_textview = 2131559077;
    public static final int theme_shop_detail_recommend_app2 = 2131559078;
    public static final int theme_shop_detail_recommend_app2_imageview = 2131559079;
    public static final int theme_shop_detail_recommend_app2_textview = 2131559080;
    public static final int theme_shop_detail_recommend_app3 = 2131559081;
    public static final int theme_shop_detail_recommend_app3_imageview = 2131559082;
    public static final int theme_shop_detail_recommend_app3_textview = 2131559083;
    public static final int theme_shop_detail_recommend_apps = 2131559074;
    public static final int theme_shop_theme_detail_author = 2131559068;
    public static final int theme_shop_theme_detail_author_ly = 2131559067;
    public static final int theme_shop_theme_detail_image_large = 2131559085;
    public static final int theme_shop_theme_detail_ratingBar = 2131559070;
    public static final int theme_shop_theme_detail_size = 2131559071;
    public static final int theme_shop_theme_intro = 2131559073;
    public static final int theme_shop_theme_list_grid = 2131559092;
    public static final int theme_shop_theme_list_ranking = 2131559033;
    public static final int themeiconlist = 2131558446;
    public static final int three = 2131558554;
    public static final int three1 = 2131558555;
    public static final int three2 = 2131558723;
    public static final int time_layout = 2131558876;
    /**
     * The four time_select_ww fields are 2131559509 to 512 in the order start_hour, start_minute,
     * end_hour, end_minute.
     */
    public static final int time_select_ww_end_hour = 2131559511;
    public static final int time_select_ww_end_minute = 2131559512;
    public static final int time_select_ww_start_hour = 2131559509;
    public static final int time_select_ww_start_minute = 2131559510;
    public static final int title = 2131558814;
    public static final int title_layout = 2131558815;
    public static final int tmpContainer = 2131558941;
    public static final int toolboxView = 2131558986;
    public static final int toolboxViewPager = 2131558988;
    public static final int toolboxViewPagerControl = 2131558989;
    public static final int toolbox_switch_layout = 2131558949;
    public static final int toolbox_top_button = 2131558948;
    public static final int toolbox_top_layout = 2131558947;
    public static final int toolboxmanager = 2131558622;
    public static final int toolboxmanager_wraper = 2131558998;
    public static final int top = 2131558413;
    public static final int topToBottom = 2131558417;
    public static final int topView = 2131558909;
    public static final int top_first = 2131559095;
    public static final int top_layer = 2131558791;
    public static final int top_layout = 2131559319;
    public static final int top_panel = 2131558765;
    public static final int top_pannel = 2131558792;
    public static final int top_pannel_back = 2131558766;
    public static final int top_pannel_confirm = 2131558794;
    public static final int top_pannel_logout = 2131559147;
    public static final int top_pannel_register = 2131558767;
    public static final int top_pannel_skip = 2131558800;
    public static final int top_pannel_title = 2131558793;
    public static final int top_second = 2131559096;
    public static final int top_third = 2131559097;
    /**
     * The tow triple starts from its "2" variant. tow2 2131558719, tow 720, tow1 721, and one2
     * follows at 722.
     */
    public static final int tow = 2131558720;
    public static final int tow1 = 2131558721;
    public static final int tow2 = 2131558719;
    public static final int traffic_detail_title = 2131559329;
    public static final int traffic_detail_title_img = 2131559330;
    public static final int tvAuthor = 2131558940;
    public static final int tvAuthorDesc = 2131558939;
    public static final int tvDownHint = 2131559376;
    public static final int tvGMTtag = 2131559428;
    public static final int tvName = 2131558936;
    public static final int tvOperHint = 2131559395;
    public static final int tvProgressHint = 2131559379;
    public static final int tv_sel_all = 2131558818;
    public static final int tv_tips = 2131558821;
    public static final int tv_title = 2131558817;
    public static final int twelve = 2131558584;
    public static final int twelve1 = 2131558585;
    public static final int two = 2131558548;
    public static final int two1 = 2131558549;
    public static final int txt_phone = 2131558755;
    public static final int txt_sms = 2131558758;
    public static final int txt_version = 2131559471;
    public static final int updateId = 2131559478;
    public static final int updateNumsTV = 2131559063;
    public static final int update_content = 2131559328;
    public static final int update_title = 2131559321;
    public static final int upload_faceicon = 2131559153;
    public static final int user_agreement = 2131559248;
    public static final int user_agreement_container = 2131559247;
    /**
     * The user profile fields run user_header_layout 2131559336, user_header 337,
     * change_user_header 338, user_name 339, user_women 340, user_man 341, with enter_po at 342.
     */
    public static final int user_face = 2131559149;
    public static final int user_header = 2131559337;
    public static final int user_header_layout = 2131559336;
    public static final int user_info = 2131559148;
    public static final int user_man = 2131559341;
    public static final int user_name = 2131559339;
    public static final int user_women = 2131559340;
    public static final int verTextid = 2131559477;
    public static final int ver_splite_line = 2131558850;
    public static final int viewbkId = 2131559382;
    public static final int viewpager = 2131558425;
    /**
     * The visitor fields fill 2131558801 to 806 with change_pwd in the middle: visitor_name,
     * visitor_bind, visitor_login, visitor_info, change_pwd, visitor_logout.
     */
    public static final int visitor_bind = 2131558802;
    public static final int visitor_info = 2131558804;
    public static final int visitor_login = 2131558803;
    public static final int visitor_logout = 2131558806;
    public static final int visitor_name = 2131558801;
    public static final int wait_layout2 = 2131559016;
    public static final int weatherOneId = 2131559413;
    public static final int weatherOneTemp = 2131559415;
    public static final int weatherOne_layout = 2131559412;
    public static final int weatherThreeId = 2131559421;
    public static final int weatherThreeTemp = 2131559423;
    public static final int weatherThree_layout = 2131559420;
    public static final int weatherToolTextid = 2131559384;
    public static final int weatherTwoId = 2131559417;
    public static final int weatherTwoTemp = 2131559419;
    public static final int weatherTwo_layout = 2131559416;
    public static final int weather_air_quality = 2131559409;
    public static final int weather_btn_more = 2131559450;
    public static final int weather_btn_refresh = 2131559456;
    public static final int weather_btn_setting = 2131559457;
    public static final int weather_city = 2131559455;
    public static final int weather_city_flipper_lightbar = 2131559458;
    public static final int weather_city_layout = 2131559453;
    public static final int weather_city_zhishu_layout = 2131559399;
    public static final int weather_common_view_holder = 2131558400;
    public static final int weather_date = 2131559452;
    public static final int weather_days_info = 2131559427;
    public static final int weather_humidity = 2131559408;
    public static final int weather_main_bk = 2131559444;
    public static final int weather_more_layout = 2131559449;
    public static final int weather_to_huangli = 2131559429;
    public static final int weather_today_layout = 2131559446;
    public static final int weather_top_layout = 2131559445;
    public static final int weather_wind_scale = 2131559407;
    public static final int weathersetbackId = 2131559383;
    public static final int web_progress_bar = 2131558918;
    public static final int web_progress_bar_fl = 2131558917;
    /**
     * The welcome fields take 2131559651 to 658, with zns_instrument_product_icon at 652 and
     * heading at 656 interleaved among the welcome_recommend names.
     */
    public static final int welcome_fragment = 2131559651;
    public static final int welcome_recommend_ap_bg = 2131559654;
    public static final int welcome_recommend_app_begin = 2131559658;
    public static final int welcome_recommend_app_checkbox = 2131559657;
    public static final int welcome_recommend_app_icon = 2131559655;
    public static final int welcome_recommend_app_layout = 2131559653;
    /**
     * The six widget_city_mgr fields fill 2131559513 to 518: the base field, search_edit, gps,
     * back_btn, hot, search_list.
     */
    public static final int widget_city_mgr = 2131559513;
    public static final int widget_city_mgr_back_btn = 2131559516;
    public static final int widget_city_mgr_gps = 2131559515;
    public static final int widget_city_mgr_hot = 2131559517;
    public static final int widget_city_mgr_search_edit = 2131559514;
    public static final int widget_city_mgr_search_list = 2131559518;
    public static final int widget_image = 2131559098;
    public static final int widget_name = 2131559099;
    public static final int yuId = 2131559432;
    public static final int yuId_layout = 2131559431;
    public static final int yunshiId = 2131559430;
    /**
     * The zero triple also starts from its "2" variant. zero2 2131558730, zero 731, zero1 732,
     * followed by bd_l_num_layout5 733 and del 734.
     */
    public static final int zero = 2131558731;
    public static final int zero1 = 2131558732;
    public static final int zero2 = 2131558730;
    public static final int zns_bg = 2131559751;
    public static final int zns_brightness_seekbar = 2131558900;
    public static final int zns_cancel = 2131559550;
    /**
     * The zns_char_icon_diy_confirm fields run ll 2131558617, fl_left 618, img 619, icon 620.
     */
    public static final int zns_char_icon_diy_confirm_fl_left = 2131558618;
    public static final int zns_char_icon_diy_confirm_icon = 2131558620;
    public static final int zns_char_icon_diy_confirm_img = 2131558619;
    public static final int zns_char_icon_diy_confirm_ll = 2131558617;
    /**
     * The zns_diy_character fields span 2131559575 to 595 in a single run: the colour wrapper,
     * picker and layout, then edit, ok, list, the shadow and size controls, the stubs at 588 to
     * 590, and the font fields at 592 to 595.
     */
    public static final int zns_character_menu_bottom_layout = 2131559591;
    public static final int zns_character_menu_content_layout = 2131559586;
    public static final int zns_content = 2131559549;
    public static final int zns_diy = 2131559049;
    public static final int zns_diy_character_alpha = 2131559583;
    public static final int zns_diy_character_color_layout = 2131559577;
    public static final int zns_diy_character_color_picker = 2131559576;
    public static final int zns_diy_character_color_stub = 2131559589;
    public static final int zns_diy_character_color_wrapper = 2131559575;
    public static final int zns_diy_character_edit = 2131559578;
    public static final int zns_diy_character_font_color = 2131559594;
    public static final int zns_diy_character_font_layout = 2131559587;
    public static final int zns_diy_character_font_shadow = 2131559595;
    public static final int zns_diy_character_font_size = 2131559593;
    public static final int zns_diy_character_font_tv = 2131559592;
    public static final int zns_diy_character_layout = 2131559585;
    public static final int zns_diy_character_list = 2131559580;
    public static final int zns_diy_character_ok = 2131559579;
    public static final int zns_diy_character_shadow_layout = 2131559581;
    public static final int zns_diy_character_shadow_stub = 2131559590;
    public static final int zns_diy_character_size = 2131559582;
    public static final int zns_diy_character_size_layout = 2131559584;
    public static final int zns_diy_character_size_stub = 2131559588;
    public static final int zns_diy_layout = 2131559752;
    /**
     * The widget preview fields form one run from zns_diy_lock_1 at 2131559619 through
     * zns_diy_widget_battery at 637. zns_diy_widget_magic_0 to _8 are 625 to 633, so magic_n is
     * 625 plus n.
     */
    public static final int zns_diy_lock_1 = 2131559619;
    public static final int zns_diy_lock_2 = 2131559620;
    public static final int zns_diy_magic_display_stub = 2131559618;
    /**
     * The bottom menu fields run items 2131559612, wallpaper 613, character 614, widget 615, tag
     * 616, pattern 617, which differs from their listing order here.
     */
    public static final int zns_diy_menu_bottom_character = 2131559614;
    public static final int zns_diy_menu_bottom_items = 2131559612;
    public static final int zns_diy_menu_bottom_pattern = 2131559617;
    public static final int zns_diy_menu_bottom_tag = 2131559616;
    public static final int zns_diy_menu_bottom_wallpaper = 2131559613;
    public static final int zns_diy_menu_bottom_widget = 2131559615;
    /**
     * The menu stubs fill 2131559601 to 611 in this order: character, character_menu, widget_menu,
     * its date, battery and timer stubs, timer_editor, color, magic, tag, unlock. The top items,
     * cancel and ok come just before them at 598 to 600.
     */
    public static final int zns_diy_menu_character_menu_stub = 2131559602;
    public static final int zns_diy_menu_character_stub = 2131559601;
    public static final int zns_diy_menu_color_stub = 2131559608;
    public static final int zns_diy_menu_magic_stub = 2131559609;
    public static final int zns_diy_menu_tag_stub = 2131559610;
    public static final int zns_diy_menu_top_cancel = 2131559599;
    public static final int zns_diy_menu_top_items = 2131559598;
    public static final int zns_diy_menu_top_ok = 2131559600;
    public static final int zns_diy_menu_unlock_stub = 2131559611;
    public static final int zns_diy_menu_widget_menu_battery_stub = 2131559605;
    public static final int zns_diy_menu_widget_menu_date_stub = 2131559604;
    public static final int zns_diy_menu_widget_menu_stub = 2131559603;
    public static final int zns_diy_menu_widget_menu_timer_stub = 2131559606;
    public static final int zns_diy_menu_widget_timer_editor_stub = 2131559607;
    public static final int zns_diy_theme_layout = 2131559597;
    public static final int zns_diy_widget_battery = 2131559637;
    public static final int zns_diy_widget_battery_1 = 2131559623;
    public static final int zns_diy_widget_date = 2131559635;
    public static final int zns_diy_widget_date_1 = 2131559624;
    public static final int zns_diy_widget_magic = 2131559634;
    public static final int zns_diy_widget_magic_0 = 2131559625;
    public static final int zns_diy_widget_magic_1 = 2131559626;
    public static final int zns_diy_widget_magic_2 = 2131559627;
    public static final int zns_diy_widget_magic_3 = 2131559628;
    public static final int zns_diy_widget_magic_4 = 2131559629;
    public static final int zns_diy_widget_magic_5 = 2131559630;
    public static final int zns_diy_widget_magic_6 = 2131559631;
    public static final int zns_diy_widget_magic_7 = 2131559632;
    public static final int zns_diy_widget_magic_8 = 2131559633;
    public static final int zns_diy_widget_timer = 2131559636;
    public static final int zns_diy_widget_timer_1 = 2131559621;
    public static final int zns_diy_widget_timer_2 = 2131559622;
    /**
     * The timer editor fields fill 2131559638 to 650 in this order: content_layout, myTimer_title,
     * timer_title, date_ll, year, month, day, time_ll, hour, minutes, am_pm, cancel, sure.
     */
    public static final int zns_diy_widget_timer_am_pm = 2131559648;
    public static final int zns_diy_widget_timer_cancel = 2131559649;
    public static final int zns_diy_widget_timer_content_layout = 2131559638;
    public static final int zns_diy_widget_timer_date_ll = 2131559641;
    public static final int zns_diy_widget_timer_day = 2131559644;
    public static final int zns_diy_widget_timer_hour = 2131559646;
    public static final int zns_diy_widget_timer_minutes = 2131559647;
    public static final int zns_diy_widget_timer_month = 2131559643;
    public static final int zns_diy_widget_timer_myTimer_title = 2131559639;
    public static final int zns_diy_widget_timer_sure = 2131559650;
    public static final int zns_diy_widget_timer_time_ll = 2131559645;
    public static final int zns_diy_widget_timer_timer_title = 2131559640;
    public static final int zns_diy_widget_timer_year = 2131559642;
    public static final int zns_icon = 2131559547;
    public static final int zns_instrument_product_icon = 2131559652;
    /**
     * zns_ios8_lock_color_picker_bg 2131559671 comes one before zns_ios8_lock_color_picker 672,
     * and zns_slide_container_color_picker follows at 673.
     */
    public static final int zns_ios8_lock_color_picker = 2131559672;
    public static final int zns_ios8_lock_color_picker_bg = 2131559671;
    /**
     * The six zns_ios8_lock_tip fields fill 2131559677 to 682 in this order: fl_root, background,
     * diy, default, cancel, ok.
     */
    public static final int zns_ios8_lock_tip_background = 2131559678;
    public static final int zns_ios8_lock_tip_cancel = 2131559681;
    public static final int zns_ios8_lock_tip_default = 2131559680;
    public static final int zns_ios8_lock_tip_diy = 2131559679;
    public static final int zns_ios8_lock_tip_fl_root = 2131559677;
    public static final int zns_ios8_lock_tip_ok = 2131559682;
    public static final int zns_l_n_expand_down = 2131558518;
    public static final int zns_l_n_large_layout = 2131558517;
    public static final int zns_l_n_small_layout = 2131558516;
    public static final int zns_ok = 2131559551;
    public static final int zns_rp_button = 2131559744;
    /**
     * The zns_sd fields fill 2131559659 to 670 in this order: ll_root, time, ll_date, date, week,
     * battery, lunar, weather_ll, weather_icon, weather_temp, weather_line_vertical,
     * weather_location.
     */
    public static final int zns_sd_battery = 2131559664;
    public static final int zns_sd_date = 2131559662;
    public static final int zns_sd_ll_date = 2131559661;
    public static final int zns_sd_ll_root = 2131559659;
    public static final int zns_sd_lunar = 2131559665;
    public static final int zns_sd_time = 2131559660;
    public static final int zns_sd_weather_icon = 2131559667;
    public static final int zns_sd_weather_line_vertical = 2131559669;
    public static final int zns_sd_weather_ll = 2131559666;
    public static final int zns_sd_weather_location = 2131559670;
    public static final int zns_sd_weather_temp = 2131559668;
    public static final int zns_sd_week = 2131559663;
    /**
     * zns_sl_rl_base, center and date are 2131558995 to 997, but zns_sl_rl_touch and
     * zns_sl_slide_tip sit far off at 2131559674 and 675.
     */
    public static final int zns_sl_rl_base = 2131558995;
    public static final int zns_sl_rl_center = 2131558996;
    public static final int zns_sl_rl_date = 2131558997;
    public static final int zns_sl_rl_touch = 2131559674;
    public static final int zns_sl_slide_tip = 2131559675;
    public static final int zns_slide_container_color_picker = 2131559673;
    /**
     * The slide container stubs continue from the zns_sl run. color_picker_stub 2131558999,
     * tip_edit_stub 2131559000, up_tips_wraper 001, up_tips 002. zns_slide_container_tipedit
     * itself is at 683.
     */
    public static final int zns_slide_container_color_picker_stub = 2131558999;
    public static final int zns_slide_container_tip_edit_stub = 2131559000;
    public static final int zns_slide_container_tipedit = 2131559683;
    public static final int zns_slide_container_up_tips = 2131559002;
    public static final int zns_slide_container_up_tips_wraper = 2131559001;
    public static final int zns_slide_container_weather_stub = 2131559676;
    public static final int zns_title = 2131559548;
    public static final int zns_update_version_icon = 2131559685;
    public static final int zns_update_version_text = 2131559686;
    public static final int zns_us_date_tips = 2131559755;
    public static final int zns_us_date_weather_icon = 2131559753;
    public static final int zns_us_date_weather_num = 2131559754;
    /**
     * zns_us_tip_arrow 2131559003 and zns_us_tip_text 004 come right after the up_tips fields. The
     * zns_us_date fields instead sit at 753 to 755.
     */
    public static final int zns_us_tip_arrow = 2131559003;
    public static final int zns_us_tip_text = 2131559004;
    /**
     * The zns_weather detail fields fill 2131559005 to 013 in this order: layout_root, city, desc,
     * interval, temperature, win, humidity, air, find_more. zns_weather_layout is unrelated at
     * 684.
     */
    public static final int zns_weather_air = 2131559012;
    public static final int zns_weather_city = 2131559006;
    public static final int zns_weather_desc = 2131559007;
    public static final int zns_weather_find_more = 2131559013;
    public static final int zns_weather_humidity = 2131559011;
    public static final int zns_weather_interval = 2131559008;
    public static final int zns_weather_layout = 2131559684;
    public static final int zns_weather_layout_root = 2131559005;
    public static final int zns_weather_temperature = 2131559009;
    public static final int zns_weather_win = 2131559010;
}
