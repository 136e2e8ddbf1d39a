/*
 * Reads and writes single string values in a private SharedPreferences file named per call;
 * putString uses apply(), so the disk write happens asynchronously.
 */
package com.brirabex.videostatus.utils;

import android.content.Context;

/**
 * String values in a named private SharedPreferences file.
 */
public class Prefs {

    public static String getString(Context context, String fileName, String key, String def) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, def);
    }

    public static void putString(Context context, String fileName, String key, String value) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
