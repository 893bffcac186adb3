/* Stand-in for ShareSDK's WeChat platform (ShareSDK is not served by any registry). The WeChat client
   is not installed by default; a test signs it in with authorize(...) and removes it with uninstall(). */
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

public class Wechat extends Platform {

    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * Test hook: the WeChat client is installed and signed in to this account, so isClientValid() is
     * true, showUser reports it and shares to this platform complete.
     */
    public static void authorize(String openid, String name, String icon, String gender) {
        ((Wechat) ShareSDK.getPlatform(NAME)).setClientAccount(openid, name, icon, gender);
    }

    /** Test hook: the WeChat client is not installed again (the default). */
    public static void uninstall() {
        ((Wechat) ShareSDK.getPlatform(NAME)).setClientAccount(null, null, null, null);
    }
}
