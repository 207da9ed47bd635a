/*
 * Builds a progress dialog with a message but does not show it.
 */
package com.selsatia.pension.base.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载提示框
 */
public class DialogFactory {

	/** 带提示文字的加载框（未显示） */
	public static Dialog creatRequestDialog(Context context, String tip) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(tip);
		// With both cancel paths turned off, the user cannot close the dialog, so the caller must
		// dismiss it.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}
}
