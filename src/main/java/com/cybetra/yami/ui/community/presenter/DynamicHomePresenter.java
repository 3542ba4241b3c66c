/*
 * Backs the community home feed: it pages the dynamic list, loads banners, deletes posts, follows
 * users, sends likes and opens the live room behind an avatar. List loads use a time cursor and
 * report success and both failure paths to the view together with the refresh flag, so each load
 * ends in a showDynamicList call. Following wraps its request in a progress dialog opened in
 * onStartRequest and closed in onRequestFinished.
 */
package com.cybetra.yami.ui.community.presenter;

import android.content.Context;

import com.garrolia.pick.core.json.CustomToast;
import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.logging.AppLogger;
import com.cybetra.yami.common.utils.DeviceUtils;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.app.App;
import com.cybetra.yami.ui.community.contract.DynamicHomeContract;
import com.cybetra.yami.ui.community.model.DynamicHomeOutModel;
import com.cybetra.yami.ui.community.model.DynamicItemModel;
import com.cybetra.yami.ui.home.bean.BannerBean;
import com.cybetra.yami.ui.home.bean.FocusBean;
import com.cybetra.yami.ui.live.view.activity.AudienceActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页动态
 */

public class DynamicHomePresenter extends BasePresenter<DynamicHomeContract.View2> implements DynamicHomeContract.Presenter {


    @Override
    public void loadDynamicList(boolean isRefresh, String loadTime, String bizType, String crsCustomerId) {
        final boolean ars = isRefresh;
        // A refresh drops the cursor by sending an empty loadTime; only a load-more sends the
        // caller's value.
        loadTime = isRefresh ? "" : loadTime;

        // pageSize is PAGE_SIZE sent as text, so the server receives "10".
        int resultNum = PAGE_SIZE;
        Map<String, String> maps = new HashMap<>();
        maps.put("pageSize", resultNum + "");
        maps.put("customerId", crsCustomerId);
        maps.put("deviceNo", DeviceUtils.getDeviceId(App.getInstance()));
        maps.put("loadTime", loadTime);
        maps.put("bizType", bizType);
        maps.put("uid", UserSession.getUid());
        maps.put("loginCustomerId", UserSession.getCustomerId());

        RequestBody body = RetrofitClient.toStringJsonBody(maps);

        bindLifecycle(RetrofitClient.getQuaternaryApi().getDynamicList(body), new ApiSubscriber() {

            // Overrides onNext rather than onSuccess and casts the result to DynamicHomeOutModel,
            // so the response must be that type.
            @Override
            public void onNext(Object result) {
                handleData((DynamicHomeOutModel) result);

            }

            protected void handleData(DynamicHomeOutModel finalResult) {
                view.showDynamicList(ars, finalResult);
            }

            @Override
            protected void onFailureWithCode(String msg, int responseCode) {
                // Both failure callbacks pass null with the same refresh flag, so the view must
                // treat a null model as a failed page.
                view.showDynamicList(ars, null);
            }

            @Override
            protected void onFailure(String msg) {
                view.showDynamicList(ars, null);
            }
        });
    }

    //banner
    @Override
    public void loadBanners() {
        // The arguments "7" and "2" and the app version name go to getBanners as they are.
        bindLifecycle(RetrofitClient.getSecondaryApi().getBanners("7", "2", DeviceUtils.getVersionName()),
                new ApiSubscriber<List<BannerBean>>() {
                    @Override
                    public void onStartRequest() {

                    }

                    @Override
                    protected void onSuccess(List<BannerBean> result) {
                        view.showBanners(result);
                    }

                    @Override
                    protected void onFailure(String msg) {

                    }

                    @Override
                    protected void onFailureWithCode(String msg, int responseCode) {
                        // A coded failure shows an empty banner list, while a plain onFailure
                        // leaves the current banners untouched.
                        view.showBanners(new ArrayList<BannerBean>());
                    }

                    @Override
                    protected void onRequestFinished() {

                    }
                });
    }

    @Override
    public void deleteDynamic(String dyId, String uid) {
        Map<String, String> maps = new HashMap<>();
        maps.put("dyId", dyId);
        maps.put("uid", uid);

        RequestBody body = RetrofitClient.toStringJsonBody(maps);
        bindLifecycle(RetrofitClient.getQuaternaryApi().deleteDynamic(body), new ApiSubscriber() {

            @Override
            protected void onSuccess(Object result) {
                handleResult((String) result);
            }

            protected void handleResult(String result) {
                // Success only shows a toast; the view is not notified here.
                CustomToast.show("删除成功");
            }
        });
    }

    /**
     * 关注
     */
    @Override
    public void followUser(String type, String customerId, String focusCustomId) {
        bindLifecycle(RetrofitClient.getDefaultApi().follow(type, customerId, focusCustomId), new ApiSubscriber<FocusBean>() {
            @Override
            public void onStartRequest() {
                // The progress shown here is closed in onRequestFinished.
                showProgress("", false);
            }

            @Override
            protected void onSuccess(FocusBean result) {
                ToastHelper.showToast("关注成功");

            }

            @Override
            protected void onFailure(String msg) {

            }

            @Override
            protected void onFailureWithCode(String msg, int responseCode) {
                ToastHelper.showToast(msg);

            }

            @Override
            protected void onRequestFinished() {
                hideProgress();
            }
        });
    }

    //动态喜欢处理
    @Override
    public void updateLikeState(DynamicItemModel mv, int action) {
        // Same like request as the detail screen: type "1", the session uid, the action as text
        // and the item's uid as recalledUid; the result is ignored.
        Map<String, String> maps = new HashMap<>();
        maps.put("id", "" + mv.dyId);
        maps.put("uid", UserSession.getUid());
        maps.put("type", "1");
        maps.put("action", "" + action);
        maps.put("recalledUid", mv.uid);

        RequestBody body = RetrofitClient.toStringJsonBody(maps);
        bindLifecycle(RetrofitClient.getQuaternaryApi().setLikeAction(body), new ApiSubscriber() {

            @Override
            protected void onSuccess(Object result) {
                handleResult((String) result);
            }

            protected void handleResult(String result) {

            }
        });
    }


    /**
     * Resolves the live room of the tapped avatar's customer, opens AudienceActivity on it, then
     * records a click event with the room id.
     */
    public void openAvatarAudience(final Context context, String customerId) {
        Map<String, String> infoParams = new HashMap<>();
        infoParams.put("loginCustomerId", customerId);
        RequestBody body = RetrofitClient.toStringJsonBody(infoParams);
        AppLogger.info("body=" + infoParams.toString());
        bindLifecycle(RetrofitClient.getQuaternaryApi().getLiveRoomId(body), new ApiSubscriber() {
            @Override
            protected void onSuccess(Object result) {
                handleResult((String) result);
            }

            protected void handleResult(String result) {
                String roomId = result;
                // AudienceActivity gets a null second argument, "1" and the page name dynamic_page
                // along with the room id.
                AudienceActivity.start(context, null, roomId, "1", "dynamic_page");
                JSONObject extra = new JSONObject();
                try {
                    // org.json's put declares JSONException, hence the catch; a failure only
                    // prints the trace and the event is still tracked with whatever extra holds.
                    extra.put("room_id_dynamic", roomId);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                StatisticsUtils.trackClickWithPages("avatar_dynamic_click", "点击动态头像", "dynamic_page", "dynamic_page", extra);

            }
        });
    }


    /**
     * PAGE_SIZE sets the pageSize that loadDynamicList sends.
     */
    public static final int PAGE_SIZE = 10;
    public static final int DEFAULT_TYPE = 4;

}
