/*
 * Plain LinearLayout subclass that adds no behavior beyond its two constructors, usable from code
 * or from XML.
 */
package com.baidu.passwordlock.character.diy;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class DiyDateMenu extends LinearLayout {

    public DiyDateMenu(Context context) {
        super(context);
    }
    
    public DiyDateMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
