/*
 * Keeps one shared registry of open activities so code anywhere can finish a single activity,
 * every activity of one class, or all of them. getInstance creates both the singleton and the
 * static stack, so it must run before any other method touches activities. Each activity is held
 * at most once, because adding one that is already present does nothing.
 */
package app.util;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

/**
 * 统一维护所有activity的单例类
 */
public class ActivityStack {

    public static ActivityStack instance = null;

    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
                // The stack is created here and not where it is declared, so it exists only after
                // the first getInstance call.
                if (activities == null) {
                    activities = new Stack<Activity>();
                }
            }
        }

        return instance;
    }

    /**
     * Static and shared by every caller; java.util.Stack extends Vector, so each single call on it
     * is synchronized.
     */
    public static Stack<Activity> activities;

    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        if (activity == null || !activities.contains(activity)) {
            return;
        }
        activities.remove(activity);
    }

    /**
     * 结束一个activity
     * */
    public void finishActivity(Activity activity) {
        if (activity == null || !activities.contains(activity)) {
            return;
        }
        // Removed before finish() so the stack never holds an activity that is already finishing.
        activities.remove(activity);
        activity.finish();
    }

    public void finishActivitiesOfClass(Class<?> clx) {
        Iterator<Activity> iterator = activities.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity != null && activity.getClass().equals(clx)) {//删除某个逻辑活动实例栈变量
                // Removing through the iterator is what keeps this loop free of
                // ConcurrentModificationException.
                iterator.remove();
                activity.finish();
            }
        }
    }


    /**
     * 结束所有的activity
     */
    public void finishAllActivities() {
        for (Iterator<Activity> iterator = activities.iterator(); iterator.hasNext(); ) {
            Activity activity = iterator.next();
            if (activity != null) {//删除某个逻辑活动实例栈变量
                iterator.remove();
                activity.finish();
            }
        }
        // Also drops any null entries that the loop skipped.
        activities.clear();
    }
}
