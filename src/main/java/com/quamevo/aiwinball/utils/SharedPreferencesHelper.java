package com.quamevo.aiwinball.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One app-wide store: the constructor opens it, then get and put work by the value's type, a
 * Boolean or else a String.
 */
public class SharedPreferencesHelper {
    private static final String FILE_NAME = "aiwinball";
    private static SharedPreferences sharedPreferences;

    public SharedPreferencesHelper(Context context) {
        sharedPreferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    /**
     * The default's type says which kind of value to read: a Boolean, else a String.
     */
    public static Object get(String key, Object defaultValue) {
        if (defaultValue instanceof Boolean) {
            return sharedPreferences.getBoolean(key, (Boolean) defaultValue);
        }
        return sharedPreferences.getString(key, (String) defaultValue);
    }
}
