/*
 * Turns each connectivity-change broadcast into event-bus posts. It first posts the current
 * network type. Then, from the NetworkInfo attached to the intent, it posts a reopen event when a
 * Wi-Fi or mobile network is connected and available, or a close event in any other state.
 */
package com.cybetra.yami.ui.live.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.blankj.utilcode.util.NetworkUtils;
import com.cybetra.yami.common.utils.EventBusUtils;

/**
 * @descrption 网络状态广播监听类
 */

public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    private int lastNetworkType = -2;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            NetworkUtils.isConnected();
            EventBusUtils.postObjectEvent("ON_ROOM_NET_WORK_INFO_CHANGE", NetworkUtils.getNetworkType());
            //这个监听网络连接的设置，包括wifi和移动数据的打开和关闭。
            NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            if (networkInfo != null) {
                // Both the CONNECTED state and isAvailable() must hold. A connected network of
                // another type, such as Ethernet, posts neither the reopen nor the close event.
                if (NetworkInfo.State.CONNECTED == networkInfo.getState() && networkInfo.isAvailable()) {
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI || networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        EventBusUtils.postObjectEvent("ON_ROOM_NET_WORK_INFO_REOPEN","");
                        Log.e("123qwe", "连上");
                    }
                } else {
                    // Any state other than connected-and-available lands here whatever the network
                    // type, so one broadcast posts either reopen, close or neither, never both.
                    EventBusUtils.postObjectEvent("ON_ROOM_NET_WORK_INFO_CLOSE","");
                    Log.e("123qwe", "断开");
                }

                lastNetworkType = networkInfo.getType();
            }



        }
    }
}
