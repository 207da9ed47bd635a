package com.talvefen.sdk.api.v1.base;

import android.app.Activity;

import com.talvefen.sdk.interfaces.Login3PCallback;

/**
 * QQ sign-in. Stand-in: the QQ sign-in service is not part of this build, so run() reports a
 * failed sign-in through the callback (on the main thread) and never signs anyone in.
 */
public class QQOAuth {

    static final String UNAVAILABLE = "QQ登录不可用";

    private final Activity activity;
    private final Login3PCallback callback;

    private QQOAuth(Activity activity, Login3PCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public static QQOAuth getInstance(Activity activity, Login3PCallback callback) {
        return new QQOAuth(activity, callback);
    }

    public void run() {
        Runnable report = new Runnable() {
            @Override
            public void run() {
                if (callback != null)
                    callback.onFail(UNAVAILABLE);
            }
        };
        if (activity != null) {
            activity.runOnUiThread(report);
        } else {
            report.run();
        }
    }
}
