/* Stand-in for the JPush client's CustomMessage (the JPush Android client is not served by any
   registry): a custom (non-notification) message as JPushMessageReceiver.onMessage gets it. */
package cn.jpush.android.api;

/**
 * Only message kept; JPush's also carries extra.
 */
public class CustomMessage {

    /** The message text (intent extra JPushInterface.EXTRA_MESSAGE). */
    public String message;

    @Override
    public String toString() {
        return "CustomMessage{message='" + message + "'}";
    }
}
