/*
 * Builds the order-notice request from the given cursor and hands the reply, or null on failure,
 * to the view with a flag telling a first page from a later one.
 */
package com.cybetra.yami.ui.msg.presenter;

import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.msg.bean.OrderNotifyItemBean;
import com.cybetra.yami.ui.msg.contract.OrderNotifyCenterContract;

import java.util.HashMap;
import java.util.List;

/**
 * Pages the order notices: a null cursor asks for the newest page, otherwise the page after the cursor's
 * creation time.
 */
public class OrderNotifyCenterPresenter extends BasePresenter<OrderNotifyCenterContract.View> {

    public void queryOrderNotifyCenterList(OrderNotifyItemBean preItem) {
        // Captured as final so the asynchronous callback reports the mode this request was made
        // in.
        final boolean isRefresh = preItem == null;
        HashMap<String, String> map = new HashMap<>();
        map.put("customerId", UserSession.getCustomerId());
        // The cursor's creation time goes as a decimal string, e.g. 1500 becomes "1500"; a refresh
        // or a cursor with no creation time sends an empty string.
        map.put("lastCreateTime", isRefresh || preItem.createTime == null ? "" : String.valueOf(preItem.createTime));
        bindLifecycle(RetrofitClient.getDefaultApi().queryOrderNotifyCenterList(RetrofitClient.toStringJsonBody(map)),
                new ApiSubscriber<List<OrderNotifyItemBean>>() {
                    @Override
                    protected void onSuccess(List<OrderNotifyItemBean> list) {
                        view.onQueryOrderList(isRefresh, list);
                    }

                    @Override
                    protected void onFailure(String msg) {
                        view.onQueryOrderList(isRefresh, null);
                    }
                });
    }
}
