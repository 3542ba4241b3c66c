package com.cybetra.yami.mvp.live.presenter;

import com.alibaba.fastjson.JSONObject;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.mvp.live.contract.ReceivePkContract;
import com.cybetra.yami.ui.live.model.PkOperateBean;
import com.cybetra.yami.ui.live.model.PkReceiveBean;

/**
 * The request bodies come from LaunchPkPresenter.body.
 */
public class ReceivePkPresenter extends BasePresenter<ReceivePkContract.ReceivePkView> implements ReceivePkContract.Presenter {

    @Override
    public void getReceivePkList(int pkId) {
        JSONObject json = new JSONObject();
        json.put("pkId", pkId);
        bindLifecycle(RetrofitClient.getQuaternaryApi().getReceivePkList(LaunchPkPresenter.body(json)), new ApiSubscriber<PkReceiveBean>() {
            @Override
            protected void onSuccess(PkReceiveBean response) {
                view.showReceiveList(response);
            }

            @Override
            protected void onFailure(String msg) {
                // A failed list load ends in the empty state with the server's message, not in
                // onRequestFailed.
                view.showEmpty(msg);
            }
        });
    }

    @Override
    public void operatePk(int position, PkReceiveBean.PkReceiveItemBean item, int flag) {
        JSONObject json = new JSONObject();
        // item must not be null, because its invite id is read before any request is made. flag is
        // sent as given: 1 accepts and 2 refuses.
        json.put("inviteId", item.getInviteId());
        json.put("flag", flag);
        bindLifecycle(RetrofitClient.getQuaternaryApi().operatePk(LaunchPkPresenter.body(json)), new ApiSubscriber<PkOperateBean>() {
            @Override
            protected void onSuccess(PkOperateBean response) {
                // position, flag and item are captured and returned with the reply, so the view
                // can update the row it answered. For example, refusing row 3 comes back as (bean,
                // 3, 2, item).
                view.onPkOperate(response, position, flag, item);
            }

            @Override
            protected void onFailure(String msg) {
                view.onRequestFailed(msg);
            }
        });
    }
}
