/*
 * Passes the text confirmed in the top text input dialog straight to the container's password view
 * as its top text.
 */
package com.baidu.passwordlock.character;

class CharSettingTopTextInputListener implements PwdInputDialog.OnPositiveClickListener {
    final PwdBaseCharSettingContainer container;

    CharSettingTopTextInputListener(PwdBaseCharSettingContainer container) {
        this.container = container;
    }

    @Override
    public void onClick(CharSequence seq) {
        container.characterPasswordView.setTopText(seq);
    }
}
