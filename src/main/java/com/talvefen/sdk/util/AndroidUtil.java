package com.talvefen.sdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

public class AndroidUtil {

    /**
     * True when this app holds the permission. A null context (SDK not initialised) counts as not
     * granted.
     */
    public static boolean checkPermission(Context context, String permission) {
        if (context == null || permission == null) {
            return false;
        }
        return context.checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }
}
