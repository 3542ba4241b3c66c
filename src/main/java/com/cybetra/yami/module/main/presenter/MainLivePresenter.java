/*
 * Fetches two independent things for the live lobby. The category tabs come from the default API,
 * which is sent the session uid and customerId as JSON. The compact volume ranking comes from the
 * quaternary API, which is sent no parameters. Each result goes straight to its own view method,
 * neither subscriber overrides failure handling, and the two calls share no state, so they can run
 * in any order.
 */
package com.cybetra.yami.module.main.presenter;

import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.module.main.contract.MainLiveContract;
import com.cybetra.yami.ui.home.bean.LiveCategoryBean;
import com.cybetra.yami.ui.home.bean.VolumeRankCompactBean;

import java.util.HashMap;
import java.util.List;

/**
 * Loads the live categories and the ranking shown at the top of the live lobby.
 */
public class MainLivePresenter extends BasePresenter<MainLiveContract.MainLiveView> {

    public void loadLiveCategories() {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", UserSession.getUid());
        params.put("customerId", UserSession.getCustomerId());
        bindLifecycle(RetrofitClient.getDefaultApi().getLiveCategoryList(RetrofitClient.toStringJsonBody(params)), new ApiSubscriber<List<LiveCategoryBean>>() {
            @Override
            protected void onSuccess(List<LiveCategoryBean> categories) {
                // A null or empty list is dropped without calling the view.
                if (categories != null && !categories.isEmpty()) {
                    view.showLiveCategories(categories);
                }
            }
        });
    }

    public void loadData() {
        bindLifecycle(RetrofitClient.getQuaternaryApi().getVolumeRankCompact(), new ApiSubscriber<VolumeRankCompactBean>() {
            @Override
            protected void onSuccess(VolumeRankCompactBean data) {
                view.showVolumeRank(data);
            }
        });
    }
}
