/*
 * Static typed read and write helpers over a single private preferences file, used here for device
 * ids, the saved canvas size and flags. Each call looks the file up again by name. Writers commit
 * synchronously, so the value is on disk when the call returns and the calling thread waits for
 * it. Readers return the given default when the key is absent.
 */
package app.util;

import android.content.Context;

import com.lorvevo.app.kge.context.HeroApplication;

/**
 * All values live in the "com_welrafen_kurook" file, not in SharedPrefsHelper's "share_data"; a key
 * written through one class is not visible to the other. HeroApplication.instance must be set
 * before any call.
 */
public class GamePrefs {

    /**
     * commit() blocks until the write finishes; its boolean result is discarded, so a failed write
     * goes unreported.
     */
    public static void putInt2(String key, int value) {
        HeroApplication.instance.getSharedPreferences("com_welrafen_kurook",
                Context.MODE_PRIVATE).edit()
                .putInt(key, value).commit();
    }

    public static void putLong2(String key, long value) {
        HeroApplication.instance.getSharedPreferences("com_welrafen_kurook",
                Context.MODE_PRIVATE).edit()
                .putLong(key, value).commit();
    }

    public static void putString2(String key, String value) {
        HeroApplication.instance.getSharedPreferences("com_welrafen_kurook",
                Context.MODE_PRIVATE).edit()
                .putString(key, value).commit();
    }

    public static int getInt2(String key, int defValue) {
        return HeroApplication.instance.getSharedPreferences(
                "com_welrafen_kurook", Context.MODE_PRIVATE).getInt(
                key, defValue);
    }

    public static long getLong2(String key, long defValue) {
        return HeroApplication.instance.getSharedPreferences(
                "com_welrafen_kurook", Context.MODE_PRIVATE).getLong(
                key, defValue);
    }

    /**
     * Reading a key that was stored under a different type throws ClassCastException instead of
     * returning the default, so each key must keep one type.
     */
    public static String getString2(String key, String defValue) {
        return HeroApplication.instance.getSharedPreferences(
                "com_welrafen_kurook", Context.MODE_PRIVATE).getString(
                key, defValue);
    }

    public static void putBoolean2(String key, boolean value) {
        HeroApplication.instance.getSharedPreferences("com_welrafen_kurook",
                Context.MODE_PRIVATE).edit()
                .putBoolean(key, value).commit();
    }

    /**
     * The second argument is the default returned for a missing key, not a value to store.
     */
    public static boolean getBoolean2(String key, boolean value) {
        return HeroApplication.instance.getSharedPreferences(
                "com_welrafen_kurook", Context.MODE_PRIVATE).getBoolean(
                key, value);
    }

    public static void putFloat2(String key, float value) {
        HeroApplication.instance.getSharedPreferences("com_welrafen_kurook",
                Context.MODE_PRIVATE).edit()
                .putFloat(key, value).commit();
    }

    public static float getFloat2(String key, float value) {
        return HeroApplication.instance.getSharedPreferences(
                "com_welrafen_kurook", Context.MODE_PRIVATE).getFloat(
                key, value);
    }

    /**
     * Removing an absent key changes nothing, and later reads return the caller's default.
     */
    public static void remove2(String key) {
        HeroApplication.instance.getSharedPreferences("com_welrafen_kurook",
                Context.MODE_PRIVATE).edit().remove(key).commit();
    }

}
