/*
 * Gives each attribute name a fixed int id: 48 fields using each value from 2130771968 to
 * 2130772015 exactly once, declared by name rather than by value. Several names here, such as
 * floating_edit_text_color, also appear in the color id class with a different value. Both are
 * plain int, so the compiler accepts one where the other is meant. The values are compile-time
 * constants copied into reading classes, which must be recompiled to see a change.
 */
package com.baidu.screenlock.core;

public final class R$attr {
    public static final int ColorPickerHeight = 2130771977;
    public static final int ColorPickerWidth = 2130771978;
    public static final int adapterViewBackground = 2130771980;
    public static final int allowSingleTap = 2130772004;
    public static final int animateOnClick = 2130772005;
    public static final int animationDuration = 2130771984;
    public static final int bottomOffset = 2130772002;
    public static final int button_flat_animate = 2130771974;
    public static final int closedHandle = 2130771991;
    public static final int content = 2130771987;
    public static final int decreaseButton = 2130771997;
    public static final int direction = 2130771999;
    public static final int floating_edit_text_color = 2130771969;
    public static final int floating_edit_text_error_color = 2130771971;
    public static final int floating_edit_text_highlighted_color = 2130771970;
    public static final int floating_edit_text_hint_scale = 2130771968;
    public static final int floating_edit_text_underline_height = 2130771972;
    public static final int floating_edit_text_underline_highlighted_height = 2130771973;
    /**
     * handle is 2130771986 and content 2130771987, while mhandle is 2130772000 and mcontent
     * 2130772001; the two pairs are separate ids.
     */
    public static final int handle = 2130771986;
    public static final int headerBackground = 2130771981;
    public static final int headerTextColor = 2130771982;
    public static final int icon = 2130772009;
    public static final int idleTimeout = 2130771996;
    public static final int increaseButton = 2130771998;
    public static final int linearFlying = 2130771988;
    public static final int loadingText = 2130771979;
    /**
     * lockPatternHeight is 2130771976, one above lockPatternWidth at 2130771975. ColorPickerHeight
     * at 2130771977 sits one below ColorPickerWidth, so width and height pairs do not share one
     * order.
     */
    public static final int lockPatternHeight = 2130771976;
    public static final int lockPatternWidth = 2130771975;
    public static final int mcontent = 2130772001;
    public static final int mhandle = 2130772000;
    public static final int mode = 2130771983;
    public static final int openedHandle = 2130771990;
    public static final int padding_top = 2130772015;
    public static final int position = 2130771985;
    public static final int pressed = 2130772012;
    public static final int summary_icon = 2130772010;
    public static final int summary_layout = 2130772011;
    public static final int summary_text = 2130772008;
    public static final int summary_type = 2130772006;
    public static final int text = 2130772007;
    public static final int title_summary_text = 2130772014;
    public static final int title_text = 2130772013;
    public static final int topOffset = 2130772003;
    public static final int transitionDrawable = 2130771992;
    public static final int transitionDrawableLength = 2130771993;
    public static final int transitionTextColorDown = 2130771995;
    public static final int transitionTextColorUp = 2130771994;
    public static final int weight = 2130771989;
}
