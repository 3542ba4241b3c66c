/*
 * Polls once a minute on the main thread and, when the user has shown no activity for longer than
 * idleTimeout, asks the server for a free gift for the current room. The instance is a shared
 * singleton. start() sets the idle clock and schedules the first tick, and each tick re-posts
 * itself. resetIdle() restarts the clock on activity. stop() sets lastActiveTime to 0 and removes
 * pending ticks. A successful reply is posted on the event bus under "LIVE_ROOM_USER_GET_RECORD".
 */
package com.cybetra.yami.ui.live.im.room;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.http.SubscriptionManager;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.live.im.bean.ReceiveFreeGiftBean;
import com.cybetra.yami.ui.live.im.utils.UserInfoHolder;

import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * 空闲领取免费礼物心跳
 */
public class FreeGiftHeartbeat {
    /**
     * Declared volatile so that the double-checked locking in getInstance hands other threads a
     * fully built object.
     */
    private static volatile FreeGiftHeartbeat instance;
    private long lastActiveTime;
    private int pollInterval = 60 * 1000;
    /**
     * Public and static, so other code can change the timeout for every caller. The check runs
     * only on a tick, so the request fires on the first tick where more than 300,000 ms have
     * passed, which can be up to one pollInterval after the timeout itself.
     */
    public static long idleTimeout = 5 * 60 * 1000;
    private SubscriptionManager httpClient;

    private FreeGiftHeartbeat() {
        this.httpClient = new SubscriptionManager();
    }

    public static FreeGiftHeartbeat getInstance() {
        if (instance == null) {
            synchronized (FreeGiftHeartbeat.class) {
                if (instance == null) {
                    instance = new FreeGiftHeartbeat();
                }
            }
        }
        return instance;
    }

    /**
     * Calling this sends no request; the first idle check runs pollInterval (60,000 ms) later.
     */
    public void start() {
        lastActiveTime = System.currentTimeMillis();
        handler.sendEmptyMessageDelayed(1, pollInterval);
    }

    private void checkIdle() {
        long current = System.currentTimeMillis();
        // 如果 lastActiveTime 为 0，说明已被 stop，不再检查
        if (lastActiveTime != 0 && current - lastActiveTime > idleTimeout) {
            lastActiveTime = current; // 立即更新，避免多次触发
            // The clock is already reset at this point, so a failed or empty response still waits
            // a full idleTimeout before the next try.
            requestFreeGift();
        }
    }

    /**
     * After stop, lastActiveTime is 0, so this returns the whole current epoch time in
     * milliseconds.
     */
    public long getIdleDuration() {
        return System.currentTimeMillis() - lastActiveTime;
    }

    public void stop() {
        // 设为 0 表示未启动，阻止后台检测
        lastActiveTime = 0;
        // Removes only queued messages with what == 1, which ends the self-rescheduling loop.
        handler.removeMessages(1);
    }

    /**
     * Does nothing when no one is logged in. The JSON body carries customerId, uid and the current
     * anchor uid as roomId, and failures are ignored.
     */
    private void requestFreeGift() {
        if (!UserSession.isLoggedIn()) {
            return;
        }

        HashMap<String, String> param = new HashMap<>();
        param.put("customerId", UserSession.getCustomerId());
        param.put("uid", UserSession.getUid());
        param.put("roomId", UserInfoHolder.currentAnchorUid);
        RequestBody requestBody = RetrofitClient.toStringJsonBody(param);
        httpClient.subscribeUntilDestroy(
                RetrofitClient.getQuaternaryApi().receiveFreeGift(requestBody),
                new ApiSubscriber<ReceiveFreeGiftBean>() {

                    @Override
                    public void onStartRequest() {
                    }

                    @Override
                    protected void onSuccess(ReceiveFreeGiftBean data) {
                        if (data != null) {
                            EventBusUtils.postObjectEvent("LIVE_ROOM_USER_GET_RECORD", data);
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                    }

                    @Override
                    protected void onFailureWithCode(String message, int code) {
                    }

                    @Override
                    protected void onRequestFinished() {
                    }

                });
    }

    public void resetIdle() {
        // 记录当前时间，重新开始空闲计时
        lastActiveTime = System.currentTimeMillis();
    }

    /**
     * Bound to the main looper, so checkIdle and requestFreeGift run on the main thread whichever
     * thread calls start.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                checkIdle();
                // Re-posts after every check, so ticks continue until stop removes them.
                handler.sendEmptyMessageDelayed(1, pollInterval);
            }
        }
    };


}
