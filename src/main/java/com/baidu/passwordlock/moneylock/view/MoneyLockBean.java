/*
 * Holds an advert item together with a blurred bitmap and a display bitmap, and contains no logic.
 */
package com.baidu.passwordlock.moneylock.view;

import android.graphics.Bitmap;

import com.baidu.screenlock.core.common.model.HuiAdvertItem;

public class MoneyLockBean{
    public HuiAdvertItem item;
    public Bitmap blurBitmap;
    public Bitmap showBitmap;
}
