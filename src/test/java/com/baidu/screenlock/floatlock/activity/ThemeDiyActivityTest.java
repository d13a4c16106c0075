/*
 * Exercises the DIY theme editor. The first test adds a text tag, fades and drags it, adds date,
 * battery and timer tags from the widget menu, saves, runs the apply service by hand and rebuilds
 * the DIY lock view from the saved folder to check each tag, the text's alpha and its scaled
 * offset. The second opens an old-format theme folder and expects date and week tags; the third
 * picks a gallery picture and checks the crop output matches the screen's aspect ratio. Native
 * graphics mode gives real bitmaps and PNG encoding, and the hooks clear the floating lock manager
 * singleton around each test.
 */
package com.baidu.screenlock.floatlock.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;

import com.baidu.passwordlock.diy.tag.DiyBatteryTagView;
import com.baidu.passwordlock.diy.tag.DiyDateTagView;
import com.baidu.passwordlock.diy.tag.DiyTextTagView;
import com.baidu.passwordlock.diy.tag.DiyTimerTagView;
import com.baidu.passwordlock.diy.tag.DiyWeekTagView;
import com.baidu.passwordlock.diy.tag.date.DiyDateTag1View;
import com.baidu.screenlock.R;
import com.baidu.screenlock.core.common.cropimage.CropImageActivity;
import com.baidu.screenlock.core.common.model.LockItem;
import com.baidu.screenlock.core.lock.lockview.LockType;
import com.baidu.screenlock.core.lock.lockview.base.BaseLockInterface;
import com.baidu.screenlock.core.lock.settings.SettingsConfig;
import com.baidu.screenlock.floatlock.service.ThemeApplyService;
import com.baidu.screenlock.lockcore.lockview.FloatViewMgr;
import com.baidu.screenlock.lockcore.service.LockerMgr;
import com.baidu.screenlock.settings.SettingsConfigReset;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * DIY editor: text, date, battery and timer tags added from its menus, the text faded and dragged, saved as the
 * theme's diy config, applied as the current lock and shown again by the DIY lock view.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeDiyActivityTest {

    @Before
    public void noLockLeftByOtherTests() {
        // Clearing the static instance makes getInstance build a new manager instead of reusing
        // one another test class left.
        ReflectionHelpers.setStaticField(FloatViewMgr.class, "mFloatViewMgr", null);
    }

    @After
    public void closeTheLockAndDropSettings() throws Exception {
        // applying the theme shows the lock window; it goes while this test's receivers still stand
        FloatViewMgr.getInstance().onDestroy();
        // Runs what the teardown posted while this manager is still current, before the field is
        // cleared.
        shadowOf(Looper.getMainLooper()).idle();
        ReflectionHelpers.setStaticField(FloatViewMgr.class, "mFloatViewMgr", null);
        SettingsConfigReset.reset();
    }

    /**
     * Up to 300 passes of a 50 ms sleep and a main-looper idle, about 15 s of real time at most;
     * it returns quietly at the limit, so callers assert after it.
     */
    private static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void tap(Activity activity, int id) {
        // performClick returns false when no click listener runs, so a view that ignores the tap
        // fails the test here.
        assertTrue(activity.findViewById(id).performClick());
        // Runs posted work so menus opened by the click exist for the next lookup.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends one event straight to dispatchTouchEvent with down and event time both now, then
     * recycles it.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Down at the start, two moves and up at the end, in the view's own coordinates; for dx 40 and
     * dy 60 from (x, y) the moves land at (x+20, y+30) and (x+40, y+60).
     */
    private static void drag(View view, float x, float y, float dx, float dy) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2);
        touch(view, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(view, MotionEvent.ACTION_UP, x + dx, y + dy);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first: adds the root itself when it matches, then each descendant in child order,
     * appending to the list given and returning it.
     */
    private static <T> List<T> find(View root, Class<T> type, List<T> into) {
        if (type.isInstance(root)) {
            into.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                find(((ViewGroup) root).getChildAt(i), type, into);
            }
        }
        return into;
    }

    @Test
    public void tagsAreSavedAndShownByTheDiyLock() throws Exception {
        final ThemeDiyActivity activity = Robolectric.buildActivity(ThemeDiyActivity.class).setup().get();
        idleUntil(() -> activity.findViewById(R.id.theme_view_parent) != null);
        View editor = activity.findViewById(R.id.theme_view_parent);
        // a new theme may start with a date tag of its own
        int dates = find(editor, DiyDateTag1View.class, new ArrayList<DiyDateTag1View>()).size();

        // The character button opens the text menu; typed text is confirmed into a new tag.
        tap(activity, R.id.tv_character);
        ((EditText) activity.findViewById(R.id.zns_diy_character_edit)).setText("Hello");
        tap(activity, R.id.zns_diy_character_ok);
        // the character menu opens on the new text: its alpha bar fades it
        tap(activity, R.id.zns_diy_character_font_size);
        ((SeekBar) activity.findViewById(R.id.zns_diy_character_alpha)).setProgress(50);
        // a drag on the selected text moves it
        DiyTextTagView text = find(editor, DiyTextTagView.class, new ArrayList<DiyTextTagView>()).get(0);
        // the host draws the editor, which places the tags
        editor.draw(new Canvas(Bitmap.createBitmap(editor.getWidth(), editor.getHeight(), Bitmap.Config.ARGB_8888)));
        // Drags the text's parent from the text's centre by 40 right and 60 down; the saved
        // offsets checked later scale these two numbers.
        drag((View) text.getParent(), text.getWidth() / 2f, text.getHeight() / 2f, 40, 60);
        // The content root must have a click listener; clicking it ends the text step before the
        // widget menu is used.
        assertTrue(activity.findViewById(android.R.id.content).performClick());

        // The widget menu is reopened before each kind: date style 1, battery style 1, then timer
        // style 2 with its confirm button.
        tap(activity, R.id.tv_widget);
        tap(activity, R.id.zns_diy_widget_date);
        tap(activity, R.id.zns_diy_widget_date_1);
        tap(activity, R.id.tv_widget);
        tap(activity, R.id.zns_diy_widget_battery);
        tap(activity, R.id.zns_diy_widget_battery_1);
        tap(activity, R.id.tv_widget);
        tap(activity, R.id.zns_diy_widget_timer);
        tap(activity, R.id.zns_diy_widget_timer_2);
        tap(activity, R.id.zns_diy_widget_timer_sure);

        // Exactly one of each added tag; dates are counted against the number taken before, as a
        // new theme may bring its own.
        assertEquals(1, find(editor, DiyTextTagView.class, new ArrayList<DiyTextTagView>()).size());
        assertEquals(1, find(editor, DiyBatteryTagView.class, new ArrayList<DiyBatteryTagView>()).size());
        assertEquals(1, find(editor, DiyTimerTagView.class, new ArrayList<DiyTimerTagView>()).size());
        assertEquals(dates + 1, find(editor, DiyDateTag1View.class, new ArrayList<DiyDateTag1View>()).size());

        // The OK icon opens the naming dialog, and its create button saves the theme into the
        // editor's save directory.
        tap(activity, R.id.iv_ok);
        ShadowDialog.getLatestDialog().findViewById(R.id.bd_l_dialog_cha_create_button).performClick();
        idleUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
        // The saved folder must hold the diy.xml config the lock reads back below.
        assertTrue(new File(activity.mSaveDirectory, "diy.xml").exists());

        // The host runs the apply service the editor starts.
        Intent apply = shadowOf(activity).getNextStartedService();
        // Skips started services until one targets the apply service by class and carries a
        // lockItem; intents with no component are skipped too.
        while (apply != null && (apply.getComponent() == null
                || !ThemeApplyService.class.getName().equals(apply.getComponent().getClassName()) || !apply.hasExtra("lockItem"))) {
            apply = shadowOf(activity).getNextStartedService();
        }
        // Robolectric does not run started services itself, so the test creates the service and
        // delivers the intent with start id 1.
        Robolectric.buildService(ThemeApplyService.class, apply).create().startCommand(0, 1);
        // The applied theme reports the saved folder's last path segment as its resId.
        final String saved = new File(activity.mSaveDirectory).getName();
        idleUntil(() -> saved.equals(LockerMgr.getCurrentTheme(activity).resId));
        LockItem current = LockerMgr.getCurrentTheme(activity);
        assertEquals(saved, current.resId);
        // The applied skin type is also stored in settings under themeSkinType; 4103 is then used
        // to build the lock.
        assertEquals(4103, SettingsConfig.getInstance(activity).getInt("themeSkinType", 0));

        // The DIY lock of that skin type shows the saved tags again.
        BaseLockInterface lock = LockType.fromId(4103).getBaseLockInterface(activity);
        lock.setResourcePath(current.themeSkinAptPath);
        View main = lock.getView();
        // the tags take their saved state when first drawn at a size
        main.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        // Measuring and laying out at 480 by 800, then drawing, gives the tags the size they read
        // their saved state against.
        main.layout(0, 0, 480, 800);
        main.draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
        List<DiyTextTagView> texts = find(main, DiyTextTagView.class, new ArrayList<DiyTextTagView>());
        assertEquals(1, texts.size());
        assertEquals("Hello", texts.get(0).getText());
        // The alpha bar set to 50 reads back as 0.5, within 0.01.
        assertEquals(0.5f, texts.get(0).getTagAlpha(), 0.01f);
        // where it was dragged to, on the lock's own size
        assertEquals(40f * 480 / editor.getWidth(), Float.parseFloat((String) texts.get(0).getConfig().get("translateX")), 0.01f);
        // Y scales like X, by the lock's height over the editor's: a 60 drag on an 800-high editor
        // stays 60, on a 400-high one it becomes 120.
        assertEquals(60f * 800 / editor.getHeight(), Float.parseFloat((String) texts.get(0).getConfig().get("translateY")), 0.01f);
        // Battery, timer and date tags come back in the same numbers as in the editor.
        assertEquals(1, find(main, DiyBatteryTagView.class, new ArrayList<DiyBatteryTagView>()).size());
        assertEquals(1, find(main, DiyTimerTagView.class, new ArrayList<DiyTimerTagView>()).size());
        assertEquals(dates + 1, find(main, DiyDateTag1View.class, new ArrayList<DiyDateTag1View>()).size());
    }

    @Test
    public void anOldThemeWithoutTextSizesOpensWithItsDateAndWeek() throws Exception {
        // an old theme: the digit images, a background and a parameter.xml that names colours only
        File theme = new File(RuntimeEnvironment.getApplication().getFilesDir(), "old_theme");
        theme.mkdirs();
        // One 20 by 30 image is written as a PNG under each name: ten digits, the dot and the
        // background.
        Bitmap image = Bitmap.createBitmap(20, 30, Bitmap.Config.ARGB_8888);
        for (String name : new String[] {"time_0", "time_1", "time_2", "time_3", "time_4", "time_5", "time_6",
                "time_7", "time_8", "time_9", "time_dot", "bg"}) {
            FileOutputStream out = new FileOutputStream(new File(theme, name + ".png"));
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        }
        // parameter.xml holds a single colour entry and no text sizes.
        FileOutputStream out = new FileOutputStream(new File(theme, "parameter.xml"));
        out.write("<resources><string name=\"date_color_r\">200</string></resources>".getBytes("UTF-8"));
        out.close();

        // Passing the folder path opens the editor on that theme rather than a new one.
        Intent open = new Intent().putExtra(ThemeDiyActivity.EXTRA_THEME_PATH, theme.getPath());
        final ThemeDiyActivity activity = Robolectric.buildActivity(ThemeDiyActivity.class, open).setup().get();
        idleUntil(() -> activity.findViewById(R.id.theme_view_parent) != null);
        View editor = activity.findViewById(R.id.theme_view_parent);
        // The editor must stay open even though the sizes are absent.
        assertFalse(activity.isFinishing());
        assertEquals(1, find(editor, DiyDateTagView.class, new ArrayList<DiyDateTagView>()).size());
        assertEquals(1, find(editor, DiyWeekTagView.class, new ArrayList<DiyWeekTagView>()).size());
    }

    @Test
    public void aGalleryPictureIsCroppedToTheScreensShape() throws Exception {
        final ThemeDiyActivity activity = Robolectric.buildActivity(ThemeDiyActivity.class).setup().get();
        idleUntil(() -> activity.findViewById(R.id.theme_view_parent) != null);
        // A square 300 by 300 picture, so the crop must change its shape on any screen that is not
        // square.
        File picked = new File(activity.getCacheDir(), "picked.png");
        FileOutputStream out = new FileOutputStream(picked);
        Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        // the wallpaper button offers the gallery first; the gallery hands back the picture
        tap(activity, R.id.tv_wallpaper);
        // Calls the dialog's private performCallBack with 0, the gallery entry, as a tap on it
        // would.
        ReflectionHelpers.callInstanceMethod(ShadowDialog.getLatestDialog(), "performCallBack",
                ReflectionHelpers.ClassParameter.from(int.class, 0));
        // Answers the gallery request the editor just started with OK and the picture's file URI.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));

        // the crop screen it opens saves the picture cut to the screen's shape
        Intent crop = shadowOf(activity).getNextStartedActivity();
        // The editor must open the crop screen next.
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        // Clicks each button whose text equals the confirm string.
        for (Button button : find(cropper.getWindow().getDecorView(), Button.class, new ArrayList<Button>())) {
            if (cropper.getString(R.string.common_button_confirm).equals(button.getText().toString())) {
                button.performClick();
            }
        }
        // The crop result names the saved file under CUSTOM_SAVEPATH.
        File cut = new File(shadowOf(cropper).getResultIntent().getStringExtra("CUSTOM_SAVEPATH"));
        Bitmap saved = BitmapFactory.decodeFile(cut.getPath());
        // The file is removed once decoded so it does not stay in the cache.
        cut.delete();
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // The saved picture's height over width must match the screen's within 0.01; on a 480 by
        // 800 screen both come to about 1.667.
        assertEquals(dm.heightPixels * 1f / dm.widthPixels, saved.getHeight() * 1f / saved.getWidth(), 0.01f);
    }
}
