/*
 * Sends the server requests behind a live-room user card and its medal actions, and hands each
 * result to the MedalCardView. Each method builds a JSON body, ties the request to the presenter
 * lifecycle through bindLifecycle, and handles the outcome in an anonymous ApiSubscriber.
 * wearMedal loads the card and then chains fetchNobleWearInfo, which attaches noble wear data to
 * that same card object and shows it again, so the view receives the card twice. The other methods
 * each send a single request: unlockMedal calls follow, removeMedal reads a mic-heart status
 * count, upgradeMedal updates mic heart for a type, and bindMedal loads the current medal info.
 */
package com.cybetra.yami.ui.live.presenter;

import com.alibaba.fastjson.JSONObject;
import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.logging.AppLogger;
import com.cybetra.yami.ui.chatroom.model.MicHeartBean;
import com.cybetra.yami.ui.chatroom.model.NobleWearInfo;
import com.cybetra.yami.ui.home.bean.FocusBean;
import com.cybetra.yami.ui.live.contract.MedalCardContract;
import com.cybetra.yami.ui.live.model.CurrentMedalInfo;
import com.cybetra.yami.ui.live.model.LiveUserCardBean;

import java.util.HashMap;

import com.cybetra.yami.common.base.BaseResponse;
import rx.Observable;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LiveUserCardPresenter extends BasePresenter<MedalCardContract.MedalCardView> implements MedalCardContract.MedalCardPresenter {

    @Override
    public void wearMedal(String viewUid, final String viewCustomerId, String loginUid, String loginCustomerId, String roomId, int loginManageLevel) {
        JSONObject param = new JSONObject();
        param.put("viewUid", viewUid);
        param.put("viewCustomerId", viewCustomerId);
        param.put("loginUid", loginUid);
        param.put("loginCustomerId", loginCustomerId);
        param.put("roomId", roomId);
        param.put("loginManageLevel", loginManageLevel);
        // JSONObject keeps loginManageLevel as a JSON number. The HashMap<String, String> bodies
        // used elsewhere in this package can carry only strings.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param.toJSONString());
        // The full body, including both user ids, is written to the app log.
        AppLogger.info("body=" + param.toJSONString());

        Observable<BaseResponse<LiveUserCardBean>> result = RetrofitClient.getQuaternaryApi().getUserCard(body);
        // This uses a raw ApiSubscriber with onNext overridden, so each item is cast to
        // LiveUserCardBean by hand. A payload of any other type would throw ClassCastException.
        bindLifecycle(result, new ApiSubscriber() {
            @Override
            public void onNext(Object data) {
                onCardLoaded((LiveUserCardBean) data);
            }

            public void onCardLoaded(LiveUserCardBean data) {
                // super.onNext runs first, so the base handling of the item still happens. The
                // view then shows the card before any noble data is attached.
                super.onNext(data);
                view.showUserMedal(data);
                // Within wearMedal, the noble-info request starts only after the card has arrived,
                // and it uses the captured viewCustomerId.
                fetchNobleWearInfo(viewCustomerId,data);
            }
        });
    }

    /**
     * Fetches noble wear info for one customer. When data is non-null, it stores the result on
     * that card bean and shows the card again. With null data, the response stops after the base
     * onNext.
     */
    public void fetchNobleWearInfo(String viewCustomerId, final LiveUserCardBean data) {
        HashMap<String, String> params = new HashMap<>();
        params.put("customerId",  viewCustomerId);
        RequestBody requestBody = RetrofitClient.toStringJsonBody(params);
        Observable<BaseResponse<NobleWearInfo>> result = RetrofitClient.getQuaternaryApi().getNobleWearInfo(requestBody);
        bindLifecycle(result, new ApiSubscriber() {

            @Override
            public void onNext(Object info) {
                onNobleWearLoaded((NobleWearInfo) info);
            }

            public void onNobleWearLoaded(NobleWearInfo noblewearInfo) {
                super.onNext(noblewearInfo);
                // The same bean instance that went to the first showUserMedal is updated and then
                // sent to the view again.
                if (data != null) {
                    data.noblewearInfo = noblewearInfo;
                    view.showUserMedal(data);
                }
            }
        });
    }

    @Override
    public void unlockMedal(String viewCustomerId, String _id, final String name) {
        // Calls the default API's follow with the three arguments as given. name is captured for
        // the success tip.
        Observable<BaseResponse<FocusBean>> result = RetrofitClient.getDefaultApi().follow(viewCustomerId, _id, name);
        bindLifecycle(result, new ApiSubscriber<FocusBean>() {
            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onSuccess(FocusBean result) {
                view.showMedalTip(name);
            }

            @Override
            protected void onFailure(String msg) {

            }

            // Only the coded-failure path toasts. The plain failure, start and finish handlers are
            // silent.
            @Override
            protected void onFailureWithCode(String msg, int code) {
                ToastHelper.showToast(msg);
            }

            @Override
            protected void onRequestFinished() {

            }
        });
    }

    @Override
    public void removeMedal(String roomId, String loginCustomerId, String chooseCustomerId) {
        JSONObject param = new JSONObject();
        param.put("roomId", roomId);
        param.put("loginCustomerId", loginCustomerId);
        param.put("chooseCustomerId", chooseCustomerId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param.toJSONString());
        AppLogger.info("body=" + param.toJSONString());

        // The Integer from the server goes straight to showMedalCount. No failure handler is
        // overridden here, so errors get ApiSubscriber's default handling.
        Observable<BaseResponse<Integer>> result = RetrofitClient.getQuaternaryApi().getMicHeartStatus(body);
        bindLifecycle(result, new ApiSubscriber<Integer>() {

            @Override
            protected void onSuccess(Integer integer) {
                super.onSuccess(integer);
                view.showMedalCount(integer);
            }
        });
    }

    @Override
    public void upgradeMedal(String roomId, String loginCustomerId, String chooseCustomerId, final int type) {
        JSONObject param = new JSONObject();
        param.put("roomId", roomId);
        param.put("loginCustomerId", loginCustomerId);
        param.put("chooseCustomerId", chooseCustomerId);
        param.put("type", type);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param.toJSONString());
        AppLogger.info("body=" + param.toJSONString());
        Observable<BaseResponse<MicHeartBean>> result = RetrofitClient.getQuaternaryApi().updateMicHeart(body);
        bindLifecycle(result, new ApiSubscriber<MicHeartBean>() {
            @Override
            protected void onFailureWithCode(String msg, int code) {
                // A coded failure runs the base handling and then toasts the message.
                super.onFailureWithCode(msg, code);
                ToastHelper.showToast(msg);
            }

            @Override
            protected void onSuccess(MicHeartBean micHeartBean) {
                super.onSuccess(micHeartBean);
                // The type captured from the argument is paired with the timestamp that the server
                // returns.
                view.showMedalExpire(type, micHeartBean.timestamp);
            }
        });
    }

    @Override
    public void bindMedal(String customerId, String viewCustomerId) {
        JSONObject param = new JSONObject();
        param.put("anchorCustomerId", viewCustomerId);
        param.put("customerId", viewCustomerId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param.toJSONString());
        AppLogger.info("body=" + param.toJSONString());

        Observable<BaseResponse<CurrentMedalInfo>> result = RetrofitClient.getQuaternaryApi().getCurrentMedalInfo(body);
        // onMedalLoaded does not call super.onNext, unlike the card and noble-info handlers, so
        // the base onNext does not run for this item.
        bindLifecycle(result, new ApiSubscriber() {
            @Override
            public void onNext(Object data) {
                onMedalLoaded((CurrentMedalInfo) data);
            }

            public void onMedalLoaded(CurrentMedalInfo data) {
                view.showCurrentMedal(data);
            }
        });
    }
}
