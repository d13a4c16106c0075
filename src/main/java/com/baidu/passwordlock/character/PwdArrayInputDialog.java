/*
 * A dialog holding thirteen text fields for the character password font texts. The fields are
 * looked up once in the constructor, and setContent fills them. On confirm, onOK collects their
 * current text into an array in field order and hands it to the registered listener.
 */
package com.baidu.passwordlock.character;

import android.content.Context;
import android.widget.TextView;

import com.baidu.passwordlock.view.PwdDialog;
import com.baidu.screenlock.core.R;

public class PwdArrayInputDialog extends PwdDialog {
    private OnPositiveClickListener listener;
    /**
     * The size of 13 must match the font ids looked up below, and onOK builds an array of the same
     * size.
     */
    private TextView[] tvFonts = new TextView[13];

    public PwdArrayInputDialog(Context context) {
        super(context);
        setContentLayout(R.layout.bd_l_dialog_cha_password);

        tvFonts[0] = (TextView) findViewById(R.id.font0);
        tvFonts[1] = (TextView) findViewById(R.id.font1);
        tvFonts[2] = (TextView) findViewById(R.id.font2);
        tvFonts[3] = (TextView) findViewById(R.id.font3);
        tvFonts[4] = (TextView) findViewById(R.id.font4);
        tvFonts[5] = (TextView) findViewById(R.id.font5);
        tvFonts[6] = (TextView) findViewById(R.id.font6);
        tvFonts[7] = (TextView) findViewById(R.id.font7);
        tvFonts[8] = (TextView) findViewById(R.id.font8);
        tvFonts[9] = (TextView) findViewById(R.id.font9);
        tvFonts[10] = (TextView) findViewById(R.id.font10);
        tvFonts[11] = (TextView) findViewById(R.id.font11);
        tvFonts[12] = (TextView) findViewById(R.id.font12);

    }

    @Override
    protected void onOK() {
        super.onOK();

        // Without a listener the texts are not collected at all.
        if (listener != null) {
            CharSequence[] seqs = new CharSequence[13];
            for (int index = 0; index < tvFonts.length; index++) {
                seqs[index] = tvFonts[index].getText();
            }
            listener.onClick(seqs);
        }
    }

    public void setContent(CharSequence[] fontTexts) {
        // Only an array of exactly 12 entries is applied, and the thirteenth field then keeps its
        // text; null or any other length leaves every field unchanged.
        if (fontTexts == null || fontTexts.length != 12) {
            return;
        }

        for (int index = 0; index < fontTexts.length; index++) {
            tvFonts[index].setText(fontTexts[index]);
        }
    }

    public void setFocus(int index, boolean isFocus) {
        // Out of range indexes are ignored; otherwise the field is made focusable, also in touch
        // mode, before focus is requested.
        if (index < 0 || index >= tvFonts.length) {
            return;
        }
        tvFonts[index].setFocusable(true);
        tvFonts[index].setFocusableInTouchMode(true);
        tvFonts[index].requestFocus();
        tvFonts[index].requestFocusFromTouch();

    }

    public void setOnPositiveClickListener(OnPositiveClickListener listener) {
        this.listener = listener;
    }

    public interface OnPositiveClickListener {
        void onClick(CharSequence[] seqs);
    }

}
