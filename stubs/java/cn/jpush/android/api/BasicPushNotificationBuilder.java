/* Stand-in for the JPush client's BasicPushNotificationBuilder (the JPush Android client is not served
   by any registry): the notification style the app registers with JPushInterface. */
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {

    private final Context context;
    public int statusBarDrawable;
    public int notificationFlags;
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
        this.context = context;
    }
}
