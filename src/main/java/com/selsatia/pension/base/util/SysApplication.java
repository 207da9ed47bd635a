/*
 * Application that stores itself as a static singleton on creation, starts the image loader, the
 * SDK configuration and the push manager with the application context, and keeps a list of open
 * activities so that exit() can finish them all at once.
 */
package com.selsatia.pension.base.util;

import android.app.Activity;
import android.app.Application;

import com.igexin.sdk.PushManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.talvefen.sdk.config.Configuration;

import java.util.LinkedList;
import java.util.List;

/**
 * 应用：保存打开的页面，退出时全部关闭
 */
public class SysApplication extends Application {

	/**
	 * Stays null until onCreate runs, so getInstance returns null before that.
	 */
	private static SysApplication instance;

	private final List<Activity> activityList = new LinkedList<Activity>();

	public static SysApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		Configuration.setContext(this);
		PushManager.getInstance().initialize(this);
	}

	/** 添加页面 */
	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/** 移除页面 */
	public void removeActivity(Activity activity) {
		activityList.remove(activity);
	}

	/** 关闭所有页面，退出应用 */
	public void exit() {
		// The loop runs over a copy, so a change to the list while activities finish does not
		// disturb it.
		for (Activity activity : new LinkedList<Activity>(activityList)) {
			activity.finish();
		}
		activityList.clear();
	}
}
