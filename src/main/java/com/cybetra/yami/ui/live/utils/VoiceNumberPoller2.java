/*
 * Polls a room's voice count every 12 seconds on the main thread and posts each result into the
 * chat room as a SERVICE_VOC_NUM message. startPolling stores the room id and schedules the first
 * tick 300 ms later. Each tick schedules the next one before it sends the request, and stopPolling
 * removes the pending tick. Requests are subscribed through a SubscriptionManager with
 * subscribeUntilDestroy.
 */
package com.cybetra.yami.ui.live.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.http.SubscriptionManager;
import com.cybetra.yami.ui.live.im.messagebean.MessageVoiceNumberBean;
import com.cybetra.yami.ui.live.im.utils.ChatRoomMessageBuilder;
import com.cybetra.yami.ui.live.im.utils.ChatRoomMessageType;
import com.cybetra.yami.ui.live.im.utils.UserInfoHolder;

import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * 定时轮询房间的语音人数，并发送到公屏
 */
public class VoiceNumberPoller2 {

    private SubscriptionManager requester;
    private String roomId;

    public VoiceNumberPoller2() {
        requester = new SubscriptionManager();
    }

    /**
     * Each tick clears any queued tick before queueing the next, so only one tick is ever pending,
     * even if startPolling is called mid-loop. The request is sent after rescheduling, so a slow
     * or failed request does not stop the loop.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0x00000001) {
                handler.removeMessages(0x00000001);
                handler.sendEmptyMessageDelayed(0x00000001, 12 * 1000);
                requestVoiceNumber();
            }
        }
    };

    /**
     * A repeat call replaces the room id used by later requests and restarts the 300 ms initial
     * delay.
     */
    public void startPolling(String roomId) {
        this.roomId = roomId;
        handler.removeMessages(0x00000001);
        handler.sendEmptyMessageDelayed(0x00000001, 300);
    }

    public void stopPolling() {
        handler.removeMessages(0x00000001);
    }

    /**
     * 请求语音人数
     */
    private void requestVoiceNumber() {
        // When no anchor uid is set, the tick sends nothing but the loop keeps running, so
        // requests resume once the uid is set.
        if (TextUtils.isEmpty(UserInfoHolder.currentAnchorUid)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("roomId", roomId);
        RequestBody body = RetrofitClient.toStringJsonBody(params);
        requester.subscribeUntilDestroy(RetrofitClient.getQuaternaryApi()
                        .getVoiceNumber(body),
                new ApiSubscriber<MessageVoiceNumberBean>() {
                    @Override
                    public void onStartRequest() {

                    }

                    @Override
                    protected void onSuccess(MessageVoiceNumberBean bean) {
                        // 发到公屏上
                        ChatRoomMessageBuilder.sendBeanMessage(bean,
                                ChatRoomMessageType.SERVICE_VOC_NUM.getType());
                    }

                    // Failures are ignored; the next tick 12 seconds later simply tries again.
                    @Override
                    protected void onFailure(String error) {

                    }

                    @Override
                    protected void onFailureWithCode(String error, int code) {

                    }

                    @Override
                    protected void onRequestFinished() {

                    }
                });
    }
}
