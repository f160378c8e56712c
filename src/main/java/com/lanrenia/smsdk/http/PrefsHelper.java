/*
 * Thin static wrappers that read, write and remove String entries in one private SharedPreferences
 * file named by prefsName.
 */
package com.lanrenia.smsdk.http;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    /**
     * Read on every call, so it must be set before first use; changing it switches later calls to
     * another file.
     */
    public static  String prefsName;

    public static void remove(Context context, String... names) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        for (String name : names) {
            editor.remove(name);
        }
        // apply() updates memory at once and writes to disk in the background, and all the given
        // names are removed in one commit.
        editor.apply();
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }


    public static String getString(Context context, String key, String defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            return defaultValue;
        }

        return sharedPreferences.getString(key, defaultValue);
    }
}
