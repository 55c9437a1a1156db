/*
 * Typed read and write helpers over SharedPreferences. getPreference and putPreference choose the
 * typed call from the runtime class of the default or value. The typed put methods commit
 * synchronously and report success. putPreference and removePreference go through EditorCompat,
 * which applies the write asynchronously when apply is found and falls back to commit otherwise.
 */
package com.zalvodex.mobile.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * All methods read and write the same private file, "zalvodex_preference".
 */
public class PreferenceUtils {

    /**
     * The branch follows the default's boxed class. A null default, or any other class such as
     * Double, returns null without reading. Reading a key stored under a different type throws
     * ClassCastException from SharedPreferences.
     */
    public static Object getPreference(Context context, String preferenceName, Object defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences("zalvodex_preference", Context.MODE_PRIVATE);
        if (defaultValue instanceof String) {
            return preferences
                    .getString(preferenceName, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return preferences.getInt(preferenceName, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return preferences.getBoolean(preferenceName,
                    (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return preferences.getFloat(preferenceName, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return preferences.getLong(preferenceName, (Long) defaultValue);
        }
        return null;
    }

    public static int getIntPreference(Context context, String preferenceName,
                                       int defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences("zalvodex_preference", Context.MODE_PRIVATE);
        return preferences.getInt(preferenceName, defaultValue);
    }

    public static long getLongPreference(Context context, String preferenceName,
                                         long defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences("zalvodex_preference", Context.MODE_PRIVATE);
        return preferences.getLong(preferenceName, defaultValue);
    }

    public static String getStringPreference(Context context,
                                             String preferenceName) {
        // With a null default, a missing key returns null.
        return getStringPreferenceWithDefault(context, preferenceName, null);
    }

    public static String getStringPreferenceWithDefault(Context context,
                                                        String preferenceName, String defaultValue) {
        SharedPreferences preferences = context.getSharedPreferences("zalvodex_preference", Context.MODE_PRIVATE);
        return preferences.getString(preferenceName, defaultValue);
    }

    public static void putPreference(Context context, String preferenceName,
                                     Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("zalvodex_preference", Context.MODE_PRIVATE).edit();
        if (value instanceof String) {
            editor.putString(preferenceName, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(preferenceName, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(preferenceName, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(preferenceName, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(preferenceName, (Long) value);
        } else {
            // Any other type is stored as its toString text, so a later read through getPreference
            // needs a String default. The value must not be null.
            editor.putString(preferenceName, value.toString());
        }
        EditorCompat.apply(editor);
    }

    public static boolean putIntPreference(Context context,
                                           String preferenceName, int value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("zalvodex_preference", Context.MODE_PRIVATE).edit();
        editor.putInt(preferenceName, value);
        // commit writes synchronously and returns false if the write failed, unlike the apply
        // path, which reports nothing.
        return editor.commit();
    }

    public static boolean putLongPreference(Context context,
                                            String preferenceName, long value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("zalvodex_preference", Context.MODE_PRIVATE).edit();
        editor.putLong(preferenceName, value);
        return editor.commit();
    }

    public static boolean putStringPreference(Context context,
                                              String preferenceName, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("zalvodex_preference", Context.MODE_PRIVATE).edit();
        editor.putString(preferenceName, value);
        return editor.commit();
    }

    public static void removePreference(Context context, String preferenceName) {
        SharedPreferences.Editor editor = context.getSharedPreferences("zalvodex_preference", Context.MODE_PRIVATE).edit();
        editor.remove(preferenceName);
        EditorCompat.apply(editor);
    }

    public static class EditorCompat {

        /**
         * Looked up once when the class loads; it stays null if Editor has no apply method.
         */
        public static final Method applyMethod = findApplyMethod();

        public static Method findApplyMethod() {
            try {
                Class<SharedPreferences.Editor> cls = SharedPreferences.Editor.class;
                return cls.getMethod("apply");
            } catch (NoSuchMethodException e) {
                // fall through
            }
            return null;
        }

        /**
         * If apply is found and the call succeeds, the write is queued asynchronously and the
         * method returns at once. If the method is missing or the reflective call throws, the edit
         * is committed synchronously instead, so the write still happens.
         */
        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
                // fall through
            } catch (IllegalAccessException e) {
                // fall through
            } catch (InvocationTargetException e) {
                // fall through
            }
            editor.commit();
        }
    }
}
