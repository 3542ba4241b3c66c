/*
 * Reports a failed send of the summon notice with a toast; the attach and success callbacks do
 * nothing.
 */
package com.cybetra.yami.ui.home.hotchat;

import com.garrolia.pick.core.json.ToastHelper;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * The summon notice of ShipFragment: a failed send is shown, nothing else is.
 */
public class CallNoticeCallback implements IRongCallback.ISendMessageCallback {
    private final ShipFragment fragment;

    public CallNoticeCallback(ShipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAttached(Message message) {
    }

    @Override
    public void onSuccess(Message message) {
    }

    @Override
    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
        // The error code is not shown, so every kind of failure gives the same text.
        ToastHelper.showToast("通知发送失败");
    }
}
