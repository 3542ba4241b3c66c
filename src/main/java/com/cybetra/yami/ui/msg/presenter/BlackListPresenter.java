/*
 * Pages through the current customer's blacklist from the server and removes single users from it,
 * both on the server and in the Rong IM client. loadBlackUsers keeps pageIndex between calls: a
 * refresh resets it to 1, and each non-empty page shown to the view advances it. Repeated calls
 * with refresh false therefore fetch consecutive pages. Removal has two steps: the server call
 * must succeed before the IM client is told, and the view hears about the removed user only when
 * both succeed.
 */
package com.cybetra.yami.ui.msg.presenter;

import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.msg.ImMessageManager;
import com.cybetra.yami.ui.msg.bean.BlackListBean;
import com.cybetra.yami.ui.msg.bean.BlackUserBean;
import com.cybetra.yami.ui.msg.view.BlackUserContract;

import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.RequestBody;

public class BlackListPresenter extends BasePresenter<BlackUserContract.View2> implements BlackUserContract.Listener {

    public static final int PAGE_SIZE = 50;
    /**
     * Next page to request, starting at 1; it is public, so callers can read or reset it between
     * loads.
     */
    public int pageIndex = 1;
    /**
     * Server-reported total from the last non-null response, reused on failures so the view still
     * gets the last known total.
     */
    private int totalCount;

    @Override
    public void loadBlackUsers(boolean refresh) {
        // A refresh restarts paging from the first page; otherwise the stored pageIndex is sent.
        if (refresh) {
            pageIndex = 1;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("customerId", UserSession.getCustomerId());
        params.put("pageIndex", pageIndex + "");
        params.put("pageSize", "50");
        RequestBody requestBody = RetrofitClient.toStringJsonBody(params);
        bindLifecycle(RetrofitClient.getDefaultApi()
                .getBlackList(requestBody), new ApiSubscriber<BlackListBean>() {
            @Override
            protected void onSuccess(BlackListBean bean) {
                if (bean != null) {
                    totalCount = bean.count;
                    // An empty page goes to the failure handler, which shows an empty list with
                    // the last known total. For example, after pages 1 and 2 are shown, an empty
                    // page 3 leaves pageIndex at 3.
                    if (bean.list.size() > 0) {
                        if (view != null) {
                            view.showBlackUsers(refresh, totalCount, bean.list);
                            // pageIndex advances only when a view is attached and a page was
                            // shown, so with no view the same page is requested again next time.
                            pageIndex++;
                        }
                    } else {
                        onFailureWithCode("", 99999);
                    }

                } else {
                    onFailureWithCode("", 99999);
                }
            }

            @Override
            protected void onFailure(String s) {
                // Plain failures share the coded handler, which ignores both the message and the
                // code.
                onFailureWithCode(s, 99999);
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                if (view != null) {
                    // The refresh flag is passed through unchanged, so the view gets the same call
                    // shape as on success.
                    view.showBlackUsers(refresh, totalCount, new ArrayList<>());
                }
            }

            @Override
            protected void onRequestFinished() {

            }

            @Override
            public void onStartRequest() {

            }
        });
    }

    @Override
    public void removeFromBlacklist(BlackUserBean bean) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("", bean.id);
        hashMap.put("customerId", bean.customerId);
        hashMap.put("blackCustomerId", bean.blackCustomerId);
        RequestBody requestBody = RetrofitClient.toStringJsonBody(hashMap);
        bindLifecycle(RetrofitClient.getDefaultApi()
                .removeBlack(requestBody), new ApiSubscriber<Object>() {
            @Override
            protected void onSuccess(Object o) {
                // The IM-side blacklist is updated only after the server accepted the removal. An
                // IM error shows a toast, and showBlackUser is not called.
                ImMessageManager.removeFromBlacklist(bean.blackCustomerId, new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        view.showBlackUser(bean);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        ToastHelper.showToast(errorCode.getMessage());
                    }
                });
            }

            @Override
            protected void onFailure(String s) {
                ToastHelper.showToast(s);
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                ToastHelper.showToast(msg);
            }

            @Override
            protected void onRequestFinished() {

            }

            @Override
            public void onStartRequest() {

            }
        });
    }
}
