/*
 * Runs requests for a live room: a follow prompt, a follow call, room actions and room exit.
 * checkFollowPrompt leads to promptFollow, which fetches the anchor's home data; when
 * attentionStatus is 0 it shows a dialog whose negative choice calls followAnchor. The httpHelper
 * field created in promptFollow is shared by that chain and released in its callbacks.
 * postRoomAction reuses the field or creates it when null, while exitRoom uses its own manager.
 */
package com.cybetra.yami.ui.live.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.blankj.utilcode.util.TimeUtils;
import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.http.SubscriptionManager;
import com.cybetra.yami.common.utils.DialogHelper;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.home.bean.CustomerHomeBean;
import com.cybetra.yami.ui.home.bean.FocusBean;
import com.cybetra.yami.ui.msg.ImMessageManager;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class LiveRoomRequestHelper {

    /**
     * Shared by promptFollow, followAnchor and postRoomAction, and replaced by each promptFollow
     * call.
     */
    private SubscriptionManager httpHelper;//http请求

    /**
     * 检查判断是否弹出提关注提示
     */
    public void checkFollowPrompt(long startTime, final String anchorId, final Activity activity) {
        // Elapsed whole seconds, taken from the millisecond clock.
        long secondTime = (TimeUtils.getNowMills() - startTime) / 1000;
        if ((secondTime) <= 0 && (secondTime / 60) >= 10) return;
        // The prompt appears only after ten minutes: 599 s gives 9 and returns, while 600 s gives
        // 10 and goes on. A negative elapsed time also returns here.
        if ((secondTime / 60) < 10) return;
        if (UserSession.isLoggedIn()) {
            // 显示提示关注
            promptFollow(anchorId, activity);
        }
    }

    /**
     * 询问是否需要关注
     */
    private void promptFollow(final String anchorId, final Activity activity) {

        if (!UserSession.isLoggedIn()) return;
        String customerId = UserSession.getCustomerId();
        if (TextUtils.isEmpty(customerId)) return;
        if (TextUtils.isEmpty(anchorId)) return;
        // A fresh manager for this prompt; the callbacks below reach it through the field, not a
        // local variable.
        httpHelper = new SubscriptionManager();
        if (!TextUtils.isEmpty(UserSession.getCustomerId())) {
            customerId = UserSession.getCustomerId();
        } else {
            customerId = "";
        }

        String aid;
        if (!TextUtils.isEmpty(anchorId)) {
            aid = anchorId;
        } else {
            aid = "";
        }
        httpHelper.subscribeUntilDestroy(RetrofitClient.getDefaultApi().getCustomerHome(aid, customerId, 1),
                new ApiSubscriber<CustomerHomeBean>() {
                    @Override
                    public void onStartRequest() {

                    }

                    @Override
                    protected void onRequestFinished() {
                    }

                    @Override
                    protected void onSuccess(CustomerHomeBean userInfo) {
                        // The dialog's positive choice releases the manager. Its negative choice
                        // keeps it open, because followAnchor sends its request through it.
                        if (userInfo.attentionStatus == 0) {
                            DialogHelper.showExitRoomDialog(activity, new DialogHelper.OnDualActionListener() {
                                @Override
                                public void onPositive() {
                                    LiveRoomRequestHelper.this.httpHelper.release();
                                }

                                @Override
                                public void onNegative() {
                                    followAnchor(anchorId);
                                }
                            });
                        } else {
                            LiveRoomRequestHelper.this.httpHelper.release();
                        }
                    }

                    @Override
                    protected void onFailure(String msg) {
                        ToastHelper.showToast(msg);
                        // Released here on failure. After success the manager stays open only
                        // while the follow request may use it.
                        LiveRoomRequestHelper.this.httpHelper.release();
                    }
                });
    }

    /**
     * 关注
     */
    private void followAnchor(final String anchorId) {
        // This uses the manager promptFollow created, so it only works inside that chain and
        // before the manager is released.
        httpHelper.subscribeUntilDestroy(RetrofitClient.getDefaultApi().follow("1",
                UserSession.getCustomerId(), anchorId),
                new ApiSubscriber<FocusBean>() {
                    @Override
                    public void onStartRequest() {
                    }

                    @Override
                    protected void onRequestFinished() {
                    }

                    @Override
                    protected void onSuccess(FocusBean focusBean) {
                        // The friend tip is sent only when the response exists and getNeedPush is
                        // 1; the manager is released either way.
                        if (focusBean != null && focusBean.getNeedPush() == 1) {//需要推送
                            ImMessageManager.sendFriendTip("1", anchorId);
                        }
                        LiveRoomRequestHelper.this.httpHelper.release();
                    }

                    @Override
                    protected void onFailureWithCode(String msg, int code) {
                        ToastHelper.showToast(msg);
                        LiveRoomRequestHelper.this.httpHelper.release();
                    }

                    // Failures with or without a code show a toast and release the manager.
                    @Override
                    protected void onFailure(String msg) {
                        ToastHelper.showToast(msg);
                        LiveRoomRequestHelper.this.httpHelper.release();
                    }
                });
    }

    /**
     * 提交房间请求（roomId、customerId、type）
     */
    public void postRoomAction(String roomId, String type, ApiSubscriber callback) {
        // The callback belongs to the caller, and nothing here releases the manager afterwards.
        if (httpHelper == null) {
            httpHelper = new SubscriptionManager();
        }

        Map<String, String> params = new HashMap<>();
        params.put("roomId", roomId);
        params.put("customerId", UserSession.getCustomerId());
        params.put("type", type);

        RequestBody body = RetrofitClient.toStringJsonBody(params);
        httpHelper.subscribeUntilDestroy(RetrofitClient.getQuaternaryApi().postRoomAction(body),
                callback);
    }

    /**
     * An exitType of 1 selects leaveRoom, and any other value selects exitRoom. The local manager
     * is released in onRequestFinished, and results are ignored.
     */
    public void exitRoom(String roomId, int exitType) {

        SubscriptionManager http = new SubscriptionManager();
        Map<String, String> map = new HashMap<String, String>();
        map.put("loginUid", UserSession.getUid());
        map.put("loginCustomerId", UserSession.getCustomerId());
        map.put("roomId", roomId);

        RequestBody body = RetrofitClient.toStringJsonBody(map);
        http.subscribeUntilDestroy(exitType == 1 ? RetrofitClient.getQuaternaryApi().leaveRoom(body) : RetrofitClient.getQuaternaryApi().exitRoom(body), new ApiSubscriber<String>() {
            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onSuccess(String msg) {
                handleSuccess(msg);
            }

            protected void handleSuccess(String msg) {

            }

            @Override
            protected void onFailure(String msg) {

            }

            @Override
            protected void onRequestFinished() {
                http.release();
            }
        });
    }

}
