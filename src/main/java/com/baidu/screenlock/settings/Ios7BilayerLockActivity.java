/*
 * Lets the user pick one of two unlock styles, shown as two checkboxes that are always kept
 * opposite, and stores the choice through setSettingsSafeDirectOpenPwd. onCreate builds the views,
 * wires the row and button listeners, and loads the stored choice into the boxes via initSet, in
 * that order. The OK button saves the choice; both OK and the title back button then call
 * showBackupUnlock and finish. The system back key does nothing. When AdaptationFloatUtil.isMiuiV6
 * reports true, onCreate also turns on the float lock and restarts the lock service.
 */
package com.baidu.screenlock.settings;

import com.baidu.screenlock.lockcore.service.LockerMgr;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.screenlock.R;
import com.baidu.screenlock.adaptation.util.AdaptationFloatUtil;
import com.baidu.screenlock.core.lock.activity.SoakStatusBarActivity;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.core.lock.utils.FloatLockDialog;
import com.baidu.screenlock.util.LockUtil;

public class Ios7BilayerLockActivity extends SoakStatusBarActivity {


    private RelativeLayout iphone;
    private RelativeLayout shortcut;
    /**
     * These two boxes stay opposite: initSet and both row listeners always set one to true and the
     * other to false.
     */
    CheckBox iphoneCheckBox;
    CheckBox shortcutCheckBox;
    private Button okBtn;
    private ImageView bilayerLockPreview;

    private void initListener() {
        // Tapping a row sets both boxes at once, so the rows behave like a two-way radio choice.
        iphone.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                iphoneCheckBox.setChecked(true);
                shortcutCheckBox.setChecked(false);
            }
        });
        shortcut.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                iphoneCheckBox.setChecked(false);
                shortcutCheckBox.setChecked(true);
            }
        });

        okBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The iphone choice stores false and the shortcut choice stores true. initSet
                // reads the stored value back with the same mapping.
                if (iphoneCheckBox.isChecked()) {
                    SettingsConfig.getInstance(Ios7BilayerLockActivity.this).setSettingsSafeDirectOpenPwd(false);
                } else {
                    SettingsConfig.getInstance(Ios7BilayerLockActivity.this).setSettingsSafeDirectOpenPwd(true);

                }
                // The backup-unlock prompt is started before finish, so it appears as this screen
                // closes.
                showBackupUnlock();

                finish();

            }
        });

    }

    private void initView() {
        iphone = (RelativeLayout) findViewById(R.id.iphone_btn);
        shortcut = (RelativeLayout) findViewById(R.id.shortcut_btn);
        iphoneCheckBox = (CheckBox) findViewById(R.id.iphone_checkbox);
        shortcutCheckBox = (CheckBox) findViewById(R.id.shortcut_checkbox);
        okBtn = (Button) findViewById(R.id.okBtn);
        bilayerLockPreview = (ImageView) findViewById(R.id.bilayer_lock_preview);

        // The preview image is set only when a from extra is present. gesture selects the
        // iOS-style image and any other value selects the keyboard image; with no extra, the
        // layout's own image stays.
        String intentFrom = getIntent().getStringExtra("from");
        //根据不同的来源，展示不同的预览图
        if(intentFrom != null){
            if("gesture".equals(intentFrom)){
                bilayerLockPreview.setImageResource(R.drawable.bilayerlockpre_ios);
            }else{
                bilayerLockPreview.setImageResource(R.drawable.bilayerlockpre_keyboard);
            }
        }

    }

    /**
     * BackupUnlockActivity is started only when FloatLockDialog.decipheringPassword returns null.
     * When a value is returned, nothing happens here.
     */
    final void showBackupUnlock() {
        if (FloatLockDialog.decipheringPassword(this) == null) {
            startActivityForResult(
                    new Intent(this, BackupUnlockActivity.class),
                    BackupUnlockActivity.BACKUP_UNLOCK_RESULT);
        }
    }

    /**
     * Example: if the stored value is true, the iphone box is unchecked and the shortcut box is
     * checked.
     */
    public void initSet() {
        boolean needHand = SettingsConfig.getInstance(this).getSettingsSafeDirectOpenPwd();
        iphoneCheckBox.setChecked(!needHand);
        shortcutCheckBox.setChecked(needHand);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ios7_bilayer_lock);
        soakStatusBar(R.color.title_backgroud);
        TextView title = (TextView) findViewById(R.id.titleTex);
        title.setText(R.string.bilayer_open_style);
        findViewById(R.id.backBtn).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showBackupUnlock();
                finish();
            }
        });
        // initView must run first, because initListener and initSet dereference the fields it
        // fills.
        initView();
        initListener();
        initSet();
        // On devices where isMiuiV6 is true, the float lock setting is forced on, an
        // activity-close broadcast is sent, and the lock service is restarted so the change takes
        // effect.
        if (AdaptationFloatUtil.isMiuiV6(getApplicationContext())) {
            SettingsConfig.getInstance(getApplicationContext()).setSettingsOpenFloatLock(true);
            LockUtil.sendActivityClose(getApplicationContext());
            LockerMgr.reStartLockService(getApplicationContext());
        }
    }


    /**
     * The empty body ignores the back key. The screen can only be left through the title back
     * button or OK, both of which run showBackupUnlock first.
     */
    @Override
    public void onBackPressed() {
    }

}
