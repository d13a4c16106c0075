/*
 * Receives a shared lock screen theme archive through the intent data, unpacks it and opens its
 * detail page. onCreate checks the file's suffix and existence, copies it into the share folder
 * under a time-based name and shows a loading dialog. upZipFile then checks the entry names,
 * extracts the archive and deletes the copy on a worker thread. After a delay, openShareTheme runs
 * on the main thread: it detects the theme kind, reports it and starts the detail activity.
 * Failures in onCreate and IOExceptions in the worker close the screen, as openShareTheme does
 * when it ends.
 */
package com.baidu.screenlock.floatlock.activity;

import com.baidu.screenlock.core.R;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.baidu.passwordlock.character.PwdCharCenterView;
import com.baidu.passwordlock.dialog.CommShapeLoadingDialog;
import com.baidu.screenlock.analytics.HiAnalytics;
import com.baidu.screenlock.core.common.model.LockItem;
import com.baidu.screenlock.core.common.util.DigestUtils;
import com.baidu.screenlock.core.common.util.ZipCopyRecommendThemeUtils;
import com.baidu.screenlock.core.lock.utils.CommonLockUtil;
import com.baidu.screenlock.theme.LockThemeLocalDetailActivity;
import com.baidu.screenlock.util.LockUtil;
import com.nd.hilauncherdev.common.util.FileUtils;
import com.nd.hilauncherdev.common.util.ThreadUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * 接收分享主题页面
 */
public class ShareThemeReceiveActivity extends Activity {
    /**
     * Created along with the activity on the main thread, so posts from the worker thread run
     * openShareTheme and finish on the UI thread.
     */
    Handler handler = new Handler();
    CommShapeLoadingDialog loadingDialog;
    /**
     * path starts as the received file and is then replaced by the copy in the share folder;
     * unZipPath is the folder that copy is extracted into.
     */
    String path;
    String unZipPath;

    private void disMissLoading() {
        disMissLoading(0);
    }

    /**
     * Dismissal is posted rather than done directly, so it runs on the current thread's looper
     * after time milliseconds. The null and isShowing checks make repeated calls harmless.
     */
    private void disMissLoading(long time) {
        Handler disMissHandler = new Handler();
        disMissHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

            }
        }, time);
    }

    private void initView() {
        // Darkens the content root: a black background drawn at alpha 150 out of 255.
        View view = findViewById(android.R.id.content);
        if (view != null) {
            view.setBackgroundColor(Color.BLACK);
            Drawable drawable = view.getBackground();
            if (null != drawable) {
                drawable.setAlpha(150);
            }
        }
        showLoading();
        overridePendingTransition(R.anim.floatlock_share_in, 0);
    }


    @Override
    public void finish() {
        // Dismissing here covers every finish call, including the early ones in onCreate where no
        // dialog exists yet.
        disMissLoading();
        super.finish();
        // Called after super.finish() so that this exit animation replaces the default one.
        overridePendingTransition(0, R.anim.floatlock_share_out);
    }

    /**
     * 跳转到对应的主题
     */
    final void openShareTheme() {
        try {
            boolean isDiy = false;
            int themeType = -1;
            LockItem mLockItem = null;
            // The config checks run in this order, so a folder that matches several kinds is
            // treated as the first match. If none match, mLockItem stays null and no detail page
            // is opened.
            if (LockUtil.checkThemeCharacterConfig(unZipPath)) {
                //改编字符主题

                File file = new File(unZipPath);
                mLockItem = LockUtil.getThemeV6Character(file.getParent(), FileUtils.getFileName(unZipPath, true));
            } else if (LockUtil.checkThemeIconConfig(unZipPath)) {

                mLockItem = LockUtil.getThemeV6Icon(unZipPath);
            } else if (LockUtil.checkThemeDiyConfig(unZipPath)) {
                File file = new File(unZipPath);
                mLockItem = LockUtil.getThemeV6Diy(file.getParent(), file.getName());
                isDiy = true;
            }
            // Non-DIY themes, including ones that matched no config, are classified by their
            // character type. A matched DIY config always gives themeType 4, whatever its
            // character type.
            if (!isDiy) {
                String charactorType = CommonLockUtil.getThemeCharacterType(
                        unZipPath);
                if (PwdCharCenterView.CharType.TYPE_NUMBER.toString().equals(charactorType)) {
                    //数字
                    themeType = 0;
                } else if (PwdCharCenterView.CharType.TYPE_CHARACTOR.toString().equals(charactorType)) {
                    //字符
                    themeType = 1;
                } else if (PwdCharCenterView.CharType.TYPE_CHAR_ICON_DIY.toString().equals(charactorType)) {
                    //字符+icon
                    themeType = 2;
                } else if (PwdCharCenterView.CharType.TYPE_ICON.toString().equals(charactorType)) {
                    //icon
                    themeType = 3;
                }

            } else {
                //diy主题
                themeType = 4;
            }
            // Only a recognised kind is reported. An unknown character type keeps -1 and sends no
            // event.
            if (themeType != -1) {
                HiAnalytics.instance(getApplicationContext()).submitEvent(getApplicationContext(), 31010206, "" + themeType);
            }

            if (null != mLockItem) {
                Intent intent = new Intent(this, LockThemeLocalDetailActivity.class);
                intent.putExtra("item", mLockItem);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this,R.string.share_error, Toast.LENGTH_SHORT).show();
        }
        this.finish();
    }

    private void showLoading() {
        if (null == loadingDialog) {
            loadingDialog = new CommShapeLoadingDialog(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Throws when the canonical form of destDir/name does not lie under base. For base /a/b/,
     * entry x/y gives /a/b/x/y/ and passes, while ../c gives /a/c/ and fails. The separator is
     * appended so that a sibling such as /a/bc/ is not taken to be inside /a/b/.
     */
    private static void checkEntryName(String base, String destDir, String name) throws IOException {
        String target = new File(destDir, name).getCanonicalPath();
        if (!(target + File.separator).startsWith(base)) {
            throw new IOException("Zip entry outside target folder: " + name);
        }
    }

    private static void checkZipEntries(File zip, String destDir) throws IOException {
        // base ends with a separator, matching the form that checkEntryName compares against.
        String base = new File(destDir).getCanonicalPath() + File.separator;
        // Names are read twice: from the central directory via ZipFile and from the local entry
        // headers via ZipInputStream, so neither listing can hold a name that escapes destDir. The
        // first bad name aborts with an IOException before anything is extracted.
        ZipFile zipFile = new ZipFile(zip);
        try {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                checkEntryName(base, destDir, entries.nextElement().getName());
            }
        } finally {
            zipFile.close();
        }
        ZipInputStream zis = new ZipInputStream(new FileInputStream(zip));
        try {
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                checkEntryName(base, destDir, entry.getName());
            }
        } finally {
            zis.close();
        }
    }

    private void upZipFile() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs before extraction. An IOException here or during extraction skips the
                    // delete and the open, and the catch closes the screen.
                    checkZipEntries(new File(path), unZipPath);
                    ZipCopyRecommendThemeUtils.upZipFile(new File(path), unZipPath);
                    // Only the copy in the share folder is deleted once extracted; the received
                    // file at its own path is left in place.
                    FileUtils.deleteFile(path);
                    // Posted to the main-thread handler with a 1500 ms delay, during which the
                    // loading dialog stays up.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            openShareTheme();
                        }
                    }, 1500);

                } catch (IOException e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ShareThemeReceiveActivity.this.finish();
                        }
                    });
                }
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the path of the intent data is used. It must end with the theme suffix string and
        // point to an existing file; otherwise the screen closes at once.
        path = getIntent().getData().getPath();

        if (null == path || !path.endsWith(getString(R.string.lockscreen_theme_suffix)) || !FileUtils.fileExists(path)) {
            // 不是锁屏主题
            finish();
        } else {
            // Both the copy and the extraction folder are named from the current time, to the
            // second. The copy uses the formatted time plus the suffix, while the folder uses the
            // MD5 of the same time string.
            SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd-H-m-s");
            String nowDateStr = format.format(new Date(System.currentTimeMillis()));
            String tempPath = LockUtil.BASE_THEMEV6_SHARE + "/" + nowDateStr + getString(R.string.lockscreen_theme_suffix);
            // The archive is processed as a copy inside the share folder. If the copy does not
            // appear, the screen closes instead.
            FileUtils.copyFile(new File(path), new File(tempPath), true);
            if (FileUtils.fileExists(tempPath)) {
                path = tempPath;
                unZipPath = LockUtil.BASE_THEMEV6_SHARE + "/" + DigestUtils.MD5(nowDateStr);
                // initView runs before upZipFile so the dialog is already showing before the
                // worker can post its result.
                initView();
                upZipFile();
            } else {
                finish();
            }

        }


    }

}
