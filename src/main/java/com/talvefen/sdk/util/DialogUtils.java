package com.talvefen.sdk.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtils {

    /**
     * A confirm dialog builder: the message, "确定" runs ok, "取消" runs cancel. The caller creates
     * and shows it.
     */
    public static AlertDialog.Builder getConfirmDialog(Context context, String message,
                                                       DialogInterface.OnClickListener ok,
                                                       DialogInterface.OnClickListener cancel) {
        return new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("确定", ok)
                .setNegativeButton("取消", cancel);
    }
}
