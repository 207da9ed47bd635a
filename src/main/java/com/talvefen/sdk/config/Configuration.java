package com.talvefen.sdk.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Global SDK settings: the application context set by the host app, the company id, the login
 * token, the address of the SDK cloud and the broadcast address of the pairing tasks.
 */
public class Configuration {

    /**
     * System property holding the server root (the same setting as the app's web-service client).
     * The SDK cloud lives under "<root>sdk/".
     */
    public static final String SERVER_PROPERTY = "zhyl.server";
    public static final String DEFAULT_SERVER = "http://127.0.0.1:8080/zhyl_web/";

    /**
     * System property holding the address the pairing broadcasts go to.
     */
    public static final String BROADCAST_PROPERTY = "zhyl.broadcast";
    public static final String DEFAULT_BROADCAST = "255.255.255.255";

    /**
     * Application meta-data key of the company id; absent means no company id ("").
     */
    public static final String COMPANY_ID_META_DATA = "com.talvefen.sdk.COMPANY_ID";

    private static Context context;
    private static volatile String token;

    /**
     * Set once by the host application (in Application.onCreate); only the application context is
     * kept.
     */
    public static synchronized void setContext(Context ctx) {
        if (ctx == null) {
            context = null;
            return;
        }
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
    }

    /**
     * The context set by setContext, or null before the host application set it.
     */
    public static synchronized Context getContext() {
        return context;
    }

    /**
     * The company id from the application meta-data {@link #COMPANY_ID_META_DATA}, or "" when the
     * manifest names none.
     */
    public static String getCompanyId(Context ctx) {
        if (ctx == null) {
            return "";
        }
        try {
            ApplicationInfo info = ctx.getPackageManager()
                    .getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            if (info != null && info.metaData != null) {
                Object value = info.metaData.get(COMPANY_ID_META_DATA);
                if (value != null) {
                    return String.valueOf(value).trim();
                }
            }
        } catch (Exception e) {
            // no package info: no company id
        }
        return "";
    }

    /**
     * Keeps the token of the last SDK login.
     */
    public static void setToken(String newToken) {
        token = newToken;
    }

    /**
     * Root of the SDK cloud: "<zhyl.server>sdk/", always ending with "/".
     */
    public static String getSdkServerUrl() {
        String server = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        return (server.endsWith("/") ? server : server + "/") + "sdk/";
    }

    /**
     * Host the pairing broadcasts are sent to (the property zhyl.broadcast).
     */
    public static String getBroadcastAddress() {
        return System.getProperty(BROADCAST_PROPERTY, DEFAULT_BROADCAST);
    }
}
