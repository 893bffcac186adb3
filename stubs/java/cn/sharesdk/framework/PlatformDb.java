/* Stand-in for ShareSDK's PlatformDb (ShareSDK is not served by any registry): the account a platform
   has authorized, filled by Platform.showUser and cleared by Platform.removeAccount. */
package cn.sharesdk.framework;

/**
 * Only the four user fields; ShareSDK's also holds the token.
 */
public class PlatformDb {

    String userId;
    String userName;
    String userIcon;
    String userGender;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserGender() {
        return userGender;
    }
}
