/* Stand-in for the JPush client's JPushInterface (the JPush Android client is not served by any
   registry): there is no push service here; it keeps the settings the app makes and names the intent
   actions and extras that JPushMessageReceiver dispatches. A test delivers a push by sending the
   app's receiver one of these intents, e.g. a notification tap:
   new Intent(ACTION_NOTIFICATION_OPENED).putExtra(EXTRA_EXTRA, "{\"obj_type\":1,...}"). */
package cn.jpush.android.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class JPushInterface {

    /** Registration id assigned: extra EXTRA_REGISTRATION_ID -> onRegister. */
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    /** Custom message: extras EXTRA_MESSAGE and EXTRA_EXTRA -> onMessage. */
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    /** Notification shown: extra EXTRA_EXTRA -> onNotifyMessageArrived. */
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    /** Notification tapped: extra EXTRA_EXTRA -> onNotifyMessageOpened. */
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    /** Notification swiped away: extra EXTRA_EXTRA -> onNotifyMessageDismiss. */
    public static final String ACTION_NOTIFICATION_DISMISSED = "cn.jpush.android.intent.NOTIFICATION_DISMISSED";
    /** Notification button tapped: the intent itself -> onMultiActionClicked. */
    public static final String ACTION_NOTIFICATION_CLICK_ACTION = "cn.jpush.android.intent.NOTIFICATION_CLICK_ACTION";
    /** Connection changed: boolean extra EXTRA_CONNECTION_CHANGE -> onConnected. */
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

    /** The message's extras as a JSON string (NotificationMessage.notificationExtras). */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static boolean debugMode;
    private static Context context;
    private static String alias;
    private static final Map<Integer, BasicPushNotificationBuilder> builders = new HashMap<>();

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        JPushInterface.context = context.getApplicationContext();
    }

    /** Sets the device's alias ("" clears it); the callback, when given, gets result code 0. */
    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        JPushInterface.alias = alias;
        // The callback runs at once on the calling thread and always gets 0, unlike the JPush
        // client, which reports only after its server answers and gives nonzero codes on failure.
        if (callback != null) callback.gotResult(0, alias, null);
    }

    public static void setPushNotificationBuilder(Integer builderId, BasicPushNotificationBuilder builder) {
        // Only stored; no notification is ever built from it here.
        builders.put(builderId, builder);
    }

    /** Test hook: the alias last set with setAlias, or null when none was set. */
    public static String getAlias() {
        return alias;
    }
}
