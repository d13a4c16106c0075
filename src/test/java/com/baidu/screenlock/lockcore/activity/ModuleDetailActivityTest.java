/*
 * Drives ModuleDetailActivity through two flows. In the first, a theme written straight into the
 * theme folder is applied and a second one is deleted. In the second, a lock taken from
 * StubServer's lock list is downloaded through a bound DownloadServerService, applied, and then
 * shown by the next lock. Both flows are judged by the themeSkinType and aptFilePath values in
 * SettingsConfig, so the settings singleton and the shown lock are reset after each test.
 * StubServer runs for the whole class, and background work is awaited by polling with short sleeps
 * while the main looper is idled.
 */
package com.baidu.screenlock.lockcore.activity;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.download.DownloadManager;
import com.baidu.screenlock.core.common.download.DownloadServerServiceConnection;
import com.baidu.screenlock.core.common.download.core.model.DownloadServerService;
import com.baidu.screenlock.core.common.model.LockItem;
import com.baidu.screenlock.core.common.model.ModuleItem;
import com.baidu.screenlock.core.common.net.CommonNetOptApi;
import com.baidu.screenlock.core.lock.lockview.rightslide.Ios8LockView;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.core.lock.utils.CommonLockUtil;
import com.baidu.screenlock.lockcore.lockview.FloatViewMgr;
import com.baidu.screenlock.lockcore.lockview.LockViewReset;
import com.baidu.screenlock.lockcore.service.LockerMgr;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The detail page of a lock theme already on the phone: apply it, and delete another one. */
@RunWith(RobolectricTestRunner.class)
public class ModuleDetailActivityTest {

    /**
     * Started once for the class, before getResListByTypeId_4017 asks it for the lock list and the
     * page downloads from it.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /**
     * Applying shows the lock in its window and changes the settings: take the lock away and drop
     * the process-wide managers, or a later test's lock fights this one for the notification area.
     */
    @After
    public void putBack() {
        // Removes the shown lock and clears the FloatViewMgr and NotificationMgr singletons.
        LockViewReset.takeAway();
        // Clearing the cached instance means the next getInstance call does not hand back the
        // object that holds this test's theme settings.
        ReflectionHelpers.setStaticField(SettingsConfig.class, "instance", null);
    }

    /**
     * Writes light_lock_info.json under BASE_DIR/<id>/widget/lockscreen with the given locktype
     * and returns a LockItem naming that id. For example, id 9001 and type 4097 give the content
     * {"locktype":4097}, and the page then offers Apply instead of a download.
     */
    private static LockItem themeOnDisk(String id, int lockType) throws Exception {
        File info = new File(CommonLockUtil.BASE_DIR + "/" + id + "/widget/lockscreen/light_lock_info.json");
        // mkdirs creates the whole id/widget/lockscreen chain, which the stream needs before it
        // can open the file.
        info.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(info);
        out.write(("{\"locktype\":" + lockType + "}").getBytes("UTF-8"));
        out.close();
        LockItem item = new LockItem();
        item.resId = id;
        item.resName = "Theme " + id;
        item.size = "1024";
        item.desc = "";
        item.downloadUrl = "http://themes.example/files/theme/" + id + ".zip";
        item.themeSkinType = 4;
        return item;
    }

    /**
     * Passes the item as the "item" extra, runs the page through setup, and idles the main looper
     * so that work posted during creation has run before any view is read.
     */
    private static ModuleDetailActivity open(android.os.Parcelable item) {
        ModuleDetailActivity page = Robolectric.buildActivity(ModuleDetailActivity.class,
                new Intent().putExtra("item", item)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void applyingAThemeOnDiskMakesItTheLockAndDeletingRemovesIt() throws Exception {
        // Marks external storage as mounted before the page is built, since the theme folders live
        // under BASE_DIR.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SettingsConfig config = SettingsConfig.getInstance(RuntimeEnvironment.getApplication());
        ModuleDetailActivity page = open(themeOnDisk("9001", 4097));
        Button apply = (Button) page.findViewById(R.id.download_process_down_bn);
        assertEquals(page.getString(R.string.theme_detail_apply), apply.getText().toString());
        // The apply click's posted work runs on the next idle. Afterwards the type must be 4097,
        // read from the JSON, and aptFilePath must end in /9001/widget/lockscreen/.
        apply.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4097, config.getInt("themeSkinType", 0));
        assertEquals(CommonLockUtil.BASE_DIR + "/9001/widget/lockscreen/", config.getString("aptFilePath", ""));

        // A second theme is opened on a new page; its folder must go while the folder of 9001,
        // just applied, stays.
        LockItem other = themeOnDisk("9002", 4097);
        page = open(other);
        page.findViewById(R.id.download_delete_layout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The dialog's content holds one layout whose last child is the button row; the second
        // button in that row is clicked as the confirming one.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) confirm.findViewById(android.R.id.content)).getChildAt(0);
        buttons = (ViewGroup) buttons.getChildAt(buttons.getChildCount() - 1);
        buttons.getChildAt(1).performClick();
        File folder = new File(CommonLockUtil.BASE_DIR + "/9002");
        // The folder may still exist when the click returns, so it is polled up to 100 times at 50
        // ms, about five seconds, before the assert.
        for (int i = 0; i < 100 && folder.exists(); i++) {
            Thread.sleep(50);
        }
        assertFalse(folder.exists());
        assertTrue(new File(CommonLockUtil.BASE_DIR + "/9001").exists());
    }

    @Test
    public void aDownloadedLockThemeIsAppliedAndTheNextLockShowsIt() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        // the host's part: binding the download service hands out its binder
        DownloadServerService downloads = Robolectric.buildService(DownloadServerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadServerService.class),
                downloads.onBind(new Intent()));
        // a connection of its own (the page's download tasks of an earlier test may still use the old one)
        DownloadServerServiceConnection connection = new DownloadServerServiceConnection(app);
        // The new connection is bound and installed as DownloadManager's static mConnection, so
        // this page's downloads go through the service just created.
        connection.bindDownloadService(null);
        ReflectionHelpers.setStaticField(DownloadManager.class, "mConnection", connection);
        SettingsConfig config = SettingsConfig.getInstance(app);
        // Starting from type 4102 lets the later assert of 4097 show that the downloaded package's
        // type replaced it.
        config.setInt("themeSkinType", 4102);

        // the first lock of the server's lock list, as the list hands it to the detail page
        ModuleItem kitty = (ModuleItem) CommonNetOptApi.getResListByTypeId_4017(app, 1, 15).itemList.get(0);
        ModuleDetailActivity page = open(kitty);
        waitFor("Kitty Slide", page.titleTextView);
        // The first click downloads; once the button reads Apply, the second click applies.
        page.downprocessBn.performClick();
        waitFor(page.getString(R.string.theme_detail_apply), page.downprocessBn);
        page.downprocessBn.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the package's type and folder are the lock's now, and the next lock is that type's
        assertEquals(4097, config.getInt("themeSkinType", 0));
        assertTrue(new File(config.getString("aptFilePath", ""), "light_lock_info.json").exists());
        // The current lock view is removed so that startLocker builds a new one from the saved
        // settings; its reflected mLockContent must be an Ios8LockView.
        FloatViewMgr.getInstance().removeLockView();
        LockerMgr.startLocker(app);
        shadowOf(Looper.getMainLooper()).idle();
        Object lock = ReflectionHelpers.getField(FloatViewMgr.getInstance(), "mCommonLockView");
        assertTrue(ReflectionHelpers.getField(lock, "mLockContent") instanceof Ios8LockView);
    }

    /**
     * Polls up to 300 times, 50 ms apart (about 15 seconds), idling the main looper each round so
     * that posted UI updates land. The final assert fails with the last text seen if the wait ran
     * out.
     */
    private static void waitFor(String text, TextView view) throws Exception {
        for (int i = 0; i < 300 && !text.equals(view.getText().toString()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(text, view.getText().toString());
    }
}
