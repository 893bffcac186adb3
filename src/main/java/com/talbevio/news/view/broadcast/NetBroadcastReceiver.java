/*
 * Passes each broadcast it receives on to one NetChangeListener, as the network type NetworkUtil
 * reports for the receiving context. With a null listener, broadcasts are dropped. unregister
 * removes the receiver from the given context, so it should be the context it was registered on.
 */
package com.talbevio.news.view.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util.NetworkUtil;

/**
 * 网络变化广播，把当前网络类型通知给NetChangeListener
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    public NetChangeListener listener;

    public NetBroadcastReceiver(NetChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            listener.onNetChange(NetworkUtil.getNetworkType(context));
        }
    }

    public void unregister(Context context) {
        context.unregisterReceiver(this);
    }

    public interface NetChangeListener {
        void onNetChange(int netType);
    }
}
