/*
 * A RelativeLayout that inflates the font toolbox layout into itself; every constructor ends in
 * the three-argument one, so the layout is attached however the view is created.
 */
package com.baidu.passwordlock.character;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.baidu.screenlock.core.R;

public class PwdCharSettingFontView extends RelativeLayout {

    public PwdCharSettingFontView(Context context) {
        this(context, null);
    }

    public PwdCharSettingFontView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public PwdCharSettingFontView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.bd_l_view_cha_toolbox_font,this, true);
    }
}
