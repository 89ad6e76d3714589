package com.brilero.punkhoo;

import android.app.Activity;

import java.util.Stack;

/**
 * 应用程序Activity管理类：用于Activity管理和应用程序退出
 * <p>
 * The stack of the app's open activities. The base activities add themselves in onCreate and
 * take themselves off in onDestroy, so receivers can tell whether a screen (e.g. MainActivity) is
 * open.
 */
public class AppManager {

	private static Stack<Activity> activityStack;
	private static AppManager instance;

	private AppManager() {
	}

	/**
	 * 单一实例
	 */
	public static synchronized AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		if (activityStack == null) {
			activityStack = new Stack<Activity>();
		}
		return instance;
	}

	/**
	 * 添加Activity到堆栈
	 */
	public synchronized void addActivity(Activity activity) {
		if (activity != null && !activityStack.contains(activity)) {
			activityStack.add(activity);
		}
	}

	/**
	 * 结束指定的Activity: takes it off the stack and finishes it unless it is already finishing or
	 * destroyed (the base activities call this from onDestroy, where it only takes them off).
	 */
	public synchronized void finishActivity(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
			if (!activity.isFinishing() && !activity.isDestroyed()) {
				activity.finish();
			}
		}
	}

	/**
	 * Whether an activity of exactly this class is on the stack and not finishing.
	 */
	public synchronized boolean isExistActivity(Class<?> cls) {
		if (cls == null) {
			return false;
		}
		for (Activity activity : activityStack) {
			if (activity.getClass().equals(cls) && !activity.isFinishing()) {
				return true;
			}
		}
		return false;
	}
}
