/*
 * Maps layout attribute sets to resource ids for the app's custom views. Each int[] lists the
 * attribute ids of one set in ascending order, and each int constant named Set_attr is that
 * attribute's position in its set's array; for example MoneyLockItem_icon = 3 selects the fourth
 * id of MoneyLockItem. Some arrays are filled where they are declared and the rest in the static
 * block, and the class holds only static final fields.
 */
package com.baidu.screenlock.core;

public final class R$styleable
{
  /**
   * Left blank here and assigned in the static block below; its two indexes follow, height at 0
   * and width at 1.
   */
  public static final int[] ColorPicker;
  public static final int ColorPicker_ColorPickerHeight = 0;
  public static final int ColorPicker_ColorPickerWidth = 1;
  public static final int[] FloatingEditText;
  public static final int FloatingEditText_floating_edit_text_color = 1;
  public static final int FloatingEditText_floating_edit_text_error_color = 3;
  public static final int FloatingEditText_floating_edit_text_highlighted_color = 2;
  public static final int FloatingEditText_floating_edit_text_hint_scale = 0;
  public static final int FloatingEditText_floating_edit_text_underline_height = 4;
  public static final int FloatingEditText_floating_edit_text_underline_highlighted_height = 5;
  public static final int[] Material_Design_ButtonFlat;
  public static final int Material_Design_ButtonFlat_button_flat_animate = 0;
  public static final int[] MoneyLockCategory;
  /**
   * Filled inline with seven ids; the MoneyLockItem_* indexes below range from 0 to 6, one for
   * each entry.
   */
  public static final int[] MoneyLockItem = { 2130772006, 2130772007, 2130772008, 2130772009, 2130772010, 2130772011, 2130772012 };
  public static final int MoneyLockCategory_padding_top = 2;
  public static final int MoneyLockCategory_title_summary_text = 1;
  public static final int MoneyLockCategory_title_text = 0;
  public static final int MoneyLockItem_icon = 3;
  public static final int MoneyLockItem_pressed = 6;
  public static final int MoneyLockItem_summary_icon = 4;
  public static final int MoneyLockItem_summary_layout = 5;
  public static final int MoneyLockItem_summary_text = 2;
  public static final int MoneyLockItem_summary_type = 0;
  public static final int MoneyLockItem_text = 1;
  /**
   * Seven ids, addressed by the seven MultiDirectionSlidingDrawer_* indexes 0 through 6.
   */
  public static final int[] MultiDirectionSlidingDrawer = { 2130771999, 2130772000, 2130772001, 2130772002, 2130772003, 2130772004, 2130772005 };
  public static final int MultiDirectionSlidingDrawer_allowSingleTap = 5;
  public static final int MultiDirectionSlidingDrawer_animateOnClick = 6;
  public static final int MultiDirectionSlidingDrawer_bottomOffset = 3;
  public static final int MultiDirectionSlidingDrawer_direction = 0;
  public static final int MultiDirectionSlidingDrawer_mcontent = 2;
  public static final int MultiDirectionSlidingDrawer_mhandle = 1;
  public static final int MultiDirectionSlidingDrawer_topOffset = 4;
  public static final int[] Panel;
  /**
   * The Panel and Switcher arrays both start with the same id, so Panel_animationDuration and
   * Switcher_animationDuration, each index 0, read one shared attribute.
   */
  public static final int Panel_animationDuration = 0;
  public static final int Panel_closedHandle = 7;
  public static final int Panel_content = 3;
  public static final int Panel_handle = 2;
  public static final int Panel_linearFlying = 4;
  public static final int Panel_openedHandle = 6;
  public static final int Panel_position = 1;
  public static final int Panel_weight = 5;
  public static final int[] PullToRefresh;
  public static final int PullToRefresh_adapterViewBackground = 0;
  public static final int PullToRefresh_headerBackground = 1;
  public static final int PullToRefresh_headerTextColor = 2;
  public static final int PullToRefresh_mode = 3;
  /**
   * A one-entry set, so its only index, PwdLoadingView_loadingText, is 0.
   */
  public static final int[] PwdLoadingView = { 2130771979 };
  public static final int PwdLoadingView_loadingText = 0;
  public static final int[] SmoothButton;
  public static final int SmoothButton_transitionDrawable = 0;
  public static final int SmoothButton_transitionDrawableLength = 1;
  public static final int SmoothButton_transitionTextColorDown = 3;
  public static final int SmoothButton_transitionTextColorUp = 2;
  public static final int[] Switcher;
  public static final int Switcher_animationDuration = 0;
  public static final int Switcher_decreaseButton = 2;
  public static final int Switcher_idleTimeout = 1;
  public static final int Switcher_increaseButton = 3;
  public static final int[] lockPattern;
  public static final int lockPattern_lockPatternHeight = 1;
  public static final int lockPattern_lockPatternWidth = 0;

  /**
   * Runs once on class load and assigns the nine array fields left blank above, so they are set
   * before any code outside the class can read them.
   */
  static
  {
    ColorPicker = new int[] { 2130771977, 2130771978 };
    // The FloatingEditText indexes run from 0 to 5 over these six ids, with hint scale first and
    // underline highlighted height last.
    FloatingEditText = new int[] { 2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973 };
    Material_Design_ButtonFlat = new int[] { 2130771974 };
    MoneyLockCategory = new int[] { 2130772013, 2130772014, 2130772015 };
    PullToRefresh = new int[] { 2130771980, 2130771981, 2130771982, 2130771983 };
    Switcher = new int[] { 2130771984, 2130771996, 2130771997, 2130771998 };
    Panel = new int[] { 2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991 };
    SmoothButton = new int[] { 2130771992, 2130771993, 2130771994, 2130771995 };
    lockPattern = new int[] { 2130771975, 2130771976 };
  }
}
