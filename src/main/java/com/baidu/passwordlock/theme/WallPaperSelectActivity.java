package com.baidu.passwordlock.theme;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Hosts the wallpaper picker. The chosen WallPaperItem comes back as RESULT_OK with the
 * serializable extra "paperItem"; back on the albums page cancels.
 */
public class WallPaperSelectActivity extends Activity {

    private WallPaperSelectView mSelectView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSelectView = new WallPaperSelectView(this);
        mSelectView.setonPaperSelectListener(new WallPaperSelectView.OnPaperSelectListener() {
            @Override
            public void onSelect(WallPaperItem item) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("paperItem", item);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        setContentView(mSelectView);
    }

    @Override
    public void onBackPressed() {
        if (!mSelectView.back()) {
            super.onBackPressed();
        }
    }
}
