/*
 * Shows a dimmed full-screen overlay that explains a permission step, chosen by the string extra
 * stored under GUIDE_INTENT_KEY. onCreate maps that value to one of nine layouts. initView then
 * darkens the layout root and wires up its buttons. The overlay closes through the OK button or,
 * in layouts without one, on the first touch-down. It fades in when opened, and finish applies a
 * matching fade-out.
 */
package com.baidu.screenlock.adaptation.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.baidu.screenlock.adaptation.util.AdaptationGuideConstants;
import com.baidu.screenlock.core.R;

/**
 * 授权引导界面
 *
 */
public class GuideFloatActivity extends Activity implements View.OnClickListener {
    /** 授权引导的action */
    private String action;
    
    /**
     * Found in initView, where it is hidden at once but still given the click listener, so
     * joinQQGroup runs only if the button is made visible elsewhere.
     */
    private Button btnJoinQQ;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This may be null when the extra is missing; each comparison below calls equals on the
        // constant, so null simply matches nothing.
        action = getIntent().getStringExtra(AdaptationGuideConstants.GUIDE_INTENT_KEY);
        
        int resId = -1;
        if(AdaptationGuideConstants.GUIDE_FLOAT_MIUI_V5.equals(action)) {
            resId = R.layout.bd_l_a_activity_miui_v5_float;
        } else if(AdaptationGuideConstants.GUIDE_AUTO_BOOT_MIUI_V5.equals(action)) {
            resId = R.layout.bd_l_a_activity_miui_v5_auto_boot;
        } else if(AdaptationGuideConstants.GUIDE_FLOAT_MIUI_V6.equals(action)) {
            resId = R.layout.bd_l_a_activity_miui_v6;
        } else if(AdaptationGuideConstants.GUIDE_AUTO_BOOT_VERSION_SDK_INT_19.equals(action)) {
            resId = R.layout.bd_l_a_activity_notifications;
        } else if(AdaptationGuideConstants.GUIDE_OPEN_ACCESS.equals(action)) {
            resId = R.layout.bd_l_a_activity_access;
        } else if(AdaptationGuideConstants.GUIDE_ADAPT_VIVO.equals(action)) {
            resId = R.layout.bd_l_a_activity_adapt_vivo;
        }else if(AdaptationGuideConstants.GUIDE_SET_ONE_KEY_ADAPT.equals(action)) {
            resId = R.layout.bd_l_a_one_key_set;
        }else if(AdaptationGuideConstants.GUIDE_SET_USAGE_STATS.equals(action)) {
            resId = R.layout.bd_l_a_usage_stats_set;
        }else if(AdaptationGuideConstants.GUIDE_RE_SWITCH_NOTIFICATION.equals(action)) {
            resId = R.layout.bd_l_a_activity_notifications_re_switch;
        }
        
        // An unknown or missing action leaves resId at -1, so no layout is set; initView then
        // finds no views and the activity shows only its window.
        if(resId != -1) {
            setContentView(resId);
        }
        
        initView();
        
        // Fades the overlay in and gives the screen underneath no exit animation.
        overridePendingTransition(R.anim.alphain, 0);
    }

    private void initView() {
        ViewGroup v = (ViewGroup) findViewById(android.R.id.content);
        if(v != null) {
            View childAt = v.getChildAt(0);
            if(childAt != null) {
                // The first child of the content frame is the root of the inflated layout; a black
                // background at alpha 180 of 255 makes it about 70% opaque.
                childAt.setBackgroundColor(Color.BLACK);
                childAt.getBackground().setAlpha(180);
            }
        }
        
        View okView = findViewById(R.id.bd_l_a_guide_ok_btn);
        if(okView != null) {
            okView.setOnClickListener(this);
        }
        
        btnJoinQQ = (Button) findViewById(R.id.bd_l_a_guide_join_btn);
        if(btnJoinQQ != null) {
            btnJoinQQ.setVisibility(View.GONE);
            btnJoinQQ.setOnClickListener(this);
        }
    }
    
    /**
     * Opens a custom-scheme URI through an implicit intent; when no installed app handles it,
     * startActivity throws and a long toast with the error tip is shown instead.
     */
    private void joinQQGroup() {
        Intent intent = new Intent();
        intent
                .setData(Uri
                .parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3DQQ_GROUP_KEY_PLACEHOLDER"));
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), getString(R.string.bd_l_a_guide_enter_qq_error_tip), Toast.LENGTH_LONG).show();
        }
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Layouts without the OK button are dismissed by any touch-down; the event is still
            // passed to super, so the views keep receiving touches.
            if(findViewById(R.id.bd_l_a_guide_ok_btn) == null) {
                finish();
            }
            break;
        }
        return super.dispatchTouchEvent(e);
    }
    

    @Override
    public void finish() {
        super.finish();
        // The transition is set after super.finish so that the fade-out replaces the default exit
        // animation.
        overridePendingTransition(0, R.anim.alphaout);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.bd_l_a_guide_ok_btn) {
            finish();
        } else if(v.getId() == R.id.bd_l_a_guide_join_btn) {
            joinQQGroup();
        }
    }
    
}
