/*
 * Each request carries the logged-in customer id in a JSON body, is bound to the view's lifecycle,
 * and reports through the contract's view callbacks. Failures show the server's message as a
 * toast; only a failed load also tells the view, passing null.
 */
package com.cybetra.yami.ui.msg.presenter;

import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.msg.bean.ChatupUserBean;
import com.cybetra.yami.ui.msg.contract.ChatUpListContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The users who greeted me: loads them, clears their unread counts and deletes a record. The list last
 * loaded is kept, so a record is deleted by its position.
 */
public class ChatUpListPresenter extends BasePresenter<ChatUpListContract.View> {

    /**
     * Starts empty so a delete before the first load is ignored by the range check rather than
     * throwing.
     */
    private List<ChatupUserBean> records = new ArrayList<>();

    public void loadChatupList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("customerId", UserSession.getCustomerId());
        bindLifecycle(RetrofitClient.getDefaultApi().getChatupList(RetrofitClient.toStringJsonBody(map)),
                new ApiSubscriber<List<ChatupUserBean>>() {
                    @Override
                    protected void onSuccess(List<ChatupUserBean> list) {
                        // A null reply is stored as an empty list so later position checks never
                        // meet null.
                        records = list != null ? list : new ArrayList<>();
                        view.onGetChatupList(list);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        ToastHelper.showToast(msg);
                        // Reports the failure to the view as a null list; the kept records stay as
                        // they were.
                        view.onGetChatupList(null);
                    }
                });
    }

    public void clearUnread(final int position, final String userId) {
        // The position and user id are captured so the view can update that one row once the
        // server confirms.
        clearUnread(userId, new Runnable() {
            @Override
            public void run() {
                view.onClearUnreadSuccess(position, userId);
            }
        });
    }

    /**
     * An empty user id clears the unread counts of every record.
     */
    public void clearAllUnread() {
        clearUnread("", new Runnable() {
            @Override
            public void run() {
                view.onClearAllUnreadSuccess();
            }
        });
    }

    private void clearUnread(String userId, final Runnable onCleared) {
        HashMap<String, String> map = new HashMap<>();
        map.put("customerId", UserSession.getCustomerId());
        map.put("chatupCustomerId", userId);
        bindLifecycle(RetrofitClient.getDefaultApi().clearChatupUnread(RetrofitClient.toStringJsonBody(map)),
                new ApiSubscriber<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        // Runs the caller's view callback only on success; on failure the view
                        // hears nothing.
                        onCleared.run();
                    }

                    @Override
                    protected void onFailure(String msg) {
                        ToastHelper.showToast(msg);
                    }
                });
    }

    public void delChatUpRecord(final int position) {
        // Ignores positions outside the kept list, e.g. 3 when only 3 records exist, instead of
        // throwing.
        if (position < 0 || position >= records.size()) {
            return;
        }
        // Captured up front, so the reply acts on this record and not on whatever sits at the
        // position when it arrives.
        final ChatupUserBean record = records.get(position);
        HashMap<String, String> map = new HashMap<>();
        map.put("customerId", UserSession.getCustomerId());
        map.put("chatupCustomerId", record.customerId);
        bindLifecycle(RetrofitClient.getDefaultApi().delChatupRecord(RetrofitClient.toStringJsonBody(map)),
                new ApiSubscriber<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        // Trimmed only after the server confirms, so a failed delete leaves the
                        // kept list unchanged.
                        records.remove(record);
                        view.onDelChatUpRecordSuccess(position, record);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        ToastHelper.showToast(msg);
                    }
                });
    }
}
