/*
 * Serves the followed tab with two independent requests. loadLiving fetches the first page of
 * followed anchors who are live. loadHotLive fetches a page of the home list under the fixed hot
 * type id. Each request turns a null reply, a null list or a failure into an empty list, and no
 * toast is shown. As a result, the view cannot tell an error from an empty result.
 */
package com.cybetra.yami.mvp.home.presenter;

import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.mvp.home.contract.HomeAttentionContract;
import com.cybetra.yami.ui.home.bean.HomeListBean;
import com.cybetra.yami.ui.user.bean.MyLiveCollectBaseBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loads the followed anchors now live and the pages of the hot live list ("100") for the
 * "我的关注" tab; a failed request shows as an empty list.
 */
public class HomeAttentionPresenter extends BasePresenter<HomeAttentionContract.View> {
    /**
     * This is sent as liveTypeId so the home list endpoint returns the hot list.
     */
    private static final String HOT_LIVE_TYPE_ID = "100";
    private static final int PAGE_SIZE = 20;

    public void loadLiving() {
        HashMap<String, String> params = new HashMap<>();
        params.put("customerId", UserSession.getCustomerId());
        // Only page 0 of 20 is ever requested here; this list is not paged.
        params.put("pageIndex", "0");
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        bindLifecycle(RetrofitClient.getDefaultApi().getMyLiveCollect(RetrofitClient.toStringJsonBody(params)), new ApiSubscriber<MyLiveCollectBaseBean>() {
            @Override
            protected void onSuccess(MyLiveCollectBaseBean data) {
                view.showLiving(data == null || data.list == null ? new ArrayList<>() : data.list);
            }

            @Override
            protected void onFailure(String msg) {
                view.showLiving(new ArrayList<>());
            }
        });
    }

    /**
     * pageIndex goes to the server as given and comes back to the view unchanged, so the view
     * decides whether to replace or append.
     */
    public void loadHotLive(final int pageIndex) {
        HashMap<String, String> params = new HashMap<>();
        params.put("customerId", UserSession.getCustomerId());
        params.put("liveTypeId", HOT_LIVE_TYPE_ID);
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        params.put("refreshFlag", "0");
        bindLifecycle(RetrofitClient.getQuaternaryApi().getHomeList(RetrofitClient.toStringJsonBody(params)), new ApiSubscriber<HomeListBean>() {
            @Override
            protected void onSuccess(HomeListBean data) {
                // Each null check guards a different gap: data null means no reply body, and
                // liveList null means a reply without a list.
                view.showHotLive(data == null || data.liveList == null ? new ArrayList<>() : data.liveList, pageIndex);
            }

            @Override
            protected void onFailure(String msg) {
                view.showHotLive(new ArrayList<>(), pageIndex);
            }
        });
    }
}
