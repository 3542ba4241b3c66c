/*
 * Fetches the category list for a customer id through the tertiary API, tied to the presenter's
 * lifecycle, and hands the result to view.showCategories. The start, failure and finish callbacks
 * are empty, so a failed request leaves the view without any call.
 */
package com.cybetra.yami.ui.home.presenter;

import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.home.bean.CategoryBean;
import com.cybetra.yami.ui.home.contract.CategoryContract;

import java.util.List;

/**
 * 分类列表控制器
 */
public class CategoryPresenter extends BasePresenter<CategoryContract.CategoryView> implements CategoryContract.Presenter {

    @Override
    public void loadCategories(String customerId) {
        bindLifecycle(RetrofitClient.getTertiaryApi().getCategories(customerId), new ApiSubscriber<List<CategoryBean>>() {
            @Override
            protected void onSuccess(List<CategoryBean> data) {
                // The list is forwarded as received, with no null or empty check.
                view.showCategories(data);
            }

            @Override
            public void onStartRequest() {
            }

            @Override
            protected void onFailure(String message) {
            }

            @Override
            protected void onFailureWithCode(String message, int code) {
            }

            @Override
            protected void onRequestFinished() {
            }
        });
    }


}
