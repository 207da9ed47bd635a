/*
 * Opens the app-private preferences file named "config" once and hands that same SharedPreferences
 * object to every caller.
 */
package com.selsatia.pension.main.activity.welcome;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用配置（是否显示功能引导 GiveInstruction 等）
 */
public class SharedConfig {

	private final SharedPreferences config;

	public SharedConfig(Context context) {
		config = context.getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	public SharedPreferences GetConfig() {
		return config;
	}
}
