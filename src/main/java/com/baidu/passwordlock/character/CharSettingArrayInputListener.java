/*
 * Receives the texts confirmed in the array input dialog. It submits an analytics event, then
 * passes the texts on as the font texts of the container's password view.
 */
package com.baidu.passwordlock.character;

import com.baidu.screenlock.analytics.HiAnalytics;

class CharSettingArrayInputListener implements PwdArrayInputDialog.OnPositiveClickListener {
    final PwdBaseCharSettingContainer container;

    CharSettingArrayInputListener(PwdBaseCharSettingContainer container) {
        this.container = container;
    }

    @Override
    public void onClick(CharSequence[] seqs) {
        HiAnalytics.instance(container.getContext()).submitEvent(container.getContext(),
                39900213);
        container.characterPasswordView.setFontTexts(seqs);
    }
}
