/*
 * Feeds the home page header with two unrelated requests. refreshData fetches the compact volume
 * ranking for the banner, and loadData fetches the dynamic tab's red-dot state. Only success is
 * handled in either request. They share no state, so they can run in any order.
 */
package com.cybetra.yami.mvp.home.presenter;

import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.mvp.home.contract.HomeMainContract;
import com.cybetra.yami.ui.community.model.DynamicRedModel;
import com.cybetra.yami.ui.home.bean.VolumeRankCompactBean;

import java.util.HashMap;

/**
 * Loads the ranking banner (refreshData) and, for a signed-in user, the dynamic tab's red dot
 * (loadData) of the home page.
 */
public class HomeMainPresenter extends BasePresenter<HomeMainContract.HomeMainView> {

    public void refreshData() {
        bindLifecycle(RetrofitClient.getQuaternaryApi().getVolumeRankCompact(), new ApiSubscriber<VolumeRankCompactBean>() {
            @Override
            protected void onSuccess(VolumeRankCompactBean data) {
                // The bean is passed on even when it is null, so the banner view must handle a
                // missing ranking.
                view.showRankBanner(data);
            }
        });
    }

    public void loadData() {
        // A signed-out user makes no request and gets no red-dot callback, so the view keeps
        // whatever dot it already shows.
        if (!UserSession.isLoggedIn()) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", UserSession.getUid());
        params.put("customerId", UserSession.getCustomerId());
        bindLifecycle(RetrofitClient.getQuaternaryApi().getDynamicRed(RetrofitClient.toStringJsonBody(params)), new ApiSubscriber<DynamicRedModel>() {
            @Override
            protected void onSuccess(DynamicRedModel data) {
                // A null reply is dropped here, unlike the ranking, which passes null through.
                if (data != null) {
                    view.onDynamicRedChanged(data);
                }
            }
        });
    }
}
