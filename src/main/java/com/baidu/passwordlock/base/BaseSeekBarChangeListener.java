/*
 * Empty SeekBar listener, so a subclass overrides only the callbacks it needs.
 */
package com.baidu.passwordlock.base;

import android.widget.SeekBar;

public class BaseSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
