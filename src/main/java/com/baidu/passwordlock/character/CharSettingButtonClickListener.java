/*
 * Routes clicks from the settings container's three buttons to the matching dialog. The font
 * password button opens an array input dialog seeded with the current font texts. The font type
 * button opens a typeface panel, and the top text button opens a single text input dialog seeded
 * with the current top text. Each dialog hands its result to a listener held by the container, and
 * that listener updates the password view.
 */
package com.baidu.passwordlock.character;

import android.view.View;

import com.baidu.passwordlock.util.PwdDialogBuilder;
import com.baidu.screenlock.core.R;

class CharSettingButtonClickListener implements View.OnClickListener {
    final PwdBaseCharSettingContainer container;

    CharSettingButtonClickListener(PwdBaseCharSettingContainer container) {
        this.container = container;
    }

    /**
     * A view whose id matches none of the three buttons is ignored.
     */
    @Override
    public void onClick(View v) {
        // 字体密码
        if (v.getId() == R.id.cha_font_password_btn_text) {
            PwdDialogBuilder
                    .showArrayInputDialog(container.context,
                            container.context
                                    .getString(R.string.bd_l_cha_btn_font_password),
                            container.characterPasswordView.getFontText(), 0, false,
                            container.mOnPwdBtnClickListener);
        } // 字体样式设置
        else if (v.getId() == R.id.cha_font_type_btn_text) {
            PwdFontTypefaceDialog fontPanel = new PwdFontTypefaceDialog(container.context);
            fontPanel.setTitle(R.string.bd_l_cha_btn_font_type);
            fontPanel.hideBottomLayout();
            fontPanel.setContent(container.characterPasswordView.getTopText());
            fontPanel.setOnTypefaceCheckedListener(container.mTypefaceCheckListener);
            fontPanel.show();

        } // 顶部文字设置
        else if (v.getId() == R.id.cha_font_password_top_text) {
            PwdDialogBuilder.showInputDialog(container.context,
                    container.context.getString(R.string.bd_l_cha_btn_font_notice),
                    container.characterPasswordView.getTopText(), false,
                    container.mOnTopTextClickListener);
        }
    }
}
