/*
 * Sends the live-room gift and balloon requests and passes each parsed response to the single
 * BalloonListener given at construction. Each load method builds a string map from the current
 * user and anchor held by UserInfoHolder, turns it into a JSON body, and subscribes through one
 * SubscriptionManager, which cancel releases. The popularity-ratio and customer-balloon loads
 * share retryCount: each attempt increments it, a success resets it, and a coded failure schedules
 * the same load again after two seconds while the count is at most 3.
 */
package com.cybetra.yami.ui.live.im.room;

import android.os.Handler;

import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.http.SubscriptionManager;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.live.im.contract.BalloonListener;
import com.cybetra.yami.ui.live.im.bean.CustomerToQueryBalloonInfo;
import com.cybetra.yami.ui.live.im.bean.FullBall5MinGetPopularityRatioBean;
import com.cybetra.yami.ui.live.im.bean.RangeGetGiftDetailBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageGiftBalloonBean;
import com.cybetra.yami.ui.live.im.utils.CurrentAnchorInfo;
import com.cybetra.yami.ui.live.im.utils.UserInfoHolder;

import java.util.HashMap;

import okhttp3.RequestBody;

public class LiveGiftApi {
    /**
     * Used by all four load methods, so the single release call in cancel covers every request
     * they started.
     */
    private SubscriptionManager httpRequester = new SubscriptionManager();
    private BalloonListener listener;
    /**
     * Shared by the two retrying loads, so while both run at once, the attempts of one count
     * toward the other's limit.
     */
    private int retryCount;

    public LiveGiftApi(BalloonListener listener) {
        this.listener = listener;
    }

    public void loadGiftBalloon() {
        HashMap<String, String> map = new HashMap<>();
        map.put("customerId", UserInfoHolder.getCurrentUserBean().getCustomerId());
        map.put("uid", UserInfoHolder.getCurrentUserBean().getUid());
        map.put("roomId", UserInfoHolder.currentAnchorUid);
        // Sends an empty string for both anchor fields when no anchor info is set, instead of
        // failing.
        map.put("anchorUid", UserInfoHolder.getCurrentAnchorInfo() != null ? UserInfoHolder.getCurrentAnchorInfo().getUid() : "");
        map.put("anchorId", UserInfoHolder.getCurrentAnchorInfo() != null ? UserInfoHolder.getCurrentAnchorInfo().getCustomerId() : "");
        RequestBody body = RetrofitClient.toStringJsonBody(map);
        httpRequester.subscribeUntilDestroy(RetrofitClient.getQuaternaryApi().queryGiftBalloon(body), new ApiSubscriber<MessageGiftBalloonBean>() {
            @Override
            protected void onSuccess(MessageGiftBalloonBean messageGiftBalloonBean) {
                // Only a successful response reaches the listener; every failure callback here is
                // empty, so a failed query is dropped with no retry.
                listener.handleGiftResult(messageGiftBalloonBean);
            }

            @Override
            public void onStartRequest() {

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

    /**
     * Sends only room and anchor identifiers, no user ids, and reads the anchor info once into a
     * local so both anchor fields come from the same object.
     */
    public void loadPopularityRatio() {
        CurrentAnchorInfo anchorInfo = UserInfoHolder.getCurrentAnchorInfo();
        HashMap<String, String> map = new HashMap<>();
        map.put("roomId", UserInfoHolder.currentAnchorUid);
        map.put("anchorUid", anchorInfo != null ? anchorInfo.getUid() : "");
        map.put("anchorId", anchorInfo != null ? anchorInfo.getCustomerId() : "");
        RequestBody body = RetrofitClient.toStringJsonBody(map);
        httpRequester.subscribeUntilDestroy(RetrofitClient.getQuaternaryApi().getPopularityRatio(body),
                new ApiSubscriber<FullBall5MinGetPopularityRatioBean>() {
            @Override
            public void onStartRequest() {
                retryCount++;
            }

            @Override
            protected void onSuccess(FullBall5MinGetPopularityRatioBean bean) {
                retryCount = 0;
                // The only load here that tolerates a null listener; the counter is still reset
                // before this check.
                if (listener == null) {
                    return;
                }
                listener.handleFullBallInfo(bean);
            }

            @Override
            protected void onFailure(String msg) {

            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                // retry a few times after a short delay
                if (retryCount <= 3) {
                    // Example: the first attempt raises retryCount to 1 and fails, so a retry is
                    // posted; attempts two to four raise it to 2, 3 and 4, and after the fourth
                    // coded failure 4 > 3 ends the chain, giving at most four attempts. new
                    // Handler() binds to the calling thread's Looper, so this must run on a thread
                    // that has one.
                    new Handler().postDelayed(this::retry, 2000);
                }
            }

            // Calls the outer method, which builds a fresh body and subscriber, so anchor fields
            // are re-read at retry time; retryCount is not reset here, which is what bounds the
            // chain.
            private void retry() {
                loadPopularityRatio();
            }

            @Override
            protected void onRequestFinished() {

            }
        });
    }

    public void loadCustomerBalloon() {
        HashMap<String, String> map = new HashMap<>();
        // When not logged in, empty ids are sent and the current user bean is not read at all.
        if (UserSession.isLoggedIn()) {
            map.put("customerId", UserInfoHolder.getCurrentUserBean().getCustomerId());
            map.put("uid", UserInfoHolder.getCurrentUserBean().getUid());
        } else {
            map.put("customerId", "");
            map.put("uid", "");
        }
        map.put("roomId", UserInfoHolder.currentAnchorUid);
        map.put("anchorUid", UserInfoHolder.getCurrentAnchorInfo() != null ? UserInfoHolder.getCurrentAnchorInfo().getUid() : "");
        map.put("anchorId", UserInfoHolder.getCurrentAnchorInfo() != null ? UserInfoHolder.getCurrentAnchorInfo().getCustomerId() : "");
        RequestBody body = RetrofitClient.toStringJsonBody(map);

        httpRequester.subscribeUntilDestroy(RetrofitClient.getQuaternaryApi().queryCustomerBalloonInfo(body),
                new ApiSubscriber<CustomerToQueryBalloonInfo>() {
                    @Override
                    public void onStartRequest() {
                        retryCount++;
                    }

                    @Override
                    protected void onSuccess(CustomerToQueryBalloonInfo customerToQueryBalloonInfo) {
                        retryCount = 0;
                        // Resets the shared counter before notifying, so a later failure of either
                        // retrying load starts a fresh run of retries.
                        listener.handleBalloonInfo(customerToQueryBalloonInfo);
                    }

                    @Override
                    protected void onFailure(String msg) {

                    }

                    @Override
                    protected void onFailureWithCode(String msg, int code) {
                        // retry a few times after a short delay
                        if (retryCount <= 3) {
                            // Same bound as the popularity load: at most four attempts, each retry
                            // two seconds after the previous coded failure.
                            new Handler().postDelayed(this::retry, 2000);
                        }
                    }

                    private void retry() {
                        loadCustomerBalloon();
                    }

                    @Override
                    protected void onRequestFinished() {

                    }
                });
    }

    /**
     * Unlike loadCustomerBalloon, there is no login check; the current user bean is read directly
     * and percent is sent unchanged.
     */
    public void loadRangeGiftDetail(String percent) {
        HashMap<String, String> map = new HashMap<>();
        map.put("customerId", UserInfoHolder.getCurrentUserBean().getCustomerId());
        map.put("uid", UserInfoHolder.getCurrentUserBean().getUid());
        // Integer division by 1000L truncates, so an idle duration of 2500 becomes "2"; appending
        // "" turns the long into the string the map needs.
        map.put("onLineSecond", (FreeGiftHeartbeat.getInstance().getIdleDuration() / 1000L) + "");
        map.put("percentage", percent);
        map.put("roomId", UserInfoHolder.currentAnchorUid);
        map.put("anchorUid", UserInfoHolder.getCurrentAnchorInfo() != null ? UserInfoHolder.getCurrentAnchorInfo().getUid() : "");
        map.put("anchorId", UserInfoHolder.getCurrentAnchorInfo() != null ? UserInfoHolder.getCurrentAnchorInfo().getCustomerId() : "");
        RequestBody body = RetrofitClient.toStringJsonBody(map);

        httpRequester.subscribeUntilDestroy(RetrofitClient.getQuaternaryApi().getRangeGiftDetail(body), new ApiSubscriber<RangeGetGiftDetailBean>() {
            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onSuccess(RangeGetGiftDetailBean rangeGetGiftDetailBean) {
                // Failures are ignored and retryCount is never touched, so this request is not
                // retried.
                listener.handleGiftDetail(rangeGetGiftDetailBean);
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

    /**
     * Resetting the counter means the next retrying load gets the full allowance of attempts.
     */
    public void cancel() {
        retryCount = 0;
        httpRequester.release();
    }
}
