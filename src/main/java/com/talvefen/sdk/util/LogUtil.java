package com.talvefen.sdk.util;

import android.util.Log;

/**
 * SDK log: d for debug, t for trace lines that name the calling thread, e for errors.
 */
public class LogUtil {

    private static final String TAG = "TalvefenSDK";

    public static void d(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void t(String message) {
        Log.i(TAG, "[" + Thread.currentThread().getName() + "] " + message);
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
