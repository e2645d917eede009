/*
 * Holds the process-wide Application object and a list of activities that call addActivity, so any
 * screen can reach both through getInstance.
 */
package cn.edu.prirelio.tuteclient.application;

import android.app.Activity;
import android.app.Application;

import java.util.LinkedList;
import java.util.List;

/**
 * 应用程序类, 记录已打开的Activity
 */
public class MyApplication extends Application {
	/**
	 * Null until onCreate runs.
	 */
	private static MyApplication instance;
	private List<Activity> activityList = new LinkedList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static MyApplication getInstance() {
		return instance;
	}

	/**
	 * 添加Activity
	 * @param activity 要记录的Activity
	 */
	public void addActivity(Activity activity) {
		activityList.add(activity);
	}
}
