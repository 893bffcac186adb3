/* Stand-in for ShareSDK's WeChat Moments platform (ShareSDK is not served by any registry): it goes
   through the WeChat client, so it is valid exactly when Wechat's is (see Wechat.authorize). */
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

public class WechatMoments extends Platform {

    public static final String NAME = "WechatMoments";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public boolean isClientValid() {
        return ShareSDK.getPlatform(Wechat.NAME).isClientValid();
    }
}
