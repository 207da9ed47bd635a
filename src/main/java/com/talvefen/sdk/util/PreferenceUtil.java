/*
 * Writes string values into the SDK's private preferences file through the application context;
 * apply() commits asynchronously, so saveString returns before the value reaches disk.
 */
package com.talvefen.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own preferences file.
 */
public class PreferenceUtil {

    private static final String PREFERENCE_NAME = "talvefen_sdk";

    public static void saveString(Context context, String key, String value) {
        SharedPreferences preferences = context.getApplicationContext()
                .getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        preferences.edit().putString(key, value).apply();
    }
}
