/*
 * Loads the live categories, pages of live rooms and banners for the home live screen. Each
 * request is bound to the presenter's lifecycle and its result goes straight to the view. Room and
 * banner requests give the view an empty list when a coded failure arrives, so the view still gets
 * a call. A plain onFailure does nothing in all three requests.
 */
package com.cybetra.yami.ui.home.presenter;

import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.DeviceUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.home.bean.BannerBean;
import com.cybetra.yami.ui.home.bean.LiveCategoryBean;
import com.cybetra.yami.ui.home.bean.LiveRoomBean;
import com.cybetra.yami.ui.home.contract.LiveCategoryContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 首页直播控制器
 */
public class HomeLivePresenter extends BasePresenter<LiveCategoryContract.HomeRoomContract> implements LiveCategoryContract.Presenter {
    /**
     * Page size, sent to the server as the string "20".
     */
    public static final int PAGE_SIZE = 20;

    @Override
    public void loadLiveCategories() {
        // JSON body holding the session's uid and customerId.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", UserSession.getUid());
        paramsMap.put("customerId", UserSession.getCustomerId());
        RequestBody body = RetrofitClient.toStringJsonBody(paramsMap);

        bindLifecycle(RetrofitClient.getQuaternaryApi().getLiveCategories(body), new ApiSubscriber<List<LiveCategoryBean>>() {
            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onFailure(String message) {

            }

            @Override
            protected void onRequestFinished() {
            }

            @Override
            protected void onSuccess(List<LiveCategoryBean> data) {
                // Categories go to the view unchanged, and this request does not touch
                // HomeDataCache.
                view.showCategories(data);
            }

        });
    }

    @Override
    public void loadLiveRooms(final boolean isRefresh, String category, int pageIndex) {
        // Every value is sent as a string. For example, pageIndex 3 becomes "3", and pageSize
        // becomes "20".
        Map paramsMap = new HashMap();
        paramsMap.put("uid", UserSession.getUid());
        paramsMap.put("liveTypeId", category);
        paramsMap.put("pageIndex", pageIndex + "");
        paramsMap.put("pageSize", PAGE_SIZE + "");
        RequestBody body = RetrofitClient.toStringJsonBody(paramsMap);

        bindLifecycle(RetrofitClient.getQuaternaryApi().getLiveRooms(body), new ApiSubscriber<List<LiveRoomBean>>() {
            @Override
            public void onStartRequest() {
            }

            @Override
            protected void onFailure(String message) {

            }

            @Override
            protected void onFailureWithCode(String message, int code) {
                // An empty list instead of no call, so the view always receives a room list on a
                // coded failure.
                view.showLiveRooms(new ArrayList<LiveRoomBean>());
            }

            @Override
            protected void onRequestFinished() {
            }

            @Override
            protected void onSuccess(List<LiveRoomBean> data) {
                view.showLiveRooms(data);
            }

        });
    }

    @Override
    public void loadBanners(final String bannerType) {
        // Besides the banner type, the call sends a fixed "2" and the app's version name.
        bindLifecycle(RetrofitClient.getSecondaryApi().getBanners(bannerType, "2", DeviceUtils.getVersionName()), new ApiSubscriber<List<BannerBean>>() {
            @Override
            public void onStartRequest() {
            }

            @Override
            protected void onFailure(String message) {

            }

            @Override
            protected void onFailureWithCode(String message, int code) {
                // bannerType is passed back in both outcomes, so the view can tell which banner
                // request answered.
                view.showBanners(bannerType, new ArrayList<BannerBean>());
            }

            @Override
            protected void onRequestFinished() {
            }

            @Override
            protected void onSuccess(List<BannerBean> data) {
                view.showBanners(bannerType, data);
            }

        });
    }

}
