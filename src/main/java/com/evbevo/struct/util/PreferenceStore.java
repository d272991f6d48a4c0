/*
 * Lazily created singleton around one private SharedPreferences file, with typed string and
 * boolean getters and setters. Each put writes to storage synchronously with commit.
 */
package com.evbevo.struct.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 数据保存到偏好
 * </p>
 */
public final class PreferenceStore {
    private final String prefName = "sharedPreference";
    private static PreferenceStore instance;

    private SharedPreferences preferences;

    private PreferenceStore(Context context) {
        preferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    public static PreferenceStore getInstance(Context context) {
        if (instance == null) {
            // The first caller's Context opens the file; later calls ignore their context and get
            // the same instance back.
            instance = new PreferenceStore(context);
        }
        
        return instance;
    }

    public final void putString(String key, String value) {
        // commit blocks until the value is written; its success flag is ignored here.
        preferences.edit().putString(key, value).commit();
    }
    
    public final void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }
    
    public final Boolean getBoolean(String key, boolean defValues) {
        return preferences.getBoolean(key, defValues);
    }
    
    public final String getString(String key, String defValues) {
        return preferences.getString(key, defValues);
    }
}
