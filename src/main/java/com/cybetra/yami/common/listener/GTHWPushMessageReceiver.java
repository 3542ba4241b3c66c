/*
 * Huawei push receiver built on the Getui HMS receiver. Beyond the base behaviour, the token from
 * the three-argument onToken is handed to the Rong push manager under the HUAWEI type.
 * Pass-through message bytes are decoded as UTF-8 text and forwarded to the same manager. The
 * remaining overrides only log before or after calling the superclass.
 */
package com.cybetra.yami.common.listener;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.huawei.hms.support.api.push.PushReceiver;
import com.igexin.sdk.HmsPushReceiver;

import io.rong.push.PushManager;
import io.rong.push.PushType;
import io.rong.push.common.RLog;

public class GTHWPushMessageReceiver extends HmsPushReceiver {

    private static final String TAG = "GTHWPushMessageReceiver";

    @Override
    public void onToken(Context context, String token) {
        super.onToken(context, token);
        Log.d(TAG, "onToken: token" + token);
    }

    @Override
    public void onToken(Context context, String token, Bundle extras) {
        super.onToken(context, token, extras);
        //可以将返回token发送到融云服务器
        PushManager.getInstance().onReceiveToken(context, PushType.HUAWEI, token);

        Log.d(TAG, "onToken: ====" + token);
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        super.onPushMsg(context, msg, bundle);
        RLog.d("HMSReceiver", "onPushMsg");

        // A failure while decoding or forwarding is caught and printed rather than propagated out
        // of the callback.
        try {
            //透传接口
            String content = new String(msg, "UTF-8");
            // 自己处理消息内容
            PushManager.getInstance().onPushRawData(context, PushType.HUAWEI,content);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns false whether or not forwarding succeeded.
        return false;
    }

    @Override
    public void onPushMsg(Context context, byte[] msg, String token) {
        Log.d(TAG, "onPushMsg: msg" + msg + " token" + token);
        super.onPushMsg(context, msg, token);
    }

    @Override
    public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {
        Log.d(TAG, "onPushMsg: event" + event + " extras" + extras);
        super.onEvent(context, event, extras);
    }
}
