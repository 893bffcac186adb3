/*
 * Handles JPush SDK callbacks, and most of them only log. The registration id and the custom
 * message text are re-sent as a plain broadcast with the action "com.jiguang.demo.message", under
 * the extras "rid" and "msg". Opening a notification is the one callback that starts an activity.
 * With empty extras it starts SplashActivity when the app is not in the foreground. Otherwise it
 * parses the extras into MessageItemBean and picks NewsDetailActivity or WebViewActivity by object
 * type. Tag, alias and mobile-number results go straight to the superclass.
 */
package com.talbevio.news.view.broadcast;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.talbevio.news.common.network.model.MessageItemBean;
import com.talbevio.news.view.activity.NewsDetailActivity;
import com.talbevio.news.view.activity.SplashActivity;
import com.talbevio.news.view.activity.WebViewActivity;

import app.config.AppConstants;
import app.util.AppForegroundTracker;
import app.util.GsonUtils;
import app.util.Logger;

public class MyReceiver extends JPushMessageReceiver {

    @Override
    public void onRegister(Context context, String registrationId) {
        Logger.error("JPush", "[onRegister] " + registrationId);
        Intent intent = new Intent("com.jiguang.demo.message");
        intent.putExtra("rid", registrationId);
        // Receivers registered for this action read the registration id from the "rid" extra.
        context.sendBroadcast(intent);
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        Logger.error("JPush", "[onConnected] " + isConnected);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Logger.error("JPush", "[onCommandResult] " + cmdMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        Logger.error("JPush", "[onMessage] " + customMessage);
        Intent intent = new Intent("com.jiguang.demo.message");
        // The message uses the same action as the registration broadcast but carries a "msg" extra
        // instead of "rid".
        intent.putExtra("msg", customMessage.message);
        context.sendBroadcast(intent);
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        Logger.error("JPush", "[onNotifyMessageArrived] " + message);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        Logger.error("JPush", "[onNotifyMessageOpened] " + message);
        // Any exception in this block, such as a parse failure, a null bean or a failed
        // startActivity, is caught and ignored, so the tap then has no effect.
        try {
            String extra = message.notificationExtras;
            if (TextUtils.isEmpty(extra)) {
                // If the app is already in the foreground, a tap with no extras does nothing.
                if (!AppForegroundTracker.isForeground()) {
                    Intent intent = new Intent(context, SplashActivity.class);
                    // NEW_TASK is required because a receiver context is not an Activity.
                    // CLEAR_TOP removes any activities above an existing SplashActivity in that
                    // task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
            } else {
                MessageItemBean messageInfo = GsonUtils.fromJson(extra, MessageItemBean.class);
                //点击具体的消息需要不同的bundle携带参数跳转
                switch (messageInfo.getObj_type()) {
                    case 1:
                    case 2:
                    case 3:
                        Bundle bundle = new Bundle();
                        bundle.putString(AppConstants.newsIdKey, messageInfo.getObj_id());
                        bundle.putString(AppConstants.newsTypeKey, String.valueOf(messageInfo.getObj_type()));
                        Intent detailIntent = new Intent(context, NewsDetailActivity.class);
                        detailIntent.putExtras(bundle);
                        // NEW_TASK is needed here too, because the start comes from the receiver
                        // context.
                        detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(detailIntent);
                        break;
                    case 4://其他消息携带的参数
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("url", messageInfo.getUrl());
                        bundle1.putString("title", messageInfo.getMessage_title());
                        Intent webIntent = new Intent(context, WebViewActivity.class);
                        webIntent.putExtras(bundle1);
                        webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(webIntent);
                        break;
                }
            }
        } catch (Throwable e) {
        }
    }

    //自定义通知栏监听
    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        Logger.error("JPush", "[onMultiActionClicked] 用户点击了通知栏按钮");
        // The tapped button is identified by the extra under JPush's notification-action key. The
        // three known values only log which button was tapped.
        String nActionExtra = intent.getExtras().getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");

        //开发者根据不同 Action 携带的 extra 字段来分配不同的动作。
        if (nActionExtra == null) {
            // A tap without this extra is logged at debug level and ignored.
            Logger.debug("JPush", "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }
        //自定义消息携带的Action
        if (nActionExtra.equals("my_extra1")) {
            Logger.error("JPush", "[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (nActionExtra.equals("my_extra2")) {
            Logger.error("JPush", "[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (nActionExtra.equals("my_extra3")) {
            Logger.error("JPush", "[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            Logger.error("JPush", "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        Logger.error("JPush", "[onNotifyMessageDismiss] " + message);
    }

    @Override
    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
        // The superclass handles the check first, and the state and source are logged afterwards.
        super.onNotificationSettingsCheck(context, isOn, source);
        Logger.error("JPush", "[onNotificationSettingsCheck] isOn:" + isOn + ",source:" + source);
    }
}
