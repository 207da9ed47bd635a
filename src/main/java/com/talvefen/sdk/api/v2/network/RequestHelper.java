/*
 * Process-wide single instance that issues GET requests to the SDK cloud. Replies are tagged with
 * a request code and passed to the given FetchDataCallback.
 */
package com.talvefen.sdk.api.v2.network;

import android.content.Context;

import com.talvefen.sdk.config.Configuration;
import com.talvefen.sdk.volley.FetchDataCallback;
import com.talvefen.sdk.volley.SimpleHttp;

/**
 * Requests to the SDK cloud ("<zhyl.server>sdk/...").
 */
public class RequestHelper {

    private static final int REQUEST_PUSH_ADDRESS = 201;

    private static RequestHelper instance;

    private final Context context;

    private RequestHelper(Context context) {
        // The application context is kept, so the singleton never holds an Activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized RequestHelper getInstance(Context context) {
        // The first caller's context is used; contexts passed in later calls are ignored.
        if (instance == null) {
            instance = new RequestHelper(context);
        }
        return instance;
    }

    /**
     * GET sdk/push/address; the reply body is a JSON array of push addresses, e.g.
     * ["10.0.0.2:8080","10.0.0.3:8080"].
     */
    public void getPushAddress(FetchDataCallback callback) {
        SimpleHttp.get(REQUEST_PUSH_ADDRESS, Configuration.getSdkServerUrl() + "push/address", callback);
    }
}
