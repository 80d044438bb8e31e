/*
 * Tracks open activities in push order in a single shared stack, with currentActivity as the last
 * element pushed. The pop methods finish an activity and remove it from the stack. The two
 * top-down loops also stop when they reach a HomeActivity, which they never finish. The stack is
 * created lazily by the first pushActivity. Before that, the read methods return null,
 * popOtherActivitys and popTopActivitys or removeTopActivitys do nothing, and isExisted throws
 * NullPointerException.
 */
package com.GaldeRio.kekemei.global;

import android.app.Activity;

import com.GaldeRio.kekemei.ui.HomeActivity;

import java.util.Stack;

/**
 * Activity栈管理
 */

public class StackManager {
    private static StackManager mInstance;
    public Stack mActivityStack;

    /**
     * 结束Activity并出栈
     *
     * @param activity 当前展示的内容
     */
    public void popActivity(Activity activity) {
        // Calls finish before removal; a null argument is ignored.
        if (null != activity) {
            activity.finish();
            mActivityStack.remove(activity);
        }
    }

    /**
     * 栈顶Activity出栈
     */
    public void removeActivity() {
        // Removes the top entry without finishing it, for an activity that is closing by itself.
        Activity activity = currentActivity();
        if (null != activity) {
            mActivityStack.remove(activity);
        }
    }

    /**
     * 返回当前显示的Activity
     *
     * @return
     */
    public Activity currentActivity() {
        if (null == mActivityStack || mActivityStack.size() == 0) {
            return null;
        }
        Activity activity = (Activity) mActivityStack.lastElement();
        return activity;
    }

    /**
     * Scans from the bottom, so it returns the earliest pushed HomeActivity, or null if there is
     * none.
     */
    public HomeActivity getActivity() {
        HomeActivity activity = null;
        if (null == mActivityStack || mActivityStack.size() == 0) {
            return null;
        }
        for (int i = 0; i < mActivityStack.size(); i++) {
            if (mActivityStack.get(i) instanceof HomeActivity) {
                return (HomeActivity) mActivityStack.get(i);
            }
        }
        return activity;
    }

    /**
     * 入栈一个Activity
     *
     * @param activity 当前展示的内容
     */
    public void pushActivity(Activity activity) {
        if (null == mActivityStack) {
            mActivityStack = new Stack();
        }
        mActivityStack.add(activity);
    }

    /**
     * 退出栈顶的Activity,直到指定的Activity或HomeActivity
     *
     * @param clz
     */
    public boolean popTopActivitys(Class clz) {
        // Example with stack [Home, A, B, C]: popTopActivitys(B.class) finishes C and returns
        // true; popTopActivitys(X.class) finishes C, B and A, stops at Home and returns false.
        boolean isHas = false;
        while (true) {
            Activity activity = currentActivity();
            if (activity == null) {
                break;
            }
            if (activity.getClass().equals(clz)) {
                isHas = true;
                break;
            }
            if (activity.getClass().equals(HomeActivity.class)) {
                break;
            }
            popActivity(activity);
        }
        return isHas;
    }

    /**
     * 退出栈顶的Activity,直到并包括指定的Activity
     *
     * @param clz
     */
    public boolean removeTopActivitys(Class clz) {
        // Same walk as popTopActivitys, but a match is also finished: with [Home, A, B, C],
        // removeTopActivitys(B.class) finishes C and B and returns true.
        boolean isHas = false;
        while (true) {
            Activity activity = currentActivity();
            if (activity == null) {
                break;
            }
            if (activity.getClass().equals(clz)) {
                popActivity(activity);
                isHas = true;
                break;
            }
            if (activity.getClass().equals(HomeActivity.class)) {
                break;
            }
            popActivity(activity);
        }
        return isHas;
    }

    /**
     * 判断该Activity栈是否存在
     *
     * @param c 某个Activity
     * @return true该Activity存在
     */
    public boolean isExisted(Class c) {
        // Searches the stack's text form, in which each activity appears as its class name
        // followed by "@" and a hash, for the class name.
        return mActivityStack.toString().contains(c.getName());
    }

    /**
     * 结束其他所有类型Activity
     *
     * @param cls
     */
    public void popOtherActivitys(Class cls) {
        if (mActivityStack == null) {
            return;
        }
        int size = mActivityStack.size();
        for (int i = 0; i < mActivityStack.size(); i++) {
            Activity activity = (Activity) mActivityStack.get(i);
            if (null != activity) {
                if (!activity.getClass().equals(cls)) {
                    popActivity(activity);
                    // Each removal shifts the later entries down one place, so the index steps
                    // back to re-check the same slot; matching and null entries are kept.
                    --i;
                }
            }
        }
    }

    private StackManager() {

    }

    /**
     * 获取当前StackManager的实例
     *
     * @return
     */
    public static StackManager getInstance() {
        // Created lazily without synchronization, so it relies on being called from one thread,
        // such as the main thread.
        if (mInstance == null) {
            mInstance = new StackManager();
        }
        return mInstance;
    }

    /**
     * 结束所有Activity
     */
    public void clearAllActivitys() {
        // Finishes from the top down until currentActivity returns null; HomeActivity gets no
        // exception here.
        while (true) {
            Activity activity = currentActivity();
            if (activity == null) {
                break;
            }
            popActivity(activity);
        }
    }
}
