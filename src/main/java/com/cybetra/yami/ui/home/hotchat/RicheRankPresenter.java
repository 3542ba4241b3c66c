/*
 * Fetches ranking pages and the ranking rules for the view. Each page request carries the send
 * time of the previous page's last record, so the server can continue after it.
 */
package com.cybetra.yami.ui.home.hotchat;

import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

/**
 * The richest-gift ranking and its rules. A failed page reaches the view as an empty one.
 */
public class RicheRankPresenter extends BasePresenter<RicheRankContract.View> implements RicheRankContract.Presenter {

    @Override
    public void queryRicheRankList(final int page, GiftRankListReusltBean last) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        List<GiftRankItemBean> waters = last == null ? null : last.getWaters();
        // The value is empty when there is no previous page or that page held no records. For
        // example, a previous page whose last record has send time 1700 sends "1700".
        params.put("lastSendTime", waters == null || waters.isEmpty() ? "" : String.valueOf(waters.get(waters.size() - 1).getSendTime()));
        RequestBody body = RetrofitClient.toStringJsonBody(params);
        bindLifecycle(RetrofitClient.getQuaternaryApi().queryRicheRankList(body), new ApiSubscriber<GiftRankListReusltBean>() {
            @Override
            protected void onSuccess(GiftRankListReusltBean bean) {
                view.onQueryRicheRankListResult(page, bean);
            }

            @Override
            protected void onFailure(String message) {
                // The page number is kept with the null result, so the view can tell which request
                // failed.
                view.onQueryRicheRankListResult(page, null);
            }
        });
    }

    @Override
    public void queryGiftRankRule() {
        // Only success is handled here; what a failed rule request does is left to ApiSubscriber.
        bindLifecycle(RetrofitClient.getQuaternaryApi().queryGiftRankRule(), new ApiSubscriber<GiftRankRule>() {
            @Override
            protected void onSuccess(GiftRankRule bean) {
                view.onQueryGiftRankRule(bean);
            }
        });
    }
}
