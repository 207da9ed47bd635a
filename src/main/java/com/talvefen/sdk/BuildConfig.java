package com.talvefen.sdk;

public final class BuildConfig {
    public static final boolean DEBUG               = false;
    public static final String  APPLICATION_ID      = "com.talvefen.sdk";
    public static final String  BUILD_TYPE          = "release";
    public static final String  FLAVOR              = "";
    public static final int     VERSION_CODE        = 1;
    public static final String  VERSION_NAME        = "1";
    public static final String  SDK_VERSION         = "5006fe87a8417d12a66cea1de8e930def7e85617";
    public static final String  SDK_BUILD_TIME      = "2016-11-24 15:00:12";
    public static final String  SDK_BUILD_HOST      = "build-host.example";
    public static final String  SDK_BUILD_OS        = "Mac OS X";

}
