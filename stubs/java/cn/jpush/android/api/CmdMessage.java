/* Stand-in for the JPush client's CmdMessage (the JPush Android client is not served by any registry):
   the result of a push service command; this stand-in runs no commands, so none is ever delivered. */
package cn.jpush.android.api;

public class CmdMessage {
}
