/*
 * Runs keyword search plus follow and unfollow requests for the home search screen, each tied to
 * the presenter's lifecycle. Search results go to view.showSearchResults, and its failures are
 * silent. Follow and unfollow both call the same follow endpoint with the caller's type. They
 * differ only in the view callback that receives the result. Either one sends an IM friend tip
 * when the response asks for it.
 */
package com.cybetra.yami.ui.home.presenter;

import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.home.bean.FocusBean;
import com.cybetra.yami.ui.home.bean.SearchListBean;
import com.cybetra.yami.ui.home.contract.HomeSearchContract;
import com.cybetra.yami.ui.msg.ImMessageManager;

import java.util.List;

/**
 * 首页-搜索界面控制器
 */
public class SearchPresenter extends BasePresenter<HomeSearchContract.HomeSearchView> implements HomeSearchContract.Presenter {
    @Override
    public void searchList(String keyword, String customerId, String pageIndex, String pageSize) {
        // The paging values arrive as strings and are passed on unchanged.
        bindLifecycle(RetrofitClient.getDefaultApi().search(keyword, customerId, pageIndex,pageSize), new ApiSubscriber<List<SearchListBean>>() {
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

            @Override
            protected void onSuccess(List<SearchListBean> data) {
                view.showSearchResults(data);
            }

        });
    }

    @Override
    public void followUser(final String type, String customerId, String toCustomerId) {
        bindLifecycle(RetrofitClient.getDefaultApi().follow(type, customerId, toCustomerId), new ApiSubscriber<FocusBean>() {
            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onFailure(String message) {
                // Only a plain failure shows a toast. A coded failure and the other callbacks do
                // nothing.
                ToastHelper.showToast(message);

            }

            @Override
            protected void onFailureWithCode(String message, int code) {

            }

            @Override
            protected void onRequestFinished() {
            }

            @Override
            protected void onSuccess(FocusBean data) {
                // The view receives String.valueOf(data): "null" when data is null, otherwise
                // FocusBean's toString result.
                view.onAttentionAdded(String.valueOf(data));
                // When needPush is 1, an IM friend tip of this type is sent to toCustomerId after
                // the view is updated.
                if (data != null && data.getNeedPush() == 1) {
                    ImMessageManager.sendFriendTip(type, toCustomerId);
                }
            }

        });
    }

    @Override
    public void unfollowUser(final String type, String customerId, String toCustomerId) {
    bindLifecycle(RetrofitClient.getDefaultApi().follow(type, customerId, toCustomerId), new ApiSubscriber<FocusBean>() {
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

        @Override
        protected void onSuccess(FocusBean data) {
            // Same handling as a follow: the string form of the result goes to onAttentionRemoved,
            // and a tip is sent when needPush is 1.
            view.onAttentionRemoved(String.valueOf(data));
            if (data != null && data.getNeedPush() == 1) {
                ImMessageManager.sendFriendTip(type, toCustomerId);
            }
        }

    });
}
}
