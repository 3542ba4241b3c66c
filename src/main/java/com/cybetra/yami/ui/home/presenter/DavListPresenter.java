/*
 * Requests one page of DavListInfoBean items from the default API, tied to the presenter's
 * lifecycle, and passes the page to view.showList. The failure, start and finish callbacks do
 * nothing, so only a success reaches the view.
 */
package com.cybetra.yami.ui.home.presenter;

import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.home.bean.DavListInfoBean;
import com.cybetra.yami.ui.home.contract.CategoryListContract;

import java.util.List;

/**
 * 加载 {@link DavListInfoBean} 列表数据，并将结果回传给 {@link DavListContract.CategoryListView}。
 */
public class DavListPresenter extends BasePresenter<CategoryListContract.CategoryListView> implements CategoryListContract.Presenter {

    @Override
    public void loadDavList(String pageSize, String categoryId, String pageIndex) {
        // The three caller strings are passed through unchanged in this order, followed by a fixed
        // "0" as the fourth argument.
        bindLifecycle(RetrofitClient.getDefaultApi().getDavList(pageSize, categoryId, pageIndex, "0"), new ApiSubscriber<List<DavListInfoBean>>() {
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
            protected void onSuccess(List<DavListInfoBean> dataList) {
                view.showList(dataList);
            }

            @Override
            protected void onRequestFinished() {

            }

        });
    }


}
