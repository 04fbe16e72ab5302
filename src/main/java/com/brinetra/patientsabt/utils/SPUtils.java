/*
 * Saves and reads single values in the private preferences file "share_data"; the runtime type of
 * the value, or of the default when reading, picks the typed call.
 */
package com.brinetra.patientsabt.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small key/value store in SharedPreferences; the value's type chooses how it is kept.
 */
public class SPUtils {
    private static final String FILE_NAME = "share_data";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Other types, such as Float, are kept as toString text and must be read with a String
            // default; null goes to putString, which Android treats as removing the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    /**
     * Reads the value as the type of defaultValue (String when defaultValue is a String or null).
     */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = prefs(context);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // A default of any other type fails at this cast, and an int read with a String default
        // makes SharedPreferences throw ClassCastException.
        return sp.getString(key, (String) defaultValue);
    }
}
