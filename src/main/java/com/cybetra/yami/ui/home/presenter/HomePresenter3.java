/*
 * Runs the home tab's network requests and passes each result to the bound view. Each method hands
 * a Retrofit call and an ApiSubscriber to bindLifecycle, and the subscriber's onSuccess forwards
 * the data to a view method. The only state the methods share is the view and the lifecycle
 * binding from BasePresenter. Most failure callbacks are empty, so a failed request usually leaves
 * the view untouched. loadOnlineStatus is different: it shows a progress indicator and toasts
 * errors. loadBanners is also different: it sends an empty list when a failure comes with a code.
 */
package com.cybetra.yami.ui.home.presenter;

import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.DeviceUtils;
import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.ui.home.contract.HomeTabContract;
import com.cybetra.yami.ui.home.bean.BannerBean;
import com.cybetra.yami.ui.home.bean.CategoryBean;
import com.cybetra.yami.ui.home.bean.DavListInfoBean;
import com.cybetra.yami.ui.home.bean.OnlineStatusBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

public class HomePresenter3 extends BasePresenter<HomeTabContract.HomeTabView> implements HomeTabContract.Presenter {

    public static final int PAGE_SIZE = 20;


    @Override
    public void loadCategories(String userId) {
        // Categories come from the tertiary API, keyed by user id; only a successful response
        // reaches the view, through showCategories.
        bindLifecycle(RetrofitClient.getTertiaryApi().getCategories(userId), new ApiSubscriber<List<CategoryBean>>() {
            @Override
            public void onStartRequest() {
            }

            @Override
            protected void onFailure(String errorMessage) {
            }

            @Override
            protected void onFailureWithCode(String errorMessage, int code) {
            }

            @Override
            protected void onSuccess(List<CategoryBean> bean) {
                view.showCategories(bean);
            }

            @Override
            protected void onRequestFinished() {
            }
        });
    }


    @Override
    public void loadDavList(String pageSize, String pageIndex, String skillItemId, String sex) {
        // getDavList takes skillItemId before pageIndex, the reverse of this method's parameter
        // order.
        bindLifecycle(RetrofitClient.getDefaultApi().getDavList(pageSize, skillItemId, pageIndex, sex), new ApiSubscriber<List<DavListInfoBean>>() {
            @Override
            protected void onSuccess(List<DavListInfoBean> bean) {
                // The page is passed through as received, and a failed page load gives the view no
                // callback at all.
                view.onVoicerListLoaded(bean);
            }

            @Override
            public void onStartRequest() {
            }

            @Override
            protected void onFailure(String errorMessage) {

            }

            @Override
            protected void onFailureWithCode(String errorMessage, int code) {
            }

            @Override
            protected void onRequestFinished() {

            }
        });
    }

    public void loadOnlineStatus(ArrayList<String> guids) {
        HashMap<String, Object> params = new HashMap<>();
        // The id list is wrapped in an object under one key, so ["a","b"] is sent as
        // {"customerIds":["a","b"]}.
        params.put("customerIds", guids);
        RequestBody body = RetrofitClient.toObjectJsonBody(params);
        bindLifecycle(RetrofitClient.getGatewayApi().getOnlineStatus(body), new ApiSubscriber<OnlineStatusBean>() {
            @Override
            public void onStartRequest() {
                // The progress indicator shown here is hidden in onRequestFinished, which pairs
                // the two calls.
                showProgress("", false);
            }

            @Override
            protected void onSuccess(OnlineStatusBean data) {
                // A null body is skipped, so onOnlineStatusLoaded is never called with null.
                if (data != null) {
                    view.onOnlineStatusLoaded(data);
                }
            }

            @Override
            protected void onFailure(String errorMsg) {
                ToastHelper.showToast(errorMsg);
            }

            @Override
            protected void onRequestFinished() {
                hideProgress();
            }
        });
    }

    public void loadBanners(String categoryId) {
        // The fixed "2" and the app's version name go with the category id on every banner
        // request.
        bindLifecycle(RetrofitClient.getSecondaryApi().getBanners(categoryId, "2", DeviceUtils.getVersionName()), new ApiSubscriber<List<BannerBean>>() {
            @Override
            protected void onSuccess(List<BannerBean> data) {
                // The category id is passed back with the data, so the view can tell which
                // category the banners belong to.
                view.onBannersLoaded(categoryId, data);
            }

            @Override
            protected void onFailureWithCode(String errorMsg, int code) {
                // On a failure with a code the view still gets a callback for this category, with
                // an empty list in place of banners.
                view.onBannersLoaded(categoryId, new ArrayList<BannerBean>());
            }

            @Override
            public void onStartRequest() {

            }

            // A failure without a code does nothing, so the view gets no onBannersLoaded call in
            // that case.
            @Override
            protected void onFailure(String errorMessage) {

            }

            @Override
            protected void onRequestFinished() {

            }
        });
    }


}
