/*
 * Abstract list-adapter base. Its static network check simply forwards to
 * CommonActivity.isNetworkAvailable.
 */
package com.selsatia.pension.base.common;

import android.content.Context;
import android.widget.BaseAdapter;

/**
 * 列表适配器的父类
 */
public abstract class CommonAdapter extends BaseAdapter {

	/** 是否有可用网络 */
	public static boolean isNetworkAvailable(Context context) {
		return CommonActivity.isNetworkAvailable(context);
	}
}
