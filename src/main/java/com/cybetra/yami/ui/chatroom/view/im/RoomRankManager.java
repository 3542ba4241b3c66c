/*
 * Fetches the room ranking from the server at most once per two-second window and forwards a
 * non-null result to ChatRoomMessageHelper. scheduleRequest posts a delayed message to a
 * main-thread Handler and sets a pending flag, and further calls are ignored until that message
 * fires. When it fires, the flag clears and requestRank posts the roomId to the API through a
 * SubscriptionManager. release drops that manager and requestRank creates a new one when needed.
 */
package com.cybetra.yami.ui.chatroom.view.im;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.http.SubscriptionManager;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.chatroom.model.CRRankInfoBean;

import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * 房间排行榜管理器
 */
public class RoomRankManager {

    private Handler uiHandler;

    /**
     * True between scheduleRequest posting a message and the handler consuming it; while true, new
     * schedule calls do nothing.
     */
    private boolean rankRequestPending;

    private SubscriptionManager httpManager;

    private static volatile RoomRankManager instance;

    private RoomRankManager() {
        httpManager = new SubscriptionManager();
        uiHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {
                    rankRequestPending = false;
                    requestRank((String) msg.obj);
                }
            }
        };
    }

    public static RoomRankManager getInstance() {
        if (instance == null) {
            synchronized (RoomRankManager.class) {
                if (instance == null) {
                    instance = new RoomRankManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only the subscription manager is dropped; a message that is already posted still fires, and
     * requestRank then builds a new manager.
     */
    public void release() {
        if (httpManager != null) {
            httpManager.release();
        }
        httpManager = null;
    }

    public void scheduleRequest(String roomId) {
        // The room id of the first call in a window wins: if calls for rooms A then B arrive
        // within 2000 ms, only A is requested.
        if (!rankRequestPending) {
            uiHandler.removeMessages(1);
            rankRequestPending = true;
            Message message = uiHandler.obtainMessage();
            message.what = 1;
            message.obj = roomId;
            uiHandler.sendMessageDelayed(message, 2000L);
        }
    }

    private void requestRank(String roomId) {
        // When logged out, the tick ends with no request; because the flag is already cleared, the
        // next schedule call starts a new window.
        if (UserSession.isLoggedIn()) {
            HashMap<String, String> requestParams = new HashMap<>();
            requestParams.put("roomId", roomId);
            RequestBody requestBody = RetrofitClient.toStringJsonBody(requestParams);

            if (httpManager == null) {
                httpManager = new SubscriptionManager();
            }

            httpManager.subscribeUntilDestroy(
                    RetrofitClient.getQuaternaryApi().getRankInfo(requestBody),
                    new ApiSubscriber<CRRankInfoBean>() {
                        @Override
                        public void onStartRequest() {
                        }

                        @Override
                        protected void onSuccess(CRRankInfoBean bean) {
                            if (bean != null) {
                                ChatRoomMessageHelper.sendCourseRankMessage(bean);
                            }
                        }

                        @Override
                        protected void onFailure(String s) {
                        }

                        @Override
                        protected void onFailureWithCode(String s, int code) {
                        }

                        @Override
                        protected void onRequestFinished() {
                        }
                    });
        }
    }
}
