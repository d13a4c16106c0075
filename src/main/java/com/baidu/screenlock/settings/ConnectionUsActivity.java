/*
 * Builds the about screen: a version line, a block of contact texts ending in a stored group id,
 * and an entry that opens the QQ app to join a group whose code comes from SettingsConfig.
 * Everything is wired in onCreate. A long press on the contact text opens LockHomeCheckActivity,
 * and the group section is hidden when neither QQ package is installed.
 */
package com.baidu.screenlock.settings;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.screenlock.adaptation.util.AdaptationPackageUtil;
import com.baidu.screenlock.core.lock.activity.SoakStatusBarActivity;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.settings.feedback.LockHomeCheckActivity;

public class ConnectionUsActivity extends SoakStatusBarActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        // The feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        setContentView(2130903208);
        soakStatusBar(com.baidu.screenlock.core.R.id.bd_lockscreen_home_title_layout);
        ((TextView) findViewById(com.baidu.screenlock.core.R.id.base_title_txt)).setText(com.baidu.screenlock.core.R.string.setting_item_about);
        findViewById(com.baidu.screenlock.core.R.id.base_left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConnectionUsActivity.this.finish();
            }
        });
        // Stays empty if the package lookup fails, which leaves a bare "V" after the line break.
        String str = "";
        PackageManager packageManager = getPackageManager();
        try {
            str = packageManager.getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
        TextView textView = (TextView) findViewById(2131559220);
        // Html.fromHtml turns the <br/> into a line break, so the version sits on its own line
        // under the first string.
        textView.setText(Html.fromHtml(getString(2131165188) + "<br/>V" + str));
        TextView textView2 = (TextView) findViewById(2131559221);
        String settingsQQGroupId = SettingsConfig.getInstance(getApplicationContext()).getSettingsQQGroupId();
        // Four strings separated by blank lines, with the group id appended directly after the
        // last one and no separator.
        textView2.setText(getString(2131165946) + "\n\n" + getString(2131165947) + "\n\n" + getString(2131165948) + "\n\n" + getString(2131165949) + settingsQQGroupId);
        textView2.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Intent intent = new Intent(ConnectionUsActivity.this, LockHomeCheckActivity.class);
                ConnectionUsActivity.this.startActivity(intent);
                // Returning false leaves the long click unconsumed.
                return false;
            }
        });
        TextView textView3 = (TextView) findViewById(2131559222);
        // Hide the QQ group entry when no QQ client is installed
        if (!AdaptationPackageUtil.isApplicationEnable(getApplicationContext(), "com.tencent.mobileqq") && !AdaptationPackageUtil.isApplicationEnable(getApplicationContext(), "com.tencent.qqlite")) {
            findViewById(2131559219).setVisibility(View.GONE);
        }
        textView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String settingsQQGroupCode = SettingsConfig.getInstance(ConnectionUsActivity.this.getApplicationContext()).getSettingsQQGroupCode();
                Intent intent = new Intent();
                // The group code is read when the entry is clicked, so a value changed in
                // SettingsConfig takes effect without reopening the screen. It is appended to the
                // end of an already percent-encoded url parameter.
                intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + settingsQQGroupCode));
                try {
                    ConnectionUsActivity.this.startActivity(intent);
                } catch (Exception e2) {
                    e2.printStackTrace();
                    Toast.makeText(ConnectionUsActivity.this.getApplicationContext(), "当前QQ版本太低，请先升级QQ~", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
