/*
 * An activity shows the update prompt. When the intent carries "soft_url", it shows the old and
 * new version text and offers a direct update button for a Chinese locale or a market button
 * otherwise. Without that extra, it shows a readme loaded from assets. The update button installs
 * the APK already in UpdateBaseInfo.sDIR_HOME when isApkRight accepts it. Otherwise it clears
 * LanucherDownTread.autoDown and opens WaitForDownloadDialog with the URL and file name. Every
 * click closes the activity. The static helpers for checking an APK are also called by
 * LanucherDownTread and SoftUpdateRunnable.
 */
package com.baidu.screenlock.core.upgrade.main;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.upgrade.utils.ConfigSettingPrefs;
import com.baidu.screenlock.core.upgrade.utils.StringTool;
import com.nd.hilauncherdev.common.util.DeviceUtil;
import com.nd.hilauncherdev.common.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class SoftUpdateDialog extends Activity implements View.OnClickListener {

    /**
     * Set to this in onCreate and used for preference access in onClick.
     */
    private Context context;
    /**
     * Download URL from the "soft_url" extra. It is only set in update mode, and updateHome reads
     * it.
     */
    private String soft_url = null;
    private String newVersion = null;

    /**
     * Returns true only when the file exists and the package manager can parse it as an archive.
     */
    public static boolean checkApkIsReady(Context context, String mFilePath) {
        File file = new File(mFilePath);
        return file.exists() && isApkRight(context, mFilePath);
    }

    /**
     * A touch anywhere on the window hides the soft keyboard if it is active. The listener returns
     * true, so it consumes the touch.
     */
    public static void createHideInputMethod(Activity activity) {
        final InputMethodManager imm_ = (InputMethodManager) activity
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        activity.getWindow().getDecorView()
                .setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (imm_.isActive()) {
                            imm_.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        }
                        return true;
                    }
                });
    }

    /**
     * The locale picks the asset file. Its text is parsed as HTML, so markup in the asset shows as
     * styled text. An IOException yields an empty Spanned instead of null.
     */
    public static Spanned getReadMe(Context ctx) {
        Spanned text = null;

        try {
            boolean isChinese = DeviceUtil.isChinese(ctx);
            InputStream is;
            if (isChinese) {
                is = ctx.getAssets().open("readme.txt");
            } else {
                is = ctx.getAssets().open("readme_en.txt");
            }

            // The buffer is sized from available() and filled by a single read. The bytes are
            // decoded with the platform default charset.
            byte[] buffer = new byte[is.available()];

            is.read(buffer);
            is.close();

            String ReadMecontent = new String(buffer);
            text = Html.fromHtml(ReadMecontent);
        } catch (IOException e) {
            e.printStackTrace();
            text = Html.fromHtml("");
        }

        return text;
    }

    /**
     * getPackageArchiveInfo returns null for a file it cannot parse as a package. That result and
     * any exception both give false. This serves as the validity test for downloaded files.
     */
    public static boolean isApkRight(Context context, String file) {
        try {
            if (context.getPackageManager().getPackageArchiveInfo(file,
                    PackageManager.GET_ACTIVITIES) != null)
                return true;
        } catch (Exception ex) {
        }
        return false;
    }

    /**
     * When no app handles the intent, for example no market app is installed, a long toast is
     * shown instead.
     */
    public static void startMarketActivity(Context ctx, Intent intent) {
        try {
            ctx.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(ctx,
                    R.string.soft_update_settings_about_no_market_title,
                    Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The URL must contain both '/' and ".apk", as in ".../app.apk". Otherwise only a failure
     * toast is shown.
     */
    private void updateHome(Context ctx) {
        int urlSprit = soft_url.lastIndexOf("/");
        int endTmp = soft_url.lastIndexOf(".apk");
        String apkName;
        if (urlSprit != -1 && endTmp != -1) {
            apkName = FileUtil.getFileNameFromUrl(soft_url, true);
            String dirTmpFileApk = UpdateBaseInfo.sDIR_HOME + "/" + apkName;

            if (checkApkIsReady(ctx, dirTmpFileApk)) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                // A file URI with the APK MIME type opens the system package installer for the
                // downloaded file.
                i.setDataAndType(Uri.parse("file://" + dirTmpFileApk),
                        "application/vnd.android.package-archive");
                startActivity(i);

            } else {
                // Stops any background LanucherDownTread loop before handing the URL and file name
                // to the wait dialog.
                LanucherDownTread.autoDown = false;

                Intent intent = new Intent(this, WaitForDownloadDialog.class);
                intent.putExtra("URL", soft_url);
                intent.putExtra("NAME", apkName);
                startActivity(intent);
            }
        } else {
            showDownloadFailTip();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The "not_alert_update_version" preference is what SoftUpdateRunnable compares against to
        // skip the automatic notification for that version.
        if (id == R.id.btn_iknow) {
            CheckBox check = (CheckBox) findViewById(R.id.checkbox_not_alert);
            if (newVersion != null && check.isChecked()) {
                ConfigSettingPrefs.getInstance(context).putString(
                        "not_alert_update_version", newVersion);
            }

        } else if (id == R.id.btn_update) {
            updateHome(this);
        } else if (id == R.id.btn_market) {
            // Opens the market page for this app's own package name.
            String uri = "market://details?id=" + this.getPackageName();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(uri));
            startMarketActivity(this, intent);

        }
        // Every button, handled or not, closes the dialog.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upgrade_dialog_update_soft);
        context = this;
        Bundle extras = getIntent().getExtras();
        TextView tv_title = (TextView) findViewById(R.id.update_title);
        TextView tv_content = (TextView) findViewById(R.id.update_content);
        String titleName = UpdateBaseInfo.sAPPLICATION_NAME;
        if (!(StringTool.isEmpty(titleName))) {
            tv_title.setText(titleName);
        }

        // A "title" extra replaces the default title and is also written back to the shared
        // static. Later update notifications and dialog text therefore use it.
        if (extras != null && extras.containsKey("title")) {
            String extraTitle = extras.getString("title");
            if (!(StringTool.isEmpty(extraTitle))) {
                UpdateBaseInfo.sAPPLICATION_NAME = extraTitle;
                tv_title.setText(extraTitle);
            }
        }

        if (extras != null && extras.containsKey("soft_url")) {
            // A non-Chinese locale gets the market button, and a Chinese locale gets the direct
            // download button. Only the visible button gets this listener.
            if (!DeviceUtil.isChinese(this)) {
                findViewById(R.id.btn_update).setVisibility(View.GONE);
                findViewById(R.id.btn_market).setOnClickListener(this);
            } else {
                findViewById(R.id.btn_market).setVisibility(View.GONE);
                findViewById(R.id.btn_update).setOnClickListener(this);
            }

            findViewById(R.id.checkbox_not_alert_layout).setVisibility(
                    View.GONE);
            findViewById(R.id.btn_iknow).setOnClickListener(this);

            String oldVersion = DeviceUtil.getVersionName(this,
                    this.getPackageName());
            newVersion = extras.getString("new_version");
            String content = extras.getString("content");
            // Extra release notes are appended only for a Chinese locale.
            if (content == null || !DeviceUtil.isChinese(this)) {
                content = "";
            }
            soft_url = extras.getString("soft_url");

            // The format arguments are the installed version, the application name and the new
            // version.
            tv_content.setText(getString(R.string.soft_update_notify,
                    oldVersion, UpdateBaseInfo.sAPPLICATION_NAME, newVersion)
                    + content);
            NotificationManager nm;
            nm = (NotificationManager) this
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // Removes the update notification, which SoftUpdateRunnable posts with this same id.
            nm.cancel(R.string.soft_update_application_name);

            createHideInputMethod(this);

            String apkName = FileUtil.getFileNameFromUrl(soft_url, true);
            String dirTmpFileApk = UpdateBaseInfo.sDIR_HOME + "/" + apkName;
            if (checkApkIsReady(this, dirTmpFileApk)) {
                findViewById(R.id.btn_iknow).setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.btn_update).setVisibility(View.GONE);
            findViewById(R.id.btn_market).setVisibility(View.GONE);
            findViewById(R.id.btn_iknow).setOnClickListener(this);
            tv_content.setText(getReadMe(this));
        }
    }

    public void showDownloadFailTip() {
        Toast.makeText(this, R.string.soft_update_cant_connect,
                Toast.LENGTH_SHORT).show();
    }
}
