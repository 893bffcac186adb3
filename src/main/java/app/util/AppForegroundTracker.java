/*
 * Tells whether the app is in the foreground by counting activity start and stop callbacks in two
 * static counters. The counts only move once this object is registered as the application's
 * activity lifecycle callbacks.
 */
package app.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class AppForegroundTracker implements Application.ActivityLifecycleCallbacks {
    public static int startedCount = 0;
    public static int stoppedCount = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        stoppedCount++;
    }

    // 已启动的activity多于已停止的，即应用处于前台
    public static boolean isForeground(){
        // Example: A starts (1, 0), B starts (2, 0), A stops (2, 1), so foreground; once B stops
        // too (2, 2), it is background.
        return startedCount>stoppedCount;
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

}
