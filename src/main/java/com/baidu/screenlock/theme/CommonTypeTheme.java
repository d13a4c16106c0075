/*
 * Common base: each theme kind writes its own lock-screen settings through putString.
 */
package com.baidu.screenlock.theme;

import android.content.Context;

public abstract class CommonTypeTheme {

    public abstract void putString(Context context);
}
