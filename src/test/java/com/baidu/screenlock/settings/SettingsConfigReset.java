package com.baidu.screenlock.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.screenlock.core.lock.settings.SettingsConfig;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Robolectric gives each test a new application but keeps static fields, so the SettingsConfig
 * singleton would still read the previous test's preferences; tests drop it first. The "settings"
 * preferences themselves outlive a test as well, so a test that changes them saves them first and
 * puts them back afterwards.
 */
public final class SettingsConfigReset {
    private SettingsConfigReset() {
    }

    public static void reset() throws Exception {
        Field instance = SettingsConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static SharedPreferences settings() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static Map<String, ?> save() {
        return new HashMap<String, Object>(settings().getAll());
    }

    @SuppressWarnings("unchecked")
    public static void restore(Map<String, ?> saved) throws Exception {
        SharedPreferences.Editor editor = settings().edit().clear();
        for (Map.Entry<String, ?> entry : saved.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Boolean) {
                editor.putBoolean(entry.getKey(), (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(entry.getKey(), (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(entry.getKey(), (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(entry.getKey(), (Float) value);
            } else if (value instanceof Set) {
                editor.putStringSet(entry.getKey(), (Set<String>) value);
            } else {
                editor.putString(entry.getKey(), (String) value);
            }
        }
        editor.commit();
        reset();
    }

    /**
     * A rule that drops the singleton and saves the "settings" preferences before each test, and
     * puts them back after it.
     */
    public static TestRule savedSettings() {
        return new ExternalResource() {
            private Map<String, ?> saved;

            @Override
            protected void before() throws Exception {
                reset();
                saved = save();
            }

            @Override
            protected void after() {
                try {
                    restore(saved);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        };
    }
}
