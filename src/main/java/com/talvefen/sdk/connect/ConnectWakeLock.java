package com.talvefen.sdk.connect;

import android.content.Context;
import android.os.PowerManager;

import com.talvefen.sdk.util.LogUtil;

/**
 * Keeps the CPU awake for the whole configuration task. Needs android.permission.WAKE_LOCK.
 */
public class ConnectWakeLock {

    /**
     * Safety net: the lock goes by itself after ten minutes if nobody releases it.
     */
    private static final long MAX_HOLD_MILLIS = 10 * 60 * 1000L;

    private static PowerManager.WakeLock wakeLock;

    public static synchronized void acquireWakeLock(Context context) {
        try {
            if (wakeLock == null) {
                PowerManager powerManager = (PowerManager) context.getApplicationContext()
                        .getSystemService(Context.POWER_SERVICE);
                wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "talvefen:config");
                wakeLock.setReferenceCounted(false);
            }
            wakeLock.acquire(MAX_HOLD_MILLIS);
        } catch (SecurityException e) {
            LogUtil.e("acquireWakeLock: WAKE_LOCK permission missing");
        }
    }

    public static synchronized void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }
}
