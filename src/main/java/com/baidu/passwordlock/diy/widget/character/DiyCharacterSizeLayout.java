/*
 * Panel with two SeekBars that edit the tag view's scale and alpha. The size bar maps progress 0
 * to max onto a scale of 0 to 2, and the alpha bar maps it onto 0 to 1. setTextTagView registers
 * mOperationCallback with the tag view so scale changes made elsewhere move the size bar back.
 * initSeekBar then copies the current values onto both bars. Listeners are detached during each
 * programmatic update, so setting a bar never writes the value back to the tag view.
 */
package com.baidu.passwordlock.diy.widget.character;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.baidu.passwordlock.diy.tag.DiyTagView;
import com.baidu.passwordlock.diy.util.DiyCharacterInterface;
import com.baidu.screenlock.core.R;

/**
 * @ClassName: DiyCharacterSizeLayout
 * @Description: 显示大小和透明度界面
 */
public class DiyCharacterSizeLayout extends FrameLayout {

    SeekBar mSizeSeekBar;
    DiyCharacterInterface mTextTagView;

    private SeekBar mAlphaSeekBar;

    /**
     * Moves the size bar to match a scale reported by the tag view, for example scale 1.5 with max
     * 100 gives progress 75; the listener is removed around the update to avoid echoing it back as
     * setTagScale.
     */
    private DiyTagView.TagOperationChangeCallback mOperationCallback = new DiyTagView.TagOperationChangeCallback() {
        @Override
        public void onScaleChange(float scale) {
            mSizeSeekBar.setOnSeekBarChangeListener(null);
            mSizeSeekBar.setProgress((int) (mSizeSeekBar.getMax() * scale / 2.f));
            mSizeSeekBar.setOnSeekBarChangeListener(mSizeSeekBarListener);
        }
    };
    SeekBar.OnSeekBarChangeListener mSizeSeekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                boolean fromUser) {
            // Progress maps linearly to scale 0 to 2, so with max 100 progress 50 gives 1.0, the
            // midpoint.
            mTextTagView.setTagScale(progress * 1f / seekBar.getMax() * 2);
        }
    };

    private SeekBar.OnSeekBarChangeListener mAlphaSeekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                boolean fromUser) {
            // Progress maps to alpha 0 to 1, so with max 100 progress 40 gives 0.4.
            mTextTagView.setTagAlpha(progress * 1f / seekBar.getMax());
        }
    };

    public DiyCharacterSizeLayout(Context context) {
        this(context, null);
    }

    public DiyCharacterSizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(
                R.layout.zns_diy_character_size_layout, this, true);
        initView();
    }

    /**
     * Needs mTextTagView set; the listeners are installed only here, so the change listeners never
     * run before a tag view exists.
     */
    private void initSeekBar() {
        mSizeSeekBar.setOnSeekBarChangeListener(null);
        mAlphaSeekBar.setOnSeekBarChangeListener(null);

        mSizeSeekBar.setProgress((int) (mSizeSeekBar.getMax()
                * mTextTagView.getTagScale() / 2));
        mAlphaSeekBar.setProgress((int) (mAlphaSeekBar.getMax() * mTextTagView
                .getTagAlpha()));

        mSizeSeekBar.setOnSeekBarChangeListener(mSizeSeekBarListener);
        mAlphaSeekBar.setOnSeekBarChangeListener(mAlphaSeekBarListener);
    }

    private void initView() {
        mSizeSeekBar = (SeekBar) findViewById(R.id.zns_diy_character_size);
        mAlphaSeekBar = (SeekBar) findViewById(R.id.zns_diy_character_alpha);
        // Max is fixed at 100 before any progress is set, so every progress/max conversion in this
        // class uses 100.
        mSizeSeekBar.setMax(100);
        mAlphaSeekBar.setMax(100);
    }

    /**
     * Unhooks the callback from the previous tag view so only the current target drives the size
     * bar, then syncs both bars to the new target.
     */
    public void setTextTagView(DiyCharacterInterface view) {
        if (mTextTagView != null && view != mTextTagView) {
            mTextTagView.setOperationChangeCallback(null);
        }
        mTextTagView = view;
        mTextTagView.setOperationChangeCallback(mOperationCallback);
        initSeekBar();
    }
}
