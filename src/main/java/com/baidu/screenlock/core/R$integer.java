/*
 * Holds four named int identifiers for integer values: two are constants, and two blank finals get
 * their values in the static block.
 */
package com.baidu.screenlock.core;

public final class R$integer
{
  public static final int config_third_part_login_type = 2131230720;
  public static final int config_visitor_on_default = 2131230721;
  public static final int settings_we_chat_red_pocket_disable_time_end;
  public static final int settings_we_chat_red_pocket_disable_time_start;

  static
  {
    settings_we_chat_red_pocket_disable_time_end = 2131230723;
    settings_we_chat_red_pocket_disable_time_start = 2131230722;
  }
}
