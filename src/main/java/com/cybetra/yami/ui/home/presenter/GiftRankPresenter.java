/*
 * Asks the server for the top gift headline and for pages of the newest headline records, and
 * hands each result to the view. A page request carries the send time of the last record already
 * shown.
 */
package com.cybetra.yami.ui.home.presenter;

import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.home.hotchat.GiftRankContract;
import com.cybetra.yami.ui.home.hotchat.GiftRankItemBean;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

/**
 * Gift headlines: the top record and the newest records. A failed page reaches the view as an
 * empty one, so the list stops loading.
 */
public class GiftRankPresenter extends BasePresenter<GiftRankContract.View> implements GiftRankContract.Presenter {

    @Override
    public void queryRicheTopInfo() {
        // Only success is handled here; what a failed top-headline request does is left to
        // ApiSubscriber.
        bindLifecycle(RetrofitClient.getQuaternaryApi().queryRicheTopInfo(), new ApiSubscriber<GiftRankItemBean>() {
            @Override
            protected void onSuccess(GiftRankItemBean bean) {
                view.onQueryRicheTopInfoResult(bean);
            }
        });
    }

    @Override
    public void queryRicheRankListByNew(final int page, GiftRankItemBean last) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        // A null last record sends an empty lastSendTime. Otherwise the record's send time is sent
        // as text, for example a record sent at 1700 gives "1700".
        params.put("lastSendTime", last == null ? "" : String.valueOf(last.getSendTime()));
        RequestBody body = RetrofitClient.toStringJsonBody(params);
        bindLifecycle(RetrofitClient.getQuaternaryApi().queryRicheRankListByNew(body), new ApiSubscriber<List<GiftRankItemBean>>() {
            @Override
            protected void onSuccess(List<GiftRankItemBean> list) {
                view.onQueryRicheRankListByNewResult(page, list);
            }

            @Override
            protected void onFailure(String message) {
                // A failure is reported as a null list with the same page number.
                view.onQueryRicheRankListByNewResult(page, null);
            }
        });
    }
}
