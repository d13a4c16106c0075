package com.baidu.screenlock.settings;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;

import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/**
 * The one-key lock manager that several settings pages create swaps the page's Instrumentation for
 * its own, so the activities such a page starts are recorded on that Instrumentation.
 */
final class StartedActivities {
    private StartedActivities() {
    }

    static Intent next(Activity activity) {
        Instrumentation own = ReflectionHelpers.getField(activity, "mInstrumentation");
        Intent intent = ReflectionHelpers.callInstanceMethod(shadowOf(own), "getNextStartedActivity");
        return intent != null ? intent : shadowOf(activity).getNextStartedActivity();
    }
}
