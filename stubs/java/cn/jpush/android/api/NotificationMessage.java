/* Stand-in for the JPush client's NotificationMessage (the JPush Android client is not served by any
   registry): a notification as JPushMessageReceiver hands it to its callbacks. */
package cn.jpush.android.api;

/**
 * Only extras here; JPush's also carries title and content.
 */
public class NotificationMessage {

    /** The JSON extras sent with the notification (intent extra JPushInterface.EXTRA_EXTRA). */
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{notificationExtras='" + notificationExtras + "'}";
    }
}
