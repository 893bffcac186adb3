/* Stand-in for ShareSDK's ReflectablePlatformActionListener (ShareSDK is not served by any registry):
   the listener type OnekeyShare.setCallback takes. */
package cn.sharesdk.framework;

public interface ReflectablePlatformActionListener extends PlatformActionListener {
}
