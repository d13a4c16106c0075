package com.baidu.passwordlock.diy.widget.character;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.baidu.passwordlock.diy.tag.DiyTextTagView;
import com.baidu.screenlock.core.R;

/**
 * Text input of the DIY editor. OK hands the text and the tag being edited (null for a new tag)
 * to the callback.
 */
public class DiyCharacterEditLayout extends LinearLayout {

    public interface Callback {
        void onOkClick(String content, DiyTextTagView diyTextTagView);
    }

    private EditText mEditText;
    private DiyTextTagView mTextTagView;
    private Callback mCallback;

    public DiyCharacterEditLayout(Context context) {
        this(context, null);
    }

    public DiyCharacterEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.zns_diy_character_input_layout, this, true);
        mEditText = (EditText) findViewById(R.id.zns_diy_character_edit);
        findViewById(R.id.zns_diy_character_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    mCallback.onOkClick(mEditText.getText().toString(), mTextTagView);
                }
            }
        });
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void setEditText(String text) {
        mEditText.setText(text);
        mEditText.setSelection(mEditText.getText().length());
    }

    /**
     * The tag that OK updates; null makes OK add a new tag.
     */
    public void setTextTagView(DiyTextTagView view) {
        mTextTagView = view;
    }

    /**
     * Back to the empty input.
     */
    public void restSelect() {
        mEditText.setText("");
    }
}
