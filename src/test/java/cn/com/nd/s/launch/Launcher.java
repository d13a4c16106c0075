/*
 * Runs the app under Robolectric as a program: main picks the JUnit class for the chosen
 * Application (Launcher itself, or its Demo subclass, which only swaps the Application through
 * @Config) and runs it with JUnitCore, exiting with 0 on success and 1 otherwise. The single test,
 * start, resolves the first activity with launchIntent. It then repeats four steps: build the
 * activity, print its visible texts, write a screenshot, and advance the paused main looper until
 * the activity starts another. Only activities in the same package are followed, at most four in a
 * row, and a daemon watchdog ends the process after two minutes.
 */
package cn.com.nd.s.launch;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start. Android would start the manifest's Application and its MAIN/LAUNCHER
 * activity; here Robolectric is that host. Run with {@code mvn -q test-compile exec:java}:
 * -Dlaunch.activity names another activity, -Dlaunch.application=com.vellano.account.DemoApplication
 * starts the account demo program, -Dlaunch.screenshot the PNG to write (default
 * target/screenshot.png). Activities that the
 * started one starts are started in turn, as the host would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    /** The account SDK's demo, the second program: its own Application over the same manifest. */
    @Config(application = com.vellano.account.DemoApplication.class)
    public static class Demo extends Launcher {
    }

    public static void main(String[] args) throws Exception {
        stubserver.StubServer.start();
        String app = System.getProperty("launch.application", "");
        // An empty launch.application selects Launcher; any other value starts as null and is
        // replaced only if it equals the Application class name on Demo's @Config, so an unmatched
        // name reaches the exception below.
        Class<?> program = app.isEmpty() ? Launcher.class : null;
        if (Demo.class.getAnnotation(Config.class).application().getName().equals(app)) {
            program = Demo.class;
        }
        if (program == null) {
            throw new IllegalArgumentException("no program with the Application " + app);
        }
        // JUnitCore runs the class's @Test method under the RobolectricTestRunner named by
        // @RunWith, so the manifest and the configured Application are set up as for a test run.
        Result result = JUnitCore.runClasses(program);
        for (org.junit.runner.notification.Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        // System.exit ends the JVM even while non-daemon threads started by the app are alive; the
        // exit code reflects only the JUnit result.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        final String shot = System.getProperty("launch.screenshot", "target/screenshot.png");
        // An endless animation can keep Robolectric's paused main looper busy at one instant for
        // good; the texts and the screenshot are out by then, so the start ends there.
        Thread watchdog = new Thread(() -> {
            try {
                Thread.sleep(120000);
            } catch (InterruptedException e) {
                return;
            }
            System.out.println("== the app is still busy after 120 s; stopping");
            System.exit(0);
        });
        // As a daemon the watchdog never holds the JVM open itself; if start finishes first, the
        // interrupt at its end makes sleep throw and the thread returns without exiting.
        watchdog.setDaemon(true);
        watchdog.start();
        Intent intent = launchIntent();
        Activity activity = null;
        // Each hop follows one started activity; the cap of 4 ends a chain in which every activity
        // keeps starting another.
        for (int hop = 0; intent != null && hop < 4; hop++) {
            // The class is loaded from the intent's component, so every intent reaching here must
            // carry one; launchIntent always sets it, and the filter below drops intents without
            // it.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            System.out.println("== start " + cls.getName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            // setup drives the activity through create, start and resume up to visible, so the
            // decor view is attached and isShown can be true when the texts are printed.
            activity = controller.setup().visible().get();
            printTexts(activity.getWindow().getDecorView());
            // A screenshot is written right after start so one exists even if the looper loop
            // below never returns; the same path is overwritten by each hop and once more at the
            // end.
            screenshot(activity.getWindow().getDecorView(), shot);
            // Up to 5 s of the app's time, or until the activity starts the next one.
            for (int step = 0; step < 250 && shadowOf(activity).peekNextStartedActivity() == null; step++) {
                // Advances the paused looper's clock by 20 ms and runs what became due, so delayed
                // posts and animations progress in app time rather than wall time.
                ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            }
            intent = shadowOf(activity).getNextStartedActivity();
            // An implicit intent or one for another package is printed but not followed, since it
            // cannot be built from this app's classes; setting it to null ends the loop.
            if (intent != null && (intent.getComponent() == null
                    || !intent.getComponent().getPackageName().equals(activity.getPackageName()))) {
                System.out.println("== the activity asked for " + intent);
                intent = null;
            }
        }
        // activity is never null here, because launchIntent either returns an intent or throws, so
        // the loop runs at least once; this shot shows the last activity after its looper time.
        screenshot(activity.getWindow().getDecorView(), shot);
        watchdog.interrupt();
    }

    /**
     * launch.activity, when set and non-empty, is taken as a class name in the app's package
     * without checking the manifest; otherwise the package manager is asked for MAIN/LAUNCHER
     * activities of this package.
     */
    private static Intent launchIntent() {
        String name = System.getProperty("launch.activity");
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        if (name != null && !name.isEmpty()) {
            return new Intent().setComponent(new ComponentName(pkg, name));
        }
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("the manifest has no MAIN/LAUNCHER activity");
        }
        // With several launcher activities the first match wins; setting the component makes the
        // query intent explicit for Robolectric.buildActivity.
        return main.setComponent(new ComponentName(pkg, found.get(0).activityInfo.name));
    }

    /**
     * Depth-first walk printing non-empty texts of TextView and its subclasses; a hidden view's
     * whole subtree is skipped, since isShown is false for it and every descendant.
     */
    private static void printTexts(View v) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                System.out.println(t);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                printTexts(g.getChildAt(i));
            }
        }
    }

    /**
     * The decor is measured and laid out at the full display size with EXACTLY specs before
     * drawing, so it fills the bitmap whatever layout it had; GraphicsMode NATIVE on the class
     * makes the draw produce real pixels.
     */
    private static void screenshot(View decor, String path) throws Exception {
        DisplayMetrics dm = decor.getResources().getDisplayMetrics();
        int w = dm.widthPixels, h = dm.heightPixels;
        decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File(path);
        // getParentFile is null for a bare name such as "shot.png", which is then written to the
        // working directory; otherwise missing folders such as target are created.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot " + file.getAbsolutePath());
    }
}
