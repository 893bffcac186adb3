/* Stand-in for MobSDK (ShareSDK's core; not served by any registry): keeps the context and app key
   the app starts it with. No Mob service is reached. */
package com.mob;

import android.content.Context;

public class MobSDK {

    private static Context context;
    private static String appKey;
    private static String appSecret;

    public static void init(Context context, String appKey, String appSecret) {
        MobSDK.context = context;
        MobSDK.appKey = appKey;
        MobSDK.appSecret = appSecret;
    }
}
