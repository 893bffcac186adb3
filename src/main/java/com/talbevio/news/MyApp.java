/*
 * Application that holds a static instance and reads the server URL from manifest metadata. It
 * restores the saved login, sets up the LitePal database, LeakCanary and EventBus. The Mob, JPush
 * and Umeng SDKs are started only when the "allowPrivate" preference is true. Posting an
 * EventMessage with code 105 reruns that check, so the SDKs can be started later in the same run
 * once the preference has been set.
 */
package com.talbevio.news;

import androidx.multidex.MultiDexApplication;

import android.app.Notification;
import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.mob.MobSDK;
import com.squareup.leakcanary.LeakCanary;
import com.umeng.commonsdk.UMConfigure;

import app.api.endpoint.ApiConfig;
import app.util.Logger;
import app.util.PrefsHelper;
import app.util.AppUtils;
import app.util.AppForegroundTracker;
import app.news.core.event.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;
import org.litepal.tablemanager.Connector;

public class MyApp extends MultiDexApplication {
    public static MyApp instance;

    public static Context getInstance() {
        return instance;
    }

    public boolean loggedIn;

    /**
     * Clears both stored user keys and ApiConfig.userId, and sets the JPush alias to an empty
     * string.
     */
    public void logout() {
        PrefsHelper.remove(this, "user_id");
        PrefsHelper.remove(this, "user_info");
        ApiConfig.userId = null;
        JPushInterface.setAlias(getApplicationContext(), "", null);
        loggedIn = false;
    }

    public void initPush() {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(getApplicationContext());
        builder.statusBarDrawable = R.mipmap.app_icon;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;  //设置为自动消失
        builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;  //设置为铃声、震动、呼吸灯闪烁都要
        // Registers the builder under id 2.
        JPushInterface.setPushNotificationBuilder(2, builder);

    }
    public final void initThirdParty(){
        boolean allowPrivate = (boolean) PrefsHelper.getValue(this,"allowPrivate",false);
        // Without the stored flag, none of the three SDKs is initialised.
        if (!allowPrivate) return;
        MobSDK.init(MyApp.getInstance(), "YOUR_MOB_APP_KEY", "YOUR_MOB_APP_SECRET");
        initPush();
        initUmeng();
    }
    public void initUmeng(){
        // preInit runs whenever this is called, but the full init runs only when allowPrivate is
        // true.
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", AppUtils.getMetaDataString(this,"UMENG_CHANNEL"));
        boolean allowPrivate = (boolean) PrefsHelper.getValue(this,"allowPrivate",false);
        if(allowPrivate){
            UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");
        }
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * A missing or empty stored user id means logged out, and ApiConfig.userId is left unchanged.
     * Otherwise that id becomes ApiConfig.userId.
     */
    public void restoreLogin() {
        String userId = (String) PrefsHelper.getValue(MyApp.getInstance(), "user_id", "");
        if (TextUtils.isEmpty(userId)) {
            loggedIn = false;
        } else {
            ApiConfig.userId = userId;
            loggedIn = true;
        }
    }

    public void refreshLogin() {
        restoreLogin();
    }


    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new AppForegroundTracker());
        ApiConfig.baseUrl = AppUtils.getMetaDataString(this, "SERVER_URL");
        AppUtils.clearWebViewLocks();
        Logger.level = 0;
        boolean allowPrivate = (boolean) PrefsHelper.getValue(this, "allowPrivate", false);
        // With the flag set, only the main process goes on. Without it, every process continues to
        // the setup below.
        if (allowPrivate && !AppUtils.isMainProcess(this)) return;
        restoreLogin();
        LitePal.initialize(this);
        Connector.getDatabase();
        // The LeakCanary analysis process returns before EventBus registration and SDK setup.
        if (LeakCanary.isInAnalyzerProcess(this)) return;
        LeakCanary.install(this);
        // Registration is what lets onEvent receive event code 105.
        EventBus.getDefault().register(this);
        initThirdParty();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage event) {
        switch (event.getCode()) {
            case 105:
                initThirdParty();
                break;
        }
    }
}
