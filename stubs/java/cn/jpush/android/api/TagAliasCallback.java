/* Stand-in for the JPush client's TagAliasCallback (the JPush Android client is not served by any
   registry): the result of JPushInterface.setAlias. */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int responseCode, String alias, Set<String> tags);
}
