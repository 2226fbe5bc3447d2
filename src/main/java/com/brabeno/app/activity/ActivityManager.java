/*
 * Keeps a process-wide static map from string ids to Activity instances, so any code can look one
 * up, unregister it, or finish all registered activities at once. Adding with an id already in use
 * replaces the earlier entry.
 */
package com.brabeno.app.activity;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * activity管理类
 */
public class ActivityManager {

	private static Map<String, Activity> activitys = new HashMap<String, Activity>();

	public static Map<String, Activity> getActivitys() {
		// Returns the live map itself, so changes made through it affect the registry.
		return activitys;
	}
	
	/**
	 * 获取Activity
	 * @param id
	 * @return
	 */
	public static Activity getActivity(String id){
		return activitys.get(id);
	}
	
	/**
	 * 添加Activity
	 * @param activity
	 * @param id
	 */
	public static void addActivity(Activity activity, String id){
		activitys.put(id, activity);
	}
	
	/**
	 * 删除Activity
	 * @param id
	 */
	public static void removeActivity(String id){
		activitys.remove(id);
	}
	
	/**
	 * 删除所有Activity
	 */
	public static void removeAllActivity() {
		for (Activity activity : activitys.values()) {
			activity.finish();
		}
		activitys.clear();
	}

}
