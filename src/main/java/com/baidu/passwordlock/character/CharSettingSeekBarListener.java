/*
 * Applies seek bar moves on the settings container to its password view. The notice and password
 * bars scale the top text and the font size, and the monitor bar sets the monitor radius. During a
 * drag it can force a monitor or top text that is not shown into view, so the change is visible,
 * and it undoes that preview when the drag stops.
 */
package com.baidu.passwordlock.character;

import android.widget.SeekBar;

import com.baidu.passwordlock.base.BaseSeekBarChangeListener;

class CharSettingSeekBarListener extends BaseSeekBarChangeListener {

    /**
     * True only between the start and stop of a drag, so size changes reach the view only from
     * user drags; the container's setProgress(100) calls leave the view's sizes alone.
     */
    private boolean isStartTracking;
    private boolean isTempVisiable = false;
    private boolean isTopTextTempVisiable = false;
    final PwdBaseCharSettingContainer container;

    CharSettingSeekBarListener(PwdBaseCharSettingContainer container) {
        this.container = container;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar.equals(container.sbNotice)) {
            if (isStartTracking) {
                // Progress is read as a percentage: 100 gives a scale of 1.0, and 150, the bar's
                // max, gives 1.5.
                container.characterPasswordView.setTopSize(progress * 1.0f / 100);
            }
        } else if (seekBar.equals(container.sbPwd)) {
            if (isStartTracking) {
                container.characterPasswordView.setFontSize(progress * 1.0f / 100);
            }
        } else if (seekBar.equals(container.sbMonitor)) {
            // The radius comes straight from progress, and unlike the size bars this also runs for
            // programmatic changes.
            container.characterPasswordView.setMonitorRadius(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isStartTracking = true;

        if (seekBar.equals(container.sbMonitor)) {
            // With no monitor shown, a preview is forced so the radius can be seen; the flag
            // records this so the stop handler clears it again.
            if (container.characterPasswordView.getMonitorNum() == 0) {
                container.characterPasswordView.previewMonitor();
                isTempVisiable = true;
            }
        }

        if (seekBar.equals(container.sbNotice)) {
            // An empty top text or the literal text null counts as absent.
            if ("".equals(container.characterPasswordView.getTopText())
                    || "null".equals(container.characterPasswordView.getTopText())) {
                container.characterPasswordView.previewTopText();
                isTopTextTempVisiable = true;
            }

        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        isStartTracking = false;

        if (seekBar.equals(container.sbMonitor)) {
            if (isTempVisiable) {
                container.characterPasswordView.clearMonitorNum();
                isTempVisiable = false;
            }
        }

        // Only the notice bar sets this flag, so no bar check is needed; the preview is undone by
        // setting the top text back to empty.
        if (isTopTextTempVisiable) {
            container.characterPasswordView.setTopText("");
            isTopTextTempVisiable = false;
        }
    }
}
