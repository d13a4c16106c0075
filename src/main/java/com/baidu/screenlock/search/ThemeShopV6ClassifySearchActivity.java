/*
 * Builds a search screen in code: a single-line keyword field and a search button sit above a
 * ThemeShopV6ClassifySearchTabView that fills the rest of the height. The field is handed to the
 * tab view. Each search, whether from the starting intent or from the button, goes through
 * setSearchKey with the trimmed text. The activity forwards its new-intent, resume, pause and
 * destroy callbacks to the tab view, so the view's own lifecycle work follows the activity's.
 */
package com.baidu.screenlock.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.baidu.screenlock.core.R;

/**
 * 搜索页: 关键字由 "search_key" 带入; "from" 为 0 (锁屏主题页) 时先显示锁屏标签,
 * 为 1 (桌面主题页) 时先显示主题标签。
 */
public class ThemeShopV6ClassifySearchActivity extends Activity {
    public static final int FROM_LOCK_THEME = 0;
    public static final int FROM_LAUNCHER_THEME = 1;
    /**
     * TAB_THEME and TAB_LOCK are the tab indexes setInitTab takes, and they run crossed to the
     * FROM_ values. Coming from the launcher theme page (1) opens tab 0, and coming from the lock
     * theme page (0) opens tab 1.
     */
    private static final int TAB_THEME = 0;
    private static final int TAB_LOCK = 1;

    private ThemeShopV6ClassifySearchTabView mSearchView;
    private EditText mEditKeyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView, so it comes before any view is
        // built.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        mEditKeyword = new EditText(this);
        mEditKeyword.setSingleLine(true);
        // Width 0 with weight 1 lets the field take all the width the button leaves free.
        bar.addView(mEditKeyword, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button searchBtn = new Button(this);
        searchBtn.setText(R.string.common_button_search);
        bar.addView(searchBtn, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        mSearchView = new ThemeShopV6ClassifySearchTabView(this);
        mSearchView.setEditText(mEditKeyword);
        // Height 0 with weight 1 lets the tab view fill all the space below the search bar.
        root.addView(mSearchView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(mEditKeyword.getWindowToken(), 0);
                // Hides the soft keyboard first, so the results are not covered.
                mSearchView.setSearchKey(mEditKeyword.getText().toString().trim());
            }
        });

        String key = getIntent().getStringExtra(ThemeShopV6Constant.THEME_SEARCH_KEY);
        // A missing extra becomes an empty key, so setText and trim below never get null.
        if (key == null) {
            key = "";
        }
        mEditKeyword.setText(key);
        mSearchView.setSearchKey(key.trim());
        // Any "from" value other than 1 opens the lock tab, and that includes a missing extra,
        // which defaults to 0.
        int from = getIntent().getIntExtra("from", FROM_LOCK_THEME);
        mSearchView.setInitTab(from == FROM_LAUNCHER_THEME ? TAB_THEME : TAB_LOCK);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mSearchView.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mSearchView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSearchView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSearchView.onDestroy();
    }
}
