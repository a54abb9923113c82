/*
 * Keeps an ordered stack of live FragmentActivity instances so other code can fetch the one added
 * last. Activities must call addActivity and removeActivity themselves, and the singleton is
 * created without synchronization on the first getAppManager call.
 */
package com.talvara.qcgp.ui;

import android.support.v4.app.FragmentActivity;

import java.util.Stack;

/**
 * Activity 栈管理：页面创建时入栈，销毁时出栈，栈顶即当前页面
 */
public class AppManager {
    private static AppManager instance;
    private final Stack<FragmentActivity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 添加页面到栈
     */
    public void addActivity(FragmentActivity activity) {
        activityStack.add(activity);
    }

    /**
     * 从栈中移除页面
     */
    public void removeActivity(FragmentActivity activity) {
        // Removes the first matching entry wherever it sits in the stack, not only the top.
        activityStack.remove(activity);
    }

    /**
     * 当前页面（最后入栈的），栈空时为 null
     */
    public FragmentActivity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }
}
