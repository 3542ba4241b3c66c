/*
 * Puts the position type into a JSON body and posts it to the secondary API; bindLifecycle ties
 * the request to the presenter's lifecycle.
 */
package com.cybetra.yami.ui.user.presenter;

import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.user.bean.ActivityBean;
import com.cybetra.yami.ui.user.contract.ActivityContract;

import java.util.HashMap;
import java.util.List;

/** Asks for the banners of one activity position (the centre uses "24"). */
public class ActivityPresenter extends BasePresenter<ActivityContract.View> implements ActivityContract.Presenter {

    @Override
    public void queryActivityBanner(String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        // Only success reaches the view, with the banner list passed on as received; a failed
        // request leaves the view without a callback from here.
        bindLifecycle(RetrofitClient.getSecondaryApi().queryActivityBanner(RetrofitClient.toStringJsonBody(map)), new ApiSubscriber<List<ActivityBean>>() {
            @Override
            protected void onSuccess(List<ActivityBean> data) {
                view.queryActivityBannerSuccess(data);
            }
        });
    }
}
