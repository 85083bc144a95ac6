package com.belratix.document.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Account and app settings kept in one SharedPreferences file. Missing keys read as "", true and 0.
 */
public class SharedPreferencesUtil {
    private SharedPreferences sp;

    private SharedPreferencesUtil(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("yozo_ui_user", Context.MODE_PRIVATE);
    }

    /** Android keeps one SharedPreferences per file, so each call reads and writes the same store. */
    public static SharedPreferencesUtil getInstance(Context context) {
        return new SharedPreferencesUtil(context);
    }

    public String getSP(String key) {
        return sp.getString(key, "");
    }

    public void putSP(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void removeSP(String key) {
        sp.edit().remove(key).apply();
    }

    public boolean getBooleanSP(String key) {
        return sp.getBoolean(key, true);
    }

    public void putBooleanSP(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public long getLongSP(String key) {
        return sp.getLong(key, 0);
    }

    public void putLongSP(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }
}
