/*
 * Stores single values in the private "share_data" preferences file. put picks the typed editor
 * call from the value's runtime class and saves asynchronously through apply when it is available,
 * falling back to commit.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * <p>
 * 保存数据到sharedPerference的帮助类
 */
public class SharedPrefsHelper {

    public static Object get(Context context, String key, Object defaultObject) {

        SharedPreferences sp = context.getSharedPreferences("share_data",
                Context.MODE_PRIVATE);

        Object defaultValue = defaultObject;
        Object value = null;
        // Values are always read as strings, so defaultObject must be a String or null. A key
        // saved as Integer, Boolean, Float or Long makes getString throw ClassCastException.
        value = sp.getString(key, (String) defaultValue);
        return value;
    }

    public static void put(Context context, String key, Object object) {

        SharedPreferences sp = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Values of any other type are saved as their toString text; a null object throws
            // NullPointerException here.
            editor.putString(key, object.toString());
        }
        SharedPreferencesCompat.apply(editor);
    }

    public static class SharedPreferencesCompat {

        /**
         * Resolved once when the nested class loads; it is null when Editor has no public apply
         * method.
         */
        public static final Method applyMethod = findApplyMethod();

        @SuppressWarnings({"unchecked", "rawtypes"})
        private static Method findApplyMethod() {
            try {
                Class cls = SharedPreferences.Editor.class;
                return cls.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }
            return null;
        }

        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {

            } catch (IllegalAccessException e) {

            } catch (InvocationTargetException e) {

            }
            // Reached when apply is missing or its reflective call fails; commit then writes
            // synchronously.
            editor.commit();
        }
    }
}
