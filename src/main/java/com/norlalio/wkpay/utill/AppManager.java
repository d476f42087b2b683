/*
 * Keeps a static stack of live activities so they can be finished by class or all at once.
 * getAppManager lazily creates a single instance, and every instance works on the same static
 * stack.
 */
package com.norlalio.wkpay.utill;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Activity 栈管理, 每个 BaseActivity 在 onCreate 时加入, onDestroy 时移除
 */
public class AppManager {

    /**
     * Static, so every caller shares this one stack no matter which instance it holds.
     */
    private static Stack<Activity> activityStack = new Stack<Activity>();
    private static AppManager instance;

    private AppManager() {
    }

    /**
     * 单一实例
     */
    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 添加Activity到堆栈
     */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 从堆栈移除Activity(不结束它)
     */
    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * 结束指定类名的Activity
     */
    public void finishActivity(Class<?> cls) {
        // Loops over a copy, so removing from the stack inside the loop does not throw
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            // Matches the class exactly, so instances of subclasses are left running.
            if (activity.getClass().equals(cls)) {
                activityStack.remove(activity);
                activity.finish();
            }
        }
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivity() {
        List<Activity> all = new ArrayList<Activity>(activityStack);
        // Cleared before finishing, so later removeActivity calls for these activities find
        // nothing left to remove.
        activityStack.clear();
        for (Activity activity : all) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 结束指定类名的所有Activity(认证完成后清掉认证流程的页面)
     */
    public void finishAllActivity(Class<?> cls) {
        finishActivity(cls);
    }
}
