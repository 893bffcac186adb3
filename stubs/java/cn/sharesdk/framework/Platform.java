/* Stand-in for ShareSDK's Platform (ShareSDK is not served by any registry). No platform client
   (WeChat, QQ...) is installed on this machine, so by default isClientValid() is false and showUser
   reports onError. A test installs a client signed in to an account with setClientAccount (see
   Wechat.authorize); showUser then copies that account into getDb() and reports onComplete with
   action ACTION_USER_INFOR (8) and the map {openid, nickname, headimgurl, sex}. Listeners are called
   on the calling thread. */
package cn.sharesdk.framework;

import java.util.HashMap;

public abstract class Platform {

    public static final int ACTION_USER_INFOR = 8;
    public static final int SHARE = 9;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean ssoDisabled;
    /** The account the installed client is signed in to; null while no client is installed. */
    private PlatformDb clientAccount;

    public abstract String getName();

    public boolean isClientValid() {
        return clientAccount != null;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disable) {
        // Only recorded; nothing here reads it, whereas ShareSDK uses it to choose web
        // authorization over the client.
        ssoDisabled = disable;
    }

    /** Authorizes with the installed client and reports its account (account is unused here). */
    public void showUser(String account) {
        if (listener == null) return;
        if (clientAccount == null) {
            listener.onError(this, ACTION_USER_INFOR, new Throwable(getName() + " client is not installed"));
            return;
        }
        db.userId = clientAccount.userId;
        db.userName = clientAccount.userName;
        db.userIcon = clientAccount.userIcon;
        db.userGender = clientAccount.userGender;
        HashMap<String, Object> result = new HashMap<>();
        result.put("openid", db.userId);
        result.put("nickname", db.userName);
        result.put("headimgurl", db.userIcon);
        result.put("sex", db.userGender);
        listener.onComplete(this, ACTION_USER_INFOR, result);
    }

    /** Forgets the authorized account (the installed client stays signed in). */
    public void removeAccount(boolean removeCookie) {
        db.userId = null;
        db.userName = null;
        db.userIcon = null;
        db.userGender = null;
    }

    /**
     * Test hook: installs this platform's client signed in to the given account, or, with a null
     * userId, uninstalls it again.
     */
    protected void setClientAccount(String userId, String userName, String userIcon, String userGender) {
        if (userId == null) {
            clientAccount = null;
            return;
        }
        clientAccount = new PlatformDb();
        clientAccount.userId = userId;
        clientAccount.userName = userName;
        clientAccount.userIcon = userIcon;
        clientAccount.userGender = userGender;
    }
}
