package cn.com.nd.screenlock;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import cn.com.nd.locker.feedback.DeviceUtils;

public class FlashLightAvtivity extends AbsActivity {

    /**
     * Holds a wake lock and sets the window to full brightness (1 is the top of the 0..1 range).
     * The previous value is saved so restoreBrightness can put it back.
     */
    public static void enableMaxBrightness(Activity activity) {
        DeviceUtils.acquireWakeLock(activity);
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // This is a static field shared by every caller. A second enable before a restore records
        // 1 as the original value.
        originalBrightness = lp.screenBrightness;
        lp.screenBrightness = 1;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Releases the wake lock and reapplies the brightness saved by the last enableMaxBrightness.
     * Calls need to pair one to one.
     */
    public static void restoreBrightness(Activity activity) {
        DeviceUtils.releaseWakeLock(activity);
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = originalBrightness;
        activity.getWindow().setAttributes(lp);
    }

    private static float originalBrightness;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        LinearLayout mLayout = new LinearLayout(this);
        ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mLayout.setLayoutParams(mLayoutParams);
        mLayout.setBackgroundColor(getResources().getColor(
                R.color.toggle_default_flash_bg));

        setContentView(mLayout);
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // Full brightness for this window only. The value it replaces is not stored in
        // originalBrightness.
        params.screenBrightness = 1.0f;
        this.getWindow().setAttributes(params);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
