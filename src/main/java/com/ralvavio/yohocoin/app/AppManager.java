/*
 * Process-wide singleton that keeps each Activity passed to addActivity so that all of them can be
 * finished at once. getAppManager is synchronized, so concurrent first calls still share one
 * instance.
 */
package com.ralvavio.yohocoin.app;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity 栈管理：记录打开的页面，退出应用时全部结束
 */
public class AppManager {

    private static AppManager instance;

    private final Stack<Activity> activityStack = new Stack<Activity>();

    private AppManager() {
    }

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 页面入栈
     */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 结束栈中所有页面
     */
    public void finishAllActivity() {
        for (Activity activity : activityStack) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Within this class nothing removes entries earlier, so finished activities stay
        // referenced until this clear runs.
        activityStack.clear();
    }
}
