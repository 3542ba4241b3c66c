/*
 * Requests one page of a live category's rooms and passes it to the view with a flag saying
 * whether it is the first page. loadLiveList builds a string map from the session customer,
 * category, page, refresh flag and selection. It posts that map as JSON and calls onRoomListLoaded
 * whether the request succeeds or fails.
 */
package com.cybetra.yami.module.main.presenter;

import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.module.main.contract.LiveListContract;
import com.cybetra.yami.ui.home.bean.FloorBannerBean;
import com.cybetra.yami.ui.home.bean.HomeListBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Pages of one live category. listState holds the ids of the rooms already listed, shared with
 * the list's RoomListHelper. A failed page reaches the view as an empty one.
 */
public class LiveListPresenter extends BasePresenter<LiveListContract.LiveListView> {
    /**
     * Every request asks for 40 rooms, and pageIndex is sent exactly as given.
     */
    private static final int PAGE_SIZE = 40;
    /**
     * This class never reads or writes the set. Being final, the same set lasts as long as the
     * presenter, so clearing it is up to whoever holds it.
     */
    public final Set<String> listState = new HashSet<>();

    public void loadLiveList(String refreshFlag, String liveTypeId, final int pageIndex, int selectId) {
        java.util.HashMap<String, String> params = new java.util.HashMap<>();
        params.put("customerId", UserSession.getCustomerId());
        params.put("liveTypeId", liveTypeId);
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        params.put("refreshFlag", refreshFlag);
        params.put("selectId", String.valueOf(selectId));
        bindLifecycle(RetrofitClient.getQuaternaryApi().getHomeList(RetrofitClient.toStringJsonBody(params)), new ApiSubscriber<HomeListBean>() {
            @Override
            protected void onSuccess(HomeListBean data) {
                // Paging starts at 0 here: page 0 gives isFirst true and page 1 gives false. The
                // banner list is always a new empty list.
                view.onRoomListLoaded(pageIndex == 0, data, new ArrayList<FloorBannerBean>());
            }

            @Override
            protected void onFailure(String message) {
                // A failure still reaches the view, with null data, and isFirst is worked out the
                // same way as on success.
                view.onRoomListLoaded(pageIndex == 0, null, new ArrayList<FloorBannerBean>());
            }
        });
    }
}
