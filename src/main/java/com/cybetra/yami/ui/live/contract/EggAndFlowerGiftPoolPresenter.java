/*
 * Both loaders send an empty JSON body to the secondary API and share load. load binds the call to
 * the presenter's lifecycle and passes the view a list that is never null.
 */
package com.cybetra.yami.ui.live.contract;

import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.live.model.EggConfigBean;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.RequestBody;
import rx.Observable;

/** Asks for the egg game's or the watering game's prize pool. */
public class EggAndFlowerGiftPoolPresenter extends BasePresenter<EggAndFlowerGiftPoolContract.View> {

    public void loadEggGiftPool() {
        load(RetrofitClient.getSecondaryApi().getEggGiftPool(body()));
    }

    public void loadFlowerGiftPool() {
        load(RetrofitClient.getSecondaryApi().getFlowerGiftPool(body()));
    }

    /**
     * A new empty map on each call, so the body carries no fields.
     */
    private static RequestBody body() {
        return RetrofitClient.toStringJsonBody(new HashMap<String, String>());
    }

    private void load(Observable<com.cybetra.yami.common.base.BaseResponse<ArrayList<EggConfigBean>>> request) {
        // Only onSuccess is overridden, so failures take ApiSubscriber's default handling.
        bindLifecycle(request, new ApiSubscriber<ArrayList<EggConfigBean>>() {
            @Override
            protected void onSuccess(ArrayList<EggConfigBean> list) {
                // A null reply becomes an empty list, so the view can always iterate it.
                view.getGiftListSuccess(list == null ? new ArrayList<>() : list);
            }
        });
    }
}
