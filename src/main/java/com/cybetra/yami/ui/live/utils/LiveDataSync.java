/*
 * syncPending starts an upload only for a store that has rows. Each upload snapshots its rows with
 * queryAll and posts them with the sender fields from buildUserParams; on success it deletes
 * exactly those rows. On failure it calls its retry method, which runs the upload again while a
 * static counter is above zero and decrements that counter on every call. Nothing here resets the
 * counters, so they span all uploads in the process. updateFrozen posts one flag and ignores the
 * outcome apart from a log line.
 */
package com.cybetra.yami.ui.live.utils;

import android.util.Log;

import com.garrolia.pick.core.json.GsonUtil;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.http.SubscriptionManager;
import com.cybetra.yami.ui.user.utils.NumberFormatUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.app.App;
import com.cybetra.yami.ui.live.im.utils.UserInfoHolder;
import com.cybetra.yami.ui.live.utils.db.GiftMessageStore;
import com.cybetra.yami.ui.live.utils.db.GiftMsgCache;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Uploads the locally stored gift and chat messages, then deletes the uploaded rows from the
 * matching store when the server accepts them. Gifts and chats each have their own retry counter.
 */
public class LiveDataSync {
    /**
     * Counts the remaining chat-upload retries; uploadRetriesLeft below counts the gift-upload
     * retries.
     */
    public static int altUploadRetriesLeft = 3;
    public static int uploadRetriesLeft = 3;

    public static void syncPending() {
        if (GiftMessageStore.queryAll(App.getInstance()).size() > 0) {
            uploadPendingGifts();
        }
        if (GiftMsgCache.queryAll(App.getInstance()).size() > 0) {
            uploadPendingChats();
        }
    }

    public static void uploadPendingGifts() {
        // This one snapshot builds the request body and is also captured by clearCachedGifts, so
        // the deletions match exactly what was sent.
        List<Map<String, Object>> giftMessageStore = GiftMessageStore.queryAll(App.getInstance());

        Map<String, Object> params = new HashMap<>();
        params.put("paramList", giftMessageStore);
        params.put("sendUser", buildUserParams());
        RequestBody body = RetrofitClient.toObjectJsonBody(params);
        SubscriptionManager httpHelper = new SubscriptionManager();
        httpHelper.subscribeUntilDestroy(RetrofitClient.getQuaternaryApi().uploadGiftMessages(body), new ApiSubscriber() {
            @Override
            protected void onSuccess(Object result) {
                clearCachedGifts((String) result);
            }

            @Override
            public void onStartRequest() {
            }

            @Override
            protected void onRequestFinished() {
            }

            protected void clearCachedGifts(String result) {
                // Deletes the uploaded rows (by banner number and hit index) after success, whatever
                // the response text says; rows stored while the request was in flight stay.
                for (Map<String, Object> record : giftMessageStore) {
                    // Passing hitIndex as both bounds narrows each delete to that record's own
                    // index under its banner number.
                    int hitIndex = NumberFormatUtils.parseIntSafe(String.valueOf(record.get("hitIndex")));
                    GiftMessageStore.deleteRange(App.getInstance(), String.valueOf(record.get("bannerMsgNo")), hitIndex, hitIndex);
                }
            }

            @Override
            protected void onFailure(String msg) {
                // Failures without a code go through the coded path with 0, so both kinds trigger
                // the same retry.
                onFailureWithCode(msg, 0);
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                retryUpload();
            }
        });
    }

    /**
     * Counter trace: with the start value 3, the first three failures retry (3→2→1→0); the fourth
     * sees 0, skips the upload and leaves the counter at -1. The decrement runs after the
     * asynchronous request has only been started.
     */
    public static void retryUpload() {
        if (uploadRetriesLeft > 0) {
            uploadPendingGifts();
        }
        uploadRetriesLeft--;
    }

    /**
     * This follows the same flow as the gift upload, but against GiftMsgCache and its
     * deleteRecords.
     */
    public static void uploadPendingChats() {
        List<Map<String, Object>> chatMessages = GiftMsgCache.queryAll(App.getInstance());

        Map<String, Object> params = new HashMap<>();
        params.put("paramList", chatMessages);
        params.put("sendUser", buildUserParams());
        RequestBody body = RetrofitClient.toObjectJsonBody(params);
        Log.e("ewq", "" + GsonUtil.toJson(params));

        SubscriptionManager httpHelper = new SubscriptionManager();
        httpHelper.subscribeUntilDestroy(RetrofitClient.getQuaternaryApi().uploadChatMessages(body), new ApiSubscriber() {
            @Override
            protected void onSuccess(Object result) {
                clearCachedChats((String) result);
            }

            @Override
            public void onStartRequest() {
            }

            @Override
            protected void onRequestFinished() {
            }

            // The response text is ignored; every snapshot row is deleted once the server reports
            // success.
            protected void clearCachedChats(String response) {
                for (Map<String, Object> record : chatMessages) {
                    int hitIndex = NumberFormatUtils.parseIntSafe(String.valueOf(record.get("hitIndex")));
                    GiftMsgCache.deleteRecords(App.getInstance(), String.valueOf(record.get("bannerMsgNo")), hitIndex, hitIndex);
                }
            }

            @Override
            protected void onFailure(String msg) {
                onFailureWithCode(msg, 0);
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                retryUploadChats();
            }
        });
    }

    /**
     * Same counting as retryUpload, using altUploadRetriesLeft.
     */
    public static void retryUploadChats() {
        if (altUploadRetriesLeft > 0) {
            uploadPendingChats();
        }
        altUploadRetriesLeft--;
    }

    /**
     * The customer id comes from UserSession and frozen is sent as given; success only logs, and
     * failure does nothing.
     */
    public static void updateFrozen(String frozen) {
        Map<String, String> params = new HashMap<>();
        params.put("customerId", UserSession.getCustomerId() + "");
        params.put("frozen", frozen);
        RequestBody body = RetrofitClient.toStringJsonBody(params);

        SubscriptionManager httpHelper = new SubscriptionManager();
        httpHelper.subscribeUntilDestroy(RetrofitClient.getTertiaryApi().updateFrozen(body), new ApiSubscriber<String>() {
            @Override
            protected void onSuccess(String msg) {
                onUpdateFrozenSuccess(msg);
            }

            @Override
            public void onStartRequest() {
            }

            @Override
            protected void onRequestFinished() {
            }

            protected void onUpdateFrozenSuccess(String msg) {
                Log.e("aa", "aa");
            }

            @Override
            protected void onFailure(String msg) {
                onFailureWithCode(msg, 0);
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {

            }
        });
    }

    /**
     * Returns an empty map when there is no current user bean. Inside the block, null strings
     * become "", and other fields become text through concatenation.
     */
    public static Map<String, String> buildUserParams() {
        Map<String, String> sendUserMap = new HashMap<>();
        if (UserInfoHolder.getCurrentUserBean() != null) {
            sendUserMap.put("anchorLevel", "" + (UserInfoHolder.getCurrentUserBean() != null ? UserInfoHolder.getCurrentUserBean().getAnchorLevel() : ""));
            sendUserMap.put("bubbleColor", "" + (UserInfoHolder.getCurrentUserBean() != null ? UserInfoHolder.getCurrentUserBean().getBubbleColor() : ""));
            sendUserMap.put("customerId", UserInfoHolder.getCurrentUserBean().getCustomerId() == null ? "" : UserInfoHolder.getCurrentUserBean().getCustomerId());
            sendUserMap.put("fansAlias", UserInfoHolder.getCurrentUserBean().getFansAlias() == null ? "" : UserInfoHolder.getCurrentUserBean().getFansAlias());
            sendUserMap.put("fansMedalUrl", UserInfoHolder.getCurrentUserBean().getFansMedalUrl() == null ? "" : UserInfoHolder.getCurrentUserBean().getFansMedalUrl());
            sendUserMap.put("grade", "" + (UserInfoHolder.getCurrentUserBean() != null ? UserInfoHolder.getCurrentUserBean().getGrade() : ""));
            sendUserMap.put("headFrameUrl", UserInfoHolder.getCurrentUserBean().getHeadFrameUrl() == null ? "" : UserInfoHolder.getCurrentUserBean().getHeadFrameUrl());
            sendUserMap.put("identity", "" + UserInfoHolder.getCurrentUserBean().getIdentity());
            sendUserMap.put("name", UserInfoHolder.getCurrentUserBean().getName() == null ? "" : UserInfoHolder.getCurrentUserBean().getName());
            sendUserMap.put("portrait", UserInfoHolder.getCurrentUserBean().getPortrait() == null ? "" : UserInfoHolder.getCurrentUserBean().getPortrait());
            // sex is read from UserSession's user rather than the current user bean, and is ""
            // when there is no session user.
            sendUserMap.put("sex", "" + (UserSession.getUser() != null ? UserSession.getUser().sex : ""));
            sendUserMap.put("uid", UserInfoHolder.getCurrentUserBean().getUid() == null ? "" : UserInfoHolder.getCurrentUserBean().getUid());
        }
        return sendUserMap;
    }
}
