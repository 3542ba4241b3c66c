/*
 * Polls the server for the current room's voice number and rebroadcasts each result as a chat-room
 * message of type SERVICE_VOC_NUM. One lazily created instance drives a Handler on the main
 * looper. startPolling schedules the first tick 100 ms later, and each tick reschedules itself 12
 * seconds ahead before sending the request. Polling therefore continues until stopPolling removes
 * the pending message.
 */
package com.cybetra.yami.ui.live.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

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
 *  定时请求房间码数并作为聊天室消息分发
 */
public class VoiceNumberPoller {

    /**
     * volatile together with the double-checked lock below makes every thread get the same fully
     * built instance.
     */
    private volatile static VoiceNumberPoller instance;
    private SubscriptionManager httpHelper;
    private long lastSendTime;
    private VoiceNumberPoller() {
        httpHelper = new SubscriptionManager();
    }

    public static VoiceNumberPoller getInstance(){
        if(instance == null){
            synchronized (VoiceNumberPoller.class){
                if(instance == null){
                    instance = new VoiceNumberPoller();
                }
            }
        }
        return instance;
    }



    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == HEAERT){
                // Clearing any pending tick before scheduling the next one keeps at most one tick
                // queued. The 12 × 1000 delay is 12,000 ms, and it is rescheduled whether or not
                // the request succeeds.
                handler.removeMessages(HEAERT);
                handler.sendEmptyMessageDelayed(HEAERT,12 * 1000);
                requestVoiceNumber();
            }
        }
    };

    public void startPolling(){
        // Clearing first means calling startPolling twice still leaves a single polling loop,
        // restarted 100 ms from now.
        handler.removeMessages(HEAERT);
        handler.sendEmptyMessageDelayed(HEAERT,100);
    }

    public void stopPolling(){
        handler.removeMessages(HEAERT);
    }
    public static final int HEAERT = 1;

    public void requestVoiceNumber() {
        HashMap<String, String> params = new HashMap<>();
        // When no current anchor info is set, customerId is sent as an empty string instead of
        // failing.
        params.put("customerId", UserInfoHolder.getCurrentAnchorInfo() != null ? UserInfoHolder.getCurrentAnchorInfo().getCustomerId() : "");
        params.put("roomId", UserInfoHolder.currentAnchorUid);
        RequestBody body = RetrofitClient.toStringJsonBody(params);
        // Failures are dropped without a retry, so the next 12-second tick is the only retry.
        httpHelper.subscribeUntilDestroy(RetrofitClient.getQuaternaryApi().getVoiceNumber(body), new ApiSubscriber<MessageVoiceNumberBean>() {
            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onSuccess(MessageVoiceNumberBean data) {

                // Each successful response becomes one chat-room message, so with polling running
                // that is at most one message every 12 seconds.
                ChatRoomMessageBuilder.sendBeanMessage(data, ChatRoomMessageType.SERVICE_VOC_NUM.getType());
            }

            @Override
            protected void onFailure(String msg) {
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
            }

            @Override
            protected void onRequestFinished() {

            }
        });
    }

}
