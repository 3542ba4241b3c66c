/*
 * Fetches balloon gift info for a room after a two-second delay and broadcasts the result into the
 * chat room. scheduleRequest posts one delayed main-thread message carrying the room id; while it
 * is pending, further calls are ignored, so the first room id in the window is the one requested.
 * The handler clears requesting before calling requestBalloon. That method posts the room id as a
 * JSON body and, on success, sends the bean as a type 204 message through
 * ChatRoomMessageBuilder.sendBeanMessage.
 */
package com.cybetra.yami.ui.live.im.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.http.SubscriptionManager;
import com.cybetra.yami.ui.live.im.messagebean.MessageGiftBalloonBean;

import java.util.HashMap;

import okhttp3.RequestBody;

public class GiftBalloonRequester {
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                requesting = false;
                requestBalloon((String) msg.obj);
            }
        }
    };

    private boolean requesting;
    private SubscriptionManager httpClient = new SubscriptionManager();
    private volatile static GiftBalloonRequester instance;

    private GiftBalloonRequester() {
    }

    public static GiftBalloonRequester getInstance() {
        if (instance == null) {
            synchronized (GiftBalloonRequester.class) {
                if (instance == null) {
                    instance = new GiftBalloonRequester();
                }
            }
        }
        return instance;
    }

    /**
     * Releases and drops the subscription manager; a still-pending scheduled request is not
     * cancelled and will create a new manager in requestBalloon.
     */
    public void release() {
        if (httpClient != null) {
            httpClient.release();
        }
        httpClient = null;
    }

    public void scheduleRequest(String roomId) {
        if (!requesting) {
            // Clears any queued request before posting, so at most one delayed message is pending.
            handler.removeMessages(1);
            requesting = true;
            Message msg = handler.obtainMessage();
            msg.what = 1;
            msg.obj = roomId;
            handler.sendMessageDelayed(msg, 2 * 1000);
        }
    }

    private void requestBalloon(final String roomId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("roomId", roomId);
        RequestBody body = RetrofitClient.toStringJsonBody(map);

        // Recreated lazily here because release sets the field to null.
        if (httpClient == null) {
            httpClient = new SubscriptionManager();
        }
        httpClient.subscribeUntilDestroy(
                RetrofitClient.getQuaternaryApi().getGiftBalloonInfo(body),//请求接口
                new ApiSubscriber<MessageGiftBalloonBean>() {

                    @Override
                    protected void onSuccess(MessageGiftBalloonBean data) {
                        // success is forced to false and the room id recorded before the bean is
                        // stamped by prepareMessage and sent to the room.
                        data.success = false;
                        data.roomId = roomId;
                        ChatRoomMessageBuilder.sendBeanMessage(data, 204);
                    }

                    @Override
                    protected void onFailure(String err) {

                    }

                    @Override
                    protected void onFailureWithCode(String msg, int code) {

                    }

                    @Override
                    public void onStartRequest() {

                    }

                    @Override
                    protected void onRequestFinished() {

                    }
                });
    }


}
