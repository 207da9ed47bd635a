/*
 * Reports a click as a double click when it comes less than 800 ms after the previous call; calls
 * at 1000 ms and then 1500 ms give true.
 */
package com.selsatia.pension.base.util;

public class IsFastDoubleClick {

    private static long lastClickTime;

    /** 判断点击系数，毫秒 **/
    private final static int SPACE_TIME = 800;

    /** 初始化点击时间 **/
    public static void initLastClickTime() {
        lastClickTime = 0;
    }

    public static synchronized boolean isDoubleClick() {
        long time = System.currentTimeMillis();
        boolean result;
        if (time - lastClickTime < SPACE_TIME) {
            result = true;
        } else {
            result = false;
        }
        // The time is stored on every call, so each click in a rapid run counts as doubled.
        lastClickTime = time;
        return result;
    }

}
