/* Stand-in for ShareSDK's Qzone platform (ShareSDK is not served by any registry); its client is not
   installed on this machine. */
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {

    public static final String NAME = "QZone";

    @Override
    public String getName() {
        return NAME;
    }
}
