package com.baidu.screenlock.settings;

import com.baidu.screenlock.core.lock.settings.SettingsConfig;

import java.lang.reflect.Field;

/**
 * Robolectric gives each test a new application but keeps static fields, so the SettingsConfig
 * singleton would still read the previous test's preferences; tests drop it first.
 */
final class SettingsConfigReset {
    private SettingsConfigReset() {
    }

    static void reset() throws Exception {
        Field instance = SettingsConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
