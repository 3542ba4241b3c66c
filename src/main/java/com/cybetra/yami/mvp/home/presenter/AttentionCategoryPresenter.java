/*
 * Loads one page of rooms of a chosen kind, always with the same body of customer id, page index
 * and page size. The kind picks one of three endpoints. Both the success and the failure callback
 * end in showRooms with the caller's page index, so the view can tell a first page from a later
 * one. A failure toasts its message first, then shows an empty page.
 */
package com.cybetra.yami.mvp.home.presenter;

import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.mvp.home.contract.AttentionCategoryContract;
import com.cybetra.yami.ui.user.bean.MyLiveCollectBaseBean;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * Loads a page of the user's followed anchors who are live, who are not, or the collected FM rooms;
 * a failed page shows as an empty one.
 */
public class AttentionCategoryPresenter extends BasePresenter<AttentionCategoryContract.View> {
    /**
     * These are the kinds for loadRooms. Any value other than LIVING or FM falls to the not-live
     * list, just as UN_LIVE does.
     */
    public static final int LIVING = 0;
    public static final int FM = 1;
    public static final int UN_LIVE = 2;
    public static final int PAGE_SIZE = 20;

    public void loadRooms(int kind, final int pageIndex) {
        HashMap<String, String> params = new HashMap<>();
        params.put("customerId", UserSession.getCustomerId());
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        RequestBody body = RetrofitClient.toStringJsonBody(params);
        // For example, kind 1 calls getLiveCollects, while kind 2 or an unknown kind such as 5
        // calls getMyAttentionNoLive.
        bindLifecycle(kind == LIVING ? RetrofitClient.getDefaultApi().getMyLiveCollect(body)
                : kind == FM ? RetrofitClient.getDefaultApi().getLiveCollects(body)
                : RetrofitClient.getDefaultApi().getMyAttentionNoLive(body), new ApiSubscriber<MyLiveCollectBaseBean>() {
            @Override
            protected void onSuccess(MyLiveCollectBaseBean data) {
                view.showRooms(data == null || data.list == null ? new ArrayList<>() : data.list, pageIndex);
            }

            @Override
            protected void onFailure(String message) {
                view.showToast(message);
                view.showRooms(new ArrayList<>(), pageIndex);
            }
        });
    }
}
