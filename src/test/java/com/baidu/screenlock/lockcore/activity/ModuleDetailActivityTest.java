package com.baidu.screenlock.lockcore.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;

import com.baidu.screenlock.core.R;
import com.baidu.screenlock.core.common.model.LockItem;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.core.lock.utils.CommonLockUtil;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The detail page of a lock theme already on the phone: apply it, and delete another one. */
@RunWith(RobolectricTestRunner.class)
public class ModuleDetailActivityTest {

    private static LockItem themeOnDisk(String id, int lockType) throws Exception {
        File info = new File(CommonLockUtil.BASE_DIR + "/" + id + "/widget/lockscreen/light_lock_info.json");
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

    private static ModuleDetailActivity open(LockItem item) {
        ModuleDetailActivity page = Robolectric.buildActivity(ModuleDetailActivity.class,
                new Intent().putExtra("item", item)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void applyingAThemeOnDiskMakesItTheLockAndDeletingRemovesIt() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SettingsConfig config = SettingsConfig.getInstance(RuntimeEnvironment.getApplication());
        ModuleDetailActivity page = open(themeOnDisk("9001", 4102));
        Button apply = (Button) page.findViewById(R.id.download_process_down_bn);
        assertEquals(page.getString(R.string.theme_detail_apply), apply.getText().toString());
        apply.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4102, config.getInt("themeSkinType", 0));

        LockItem other = themeOnDisk("9002", 4102);
        page = open(other);
        page.findViewById(R.id.download_delete_layout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        ViewGroup buttons = (ViewGroup) ((ViewGroup) confirm.findViewById(android.R.id.content)).getChildAt(0);
        buttons = (ViewGroup) buttons.getChildAt(buttons.getChildCount() - 1);
        buttons.getChildAt(1).performClick();
        File folder = new File(CommonLockUtil.BASE_DIR + "/9002");
        for (int i = 0; i < 100 && folder.exists(); i++) {
            Thread.sleep(50);
        }
        assertFalse(folder.exists());
        assertTrue(new File(CommonLockUtil.BASE_DIR + "/9001").exists());
    }
}
