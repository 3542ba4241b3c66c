/*
 * Drives the store screen: each request posts a JSON body keyed by customer id, is bound to the
 * presenter's lifecycle, and passes its reply to the view. requestProductList records the product
 * type it was asked for, so refreshDressList can repeat the latest request without the caller
 * keeping track of it.
 */
package com.cybetra.yami.mvp.user.presenter;

import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.mvp.user.contract.DressUpContract;
import com.cybetra.yami.ui.user.bean.CatBalanceBean;
import com.cybetra.yami.ui.user.bean.MyDressListBean;
import com.cybetra.yami.ui.user.bean.ProductListBean;

import java.util.HashMap;
import java.util.List;

public class DressUpPresenter extends BasePresenter<DressUpContract.DressUpView> implements DressUpContract.Presenter {

    /**
     * The type refreshDressList reloads; it is 3 until requestProductList is first called.
     */
    private int lastType = 3;

    /** The balance reply also carries the task-centre status the view passes on. */
    @Override
    public void requestCatBalance() {
        HashMap<String, String> map = new HashMap<>();
        map.put("customerId", UserSession.getCustomerId());
        bindLifecycle(RetrofitClient.getDefaultApi().queryCatBalance(RetrofitClient.toStringJsonBody(map)), new ApiSubscriber<CatBalanceBean>() {
            @Override
            protected void onSuccess(CatBalanceBean bean) {
                // A null balance reply updates neither the balance nor the task status.
                if (bean != null) {
                    view.showCatBalance(bean);
                    view.setTaskStatus(bean.getTaskStatus());
                }
            }
        });
    }

    @Override
    public void refreshDressList() {
        requestProductList(UserSession.getCustomerId(), lastType);
    }

    @Override
    public void requestProductList(String customerId, int type) {
        // Stored before the request is sent, so a refresh repeats this type even if this request
        // fails.
        lastType = type;
        HashMap<String, String> map = new HashMap<>();
        map.put("customerId", customerId);
        map.put("type", String.valueOf(type));
        bindLifecycle(RetrofitClient.getDefaultApi().queryProductList(RetrofitClient.toStringJsonBody(map)), new ApiSubscriber<List<ProductListBean>>() {
            @Override
            protected void onSuccess(List<ProductListBean> list) {
                // The view receives whatever the reply holds, without the null check the balance
                // reply gets.
                view.showProductList(list);
            }
        });
    }

    @Override
    public void requestMyBubbleList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("customerId", UserSession.getCustomerId());
        bindLifecycle(RetrofitClient.getDefaultApi().queryMyBubbleList(RetrofitClient.toStringJsonBody(map)), new ApiSubscriber<List<MyDressListBean.MyBubbleBean>>() {
            @Override
            protected void onSuccess(List<MyDressListBean.MyBubbleBean> list) {
                view.showMyBubbleList(list);
            }
        });
    }
}
