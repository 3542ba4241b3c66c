/*
 * Forwards Rong IM messages onto the app event bus through two static methods. Chat messages are
 * posted directly under im_receive_message. Notify messages are wrapped in a Bundle and posted
 * under im_notify_receive_message. The AppLifecycles callbacks are empty.
 */
package com.cybetra.yami.common.listener;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.jess.arms.base.delegate.AppLifecycles;
import com.cybetra.yami.common.utils.EventBusUtils;

import io.rong.imlib.model.Message;

/**
 * 融云消息分发助手，封装 eventBus 转发
 */
public class RongMessageDispatcher implements AppLifecycles {
    @Override
    public void onCreate(Application application) {

    }

    @Override
    public void onTerminate(Application application) {

    }

    @Override
    public void attachBaseContext(Context context) {

    }
    /**
     * 发送聊天消息给接收器
     */
    public static void dispatchMessage(Message message) {
        EventBusUtils.postObjectEvent("im_receive_message", message);
    }

    /**
     * 发送通知消息给接收器
     */
    public static void dispatchNotifyMessage(Message message) {
        Bundle bundle = new Bundle();
        // Subscribers read the message back from the bundle with the key im_notify_message_key.
        bundle.putParcelable("im_notify_message_key", message);
        EventBusUtils.postBundleEvent("im_notify_receive_message", bundle);
    }
}
