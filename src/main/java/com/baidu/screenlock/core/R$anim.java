/*
 * Gives each animation name a fixed int id for code that picks an animation by number rather than
 * by name. Every field is a static final int constant, so javac copies its value into each class
 * that names it in source. A changed value therefore reaches those classes only once they are
 * recompiled.
 */
package com.baidu.screenlock.core;

public final class R$anim {
    /**
     * The first 36 fields run from 2130968576 to 2130968611. Each is one above the field before,
     * in the same alphabetical order as the names; for example, left_in is 2130968597 and left_out
     * 2130968598.
     */
    public static final int alphain = 2130968576;
    public static final int alphaout = 2130968577;
    public static final int bd_l_anim_alpha_in = 2130968578;
    public static final int bd_l_anim_alpha_out = 2130968579;
    public static final int bd_l_anim_bottom_in = 2130968580;
    public static final int bd_l_anim_bottom_out = 2130968581;
    public static final int bd_l_anim_left_in = 2130968582;
    public static final int bd_l_anim_left_out = 2130968583;
    public static final int bd_l_anim_loading_round_right = 2130968584;
    public static final int bd_l_anim_right_in = 2130968585;
    public static final int bd_l_anim_right_out = 2130968586;
    public static final int bd_l_anim_scale_in = 2130968587;
    public static final int bd_l_anim_scale_out = 2130968588;
    public static final int bd_l_anim_style_1_in = 2130968589;
    public static final int bd_l_anim_style_1_out = 2130968590;
    public static final int bd_l_anim_top_in = 2130968591;
    public static final int bd_l_anim_top_out = 2130968592;
    public static final int bd_l_open_anim_in = 2130968593;
    public static final int common_progress_loading_animation = 2130968594;
    public static final int hwsl_slide_left_out = 2130968595;
    public static final int hwsl_slide_right_in = 2130968596;
    public static final int left_in = 2130968597;
    public static final int left_out = 2130968598;
    public static final int pop_win_in_up = 2130968599;
    public static final int pop_win_out_down = 2130968600;
    public static final int pop_win_top_in = 2130968601;
    public static final int pop_win_top_out = 2130968602;
    public static final int popwindows_alpha_fade_in = 2130968603;
    public static final int popwindows_alpha_fade_out = 2130968604;
    public static final int popwindows_translate_bottom_in = 2130968605;
    public static final int popwindows_translate_bottom_out = 2130968606;
    public static final int right_in = 2130968607;
    public static final int right_out = 2130968608;
    public static final int translate_right_out = 2130968609;
    public static final int translate_stay = 2130968610;
    public static final int translate_top_out = 2130968611;
    /**
     * The values jump here from 2130968611 to 2130968616, so no id in this class equals the lowest
     * id plus the field's position.
     */
    public static final int zns_translate_bottom_in = 2130968616;
    public static final int zns_translate_left_in = 2130968617;
    public static final int zns_translate_right_in = 2130968618;
}
