package com.drarono.videocommunity.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.drarono.videocommunity.VideoCommunityApplication;

/**
 * The app's default SharedPreferences. put collects changes until commit writes them.
 */
public class PreferenceTool {

    private static SharedPreferences.Editor editor;

    private static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(VideoCommunityApplication.getInstance());
    }

    public static boolean contains(String key) {
        return getPreferences().contains(key);
    }

    /**
     * The stored value, or def when the key is absent. The stored type must be def's type.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T def) {
        Object value = getPreferences().getAll().get(key);
        return value == null ? def : (T) value;
    }

    /**
     * Booleans, ints, longs and floats keep their type; anything else is stored as its text, and
     * null removes the key.
     */
    public static synchronized void put(String key, Object value) {
        if (editor == null) {
            editor = getPreferences().edit();
        }
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
    }

    public static synchronized void commit() {
        if (editor != null) {
            editor.commit();
            editor = null;
        }
    }
}
