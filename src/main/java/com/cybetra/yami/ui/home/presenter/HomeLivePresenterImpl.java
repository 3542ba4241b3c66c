/*
 * Presenter for the home live screen that requests live categories, paged live rooms and banners
 * and passes each result to the inherited view. Each call builds its request, hands the call and
 * an ApiSubscriber to bindLifecycle from BasePresenter, and its onSuccess forwards the list to the
 * view. Categories and rooms send a JSON body built from a string map that includes the uid from
 * UserSession.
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
import com.cybetra.yami.ui.home.contract.HomeLiveContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

public class HomeLivePresenterImpl extends BasePresenter<HomeLiveContract.HomeLiveView> implements HomeLiveContract.HomeLivePresenter {

    /**
     * Sent as the text "20" with every room request, so each requested page asks for at most 20
     * rooms.
     */
    public static final int pageSize = 20;

    @Override
    public void loadCategories() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", UserSession.getUid());
        map.put("customerId", UserSession.getCustomerId());
        RequestBody body = RetrofitClient.toStringJsonBody(map);

        // Only success reaches the view here; failure and start/finish hooks are empty, so a
        // failed category load gives the view no callback.
        bindLifecycle(RetrofitClient.getDefaultApi().getLiveCategories(body), new ApiSubscriber<List<LiveCategoryBean>>() {
            @Override
            protected void onSuccess(List<LiveCategoryBean> result) {
                view.onCategoriesLoaded(result);
            }

            @Override
            public void onStartRequest() {
            }

            @Override
            protected void onFailure(String message) {
            }

            @Override
            protected void onRequestFinished() {
            }
        });
    }

    @Override
    public void loadRooms(final boolean refresh, String liveTypeId, int pageIndex) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", UserSession.getUid());
        // The empty-string concatenation turns the value into text, so a null liveTypeId is sent
        // as "null" rather than dropped.
        map.put("liveTypeId", "" + liveTypeId);
        map.put("pageIndex", "" + pageIndex);
        map.put("pageSize", "" + pageSize);
        RequestBody body = RetrofitClient.toStringJsonBody(map);

        bindLifecycle(RetrofitClient.getDefaultApi().getLiveRooms(body), new ApiSubscriber<List<LiveRoomBean>>() {
            @Override
            protected void onSuccess(List<LiveRoomBean> result) {
                view.onLiveRoomsLoaded(result);
            }

            // A coded failure still calls onLiveRoomsLoaded, with an empty list, so the view gets
            // the same callback as on success but with zero rooms.
            @Override
            protected void onFailureWithCode(String message, int code) {
                view.onLiveRoomsLoaded(new ArrayList<LiveRoomBean>());
            }

            @Override
            public void onStartRequest() {
            }

            @Override
            protected void onFailure(String message) {
            }

            @Override
            protected void onRequestFinished() {
            }
        });
    }

    public void loadBanners(final String bannerType) {
        // Uses the secondary API with query-style arguments instead of a JSON body: the banner
        // type, a fixed "2" and the app version name.
        bindLifecycle(RetrofitClient.getSecondaryApi().getBanners(bannerType, "2", DeviceUtils.getVersionName()), new ApiSubscriber<List<BannerBean>>() {
            @Override
            protected void onSuccess(List<BannerBean> result) {
                // The final bannerType parameter is captured by the subscriber and passed back
                // with the result.
                view.showBanners(bannerType, result);
            }

            @Override
            protected void onFailureWithCode(String message, int code) {
                view.showBanners(bannerType, new ArrayList<BannerBean>());
            }

            @Override
            public void onStartRequest() {
            }

            @Override
            protected void onFailure(String message) {
            }

            @Override
            protected void onRequestFinished() {
            }
        });
    }
}
