/*
 * Passes the typeface name chosen in the typeface panel straight to the container's password view
 * as its font typeface.
 */
package com.baidu.passwordlock.character;

class CharSettingTypefaceCheckListener implements PwdFontTypefaceDialog.OnTypefaceCheckedListener {
    final PwdBaseCharSettingContainer container;

    CharSettingTypefaceCheckListener(PwdBaseCharSettingContainer container) {
        this.container = container;
    }

    @Override
    public void onCheck(String typeface) {
        container.characterPasswordView.setFontTypeface(typeface);
    }
}
