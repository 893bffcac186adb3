/* Stand-in for the JPush client's JPushMessage (the JPush Android client is not served by any
   registry): the result of a tag, alias or mobile number operation; this stand-in delivers none. */
package cn.jpush.android.api;

public class JPushMessage {
}
