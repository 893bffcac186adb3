/*
 * Wraps Android logging behind one static level: debug logs need level 2 or more and errors need 5
 * or more.
 */
package app.util;

import android.util.Log;

public class Logger {

    /**
     * 5 enables both kinds; values 2 to 4 keep only debug output, and values below 2 silence
     * everything.
     */
    public static int level = 5;

    public static void debug(String str) {
        if (level >= 2) {
            Log.d("qicheren", str);
        }
    }

    public static void debug(String TAG, String str) {
        if (level >= 2) {
            Log.d(TAG, str);
        }
    }

    public static void error(String str) {
        if (level >= 5) {
            Log.e("qicheren", str);
        }
    }

    public static void error(String TAG, String str) {
        // A null message is skipped here and not passed on to Log.e.
        if (level >= 5 && str != null) {
            Log.e(TAG, str);
        }
    }

    public static void error(Throwable e) {
        if (level >= 5) {
            Log.e("qicheren", "", e);
        }
    }
}
