/*
 * Holds the resource id of one XML resource, config_accessibility_test.
 */
package com.baidu.screenlock.core;

public final class R$xml
{
  public static final int config_accessibility_test = 2131034113;
}
