/*
 * Static wrappers around the app's default SharedPreferences, used by AppPreferences. Every getter
 * returns the caller's default when the key is absent. Every writer opens an editor, changes one
 * key and calls apply, which updates the in-memory values at once and writes to disk in the
 * background.
 */
package com.selleria.mycoupon.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public abstract class PreferenceUtils extends BaseUtils {

    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * After removal, the getters return their default for this key again.
     */
    public static void remove(Context context, String key) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.remove(key);
        editor.apply();
    }

    public static boolean getBoolean2(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static int getInt2(Context context, String key, int defValue) {
        return getPreferences(context).getInt(key, defValue);
    }

    public static long getLong2(Context context, String key, long defValue) {
        return getPreferences(context).getLong(key, defValue);
    }



    /**
     * True for a key stored with any type, even when its value equals a getter's default.
     */
    public static boolean contains2(Context context, String key) {
        return getPreferences(context).contains(key);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putLong(key, value);
        editor.apply();
    }
}
