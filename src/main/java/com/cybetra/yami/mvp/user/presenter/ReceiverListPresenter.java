/*
 * Keeps the next page number between calls: a refresh resets it to 1 before the request, and a
 * non-empty page moves it on by one, so repeated loads walk forward through the list.
 */
package com.cybetra.yami.mvp.user.presenter;

import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.mvp.user.contract.ExchangeReceiverContract;
import com.cybetra.yami.ui.user.bean.AttentionAndFansBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the follow or fan list (the same request as the follow screen), 20 at a time.
 */
public class ReceiverListPresenter extends BasePresenter<ExchangeReceiverContract.ReceiverView> implements ExchangeReceiverContract.Presenter {
    private int pageIndex = 1;

    @Override
    public void loadReceiverList(String type, boolean refresh) {
        if (refresh) {
            pageIndex = 1;
        }
        bindLifecycle(RetrofitClient.getDefaultApi().getAttentionList(UserSession.getCustomerId(), type, pageIndex, 20),
                new ApiSubscriber<List<AttentionAndFansBean>>() {
                    @Override
                    protected void onSuccess(List<AttentionAndFansBean> list) {
                        if (list != null && !list.isEmpty()) {
                            // An empty or null page keeps the index, so the next load asks for the
                            // same page again. For example, pages 1 and 2 full and page 3 empty
                            // leaves pageIndex at 3.
                            pageIndex++;
                        }
                        view.onReceiverListLoaded(refresh, list == null ? new ArrayList<>() : list);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        // A failure looks to the view like an empty page and leaves pageIndex
                        // unchanged.
                        view.onReceiverListLoaded(refresh, new ArrayList<>());
                    }
                });
    }
}
