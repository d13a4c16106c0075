package cn.com.nd.s.single.lock776363;

/**
 * Attribute tables for custom views. Each int[] lists one styleable's attribute resource IDs, and
 * each Name_attr constant is a position in that array, used to read the value back from the
 * TypedArray.
 */
public final class R$styleable {
    /**
     * Every index must be less than its array's length. ColorPicker has two entries, so only 0 and
     * 1 are valid. Reordering an array means renumbering these constants to match.
     */
    public static final int ColorPicker_ColorPickerHeight = 0;
    public static final int ColorPicker_ColorPickerWidth = 1;
    public static final int FloatingEditText_floating_edit_text_color = 1;
    public static final int FloatingEditText_floating_edit_text_error_color = 3;
    public static final int FloatingEditText_floating_edit_text_highlighted_color = 2;
    public static final int FloatingEditText_floating_edit_text_hint_scale = 0;
    public static final int FloatingEditText_floating_edit_text_underline_height = 4;
    public static final int FloatingEditText_floating_edit_text_underline_highlighted_height = 5;
    public static final int Material_Design_ButtonFlat_button_flat_animate = 0;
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
    public static final int MultiDirectionSlidingDrawer_allowSingleTap = 5;
    public static final int MultiDirectionSlidingDrawer_animateOnClick = 6;
    public static final int MultiDirectionSlidingDrawer_bottomOffset = 3;
    public static final int MultiDirectionSlidingDrawer_direction = 0;
    public static final int MultiDirectionSlidingDrawer_mcontent = 2;
    public static final int MultiDirectionSlidingDrawer_mhandle = 1;
    public static final int MultiDirectionSlidingDrawer_topOffset = 4;
    public static final int Panel_animationDuration = 0;
    public static final int Panel_closedHandle = 7;
    public static final int Panel_content = 3;
    public static final int Panel_handle = 2;
    public static final int Panel_linearFlying = 4;
    public static final int Panel_openedHandle = 6;
    public static final int Panel_position = 1;
    public static final int Panel_weight = 5;
    public static final int PullToRefresh_adapterViewBackground = 0;
    public static final int PullToRefresh_headerBackground = 1;
    public static final int PullToRefresh_headerTextColor = 2;
    public static final int PullToRefresh_mode = 3;
    public static final int PwdLoadingView_loadingText = 0;
    public static final int SmoothButton_transitionDrawable = 0;
    public static final int SmoothButton_transitionDrawableLength = 1;
    public static final int SmoothButton_transitionTextColorDown = 3;
    public static final int SmoothButton_transitionTextColorUp = 2;
    public static final int Switcher_animationDuration = 0;
    public static final int Switcher_decreaseButton = 2;
    public static final int Switcher_idleTimeout = 1;
    public static final int Switcher_increaseButton = 3;
    public static final int lockPattern_lockPatternHeight = 1;
    public static final int lockPattern_lockPatternWidth = 0;
    /**
     * IDs in each array ascend, and the index constants follow that order, not the order in which
     * they are declared.
     */
    public static final int[] ColorPicker = new int[]{2130771977, 2130771978};
    public static final int[] FloatingEditText = new int[]{2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973};
    public static final int[] Material_Design_ButtonFlat = new int[]{2130771974};
    public static final int[] MoneyLockCategory = new int[]{2130772013, 2130772014, 2130772015};
    public static final int[] MoneyLockItem = new int[]{2130772006, 2130772007, 2130772008, 2130772009, 2130772010, 2130772011, 2130772012};
    public static final int[] MultiDirectionSlidingDrawer = new int[]{2130771999, 2130772000, 2130772001, 2130772002, 2130772003, 2130772004, 2130772005};
    public static final int[] Panel = new int[]{2130771984, 2130771985, 2130771986, 2130771987, 2130771988, 2130771989, 2130771990, 2130771991};
    public static final int[] PullToRefresh = new int[]{2130771980, 2130771981, 2130771982, 2130771983};
    public static final int[] PwdLoadingView = new int[]{2130771979};
    public static final int[] SmoothButton = new int[]{2130771992, 2130771993, 2130771994, 2130771995};
    /**
     * The first entry is the same ID as Panel's first entry, so Switcher_animationDuration and
     * Panel_animationDuration both read index 0 of one shared attribute.
     */
    public static final int[] Switcher = new int[]{2130771984, 2130771996, 2130771997, 2130771998};
    public static final int[] lockPattern = new int[]{2130771975, 2130771976};
}
