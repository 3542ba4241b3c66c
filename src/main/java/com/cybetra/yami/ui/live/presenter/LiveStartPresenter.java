/*
 * Sends live-room requests for the logged-in user and passes each result to the StartLiveView:
 * fetching start info, starting a live now, booking one for a later time, and cancelling. Every
 * request body is a JSON map that starts with loginUid and loginCustomerId from UserSession.
 * RetrofitClient.toStringJsonBody builds it, the quaternary API sends it, and bindLifecycle ties
 * the call to the presenter lifecycle. Most subscribers show a progress indicator while running
 * and toast failure messages; scheduleLiveAt shows no progress. The one field declared here,
 * submitting, guards scheduleLive against duplicate submits.
 */
package com.cybetra.yami.ui.live.presenter;

import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.AnalyticsUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.live.contract.StartLiveContract;
import com.cybetra.yami.ui.live.model.LiveToStartBean;
import com.cybetra.yami.ui.live.model.StartToLiveShowBean;

import java.util.Calendar;
import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * 提交直播
 */
public class LiveStartPresenter extends BasePresenter<StartLiveContract.StartLiveView> implements StartLiveContract.StartLivePresenter {

    /**
     * True from the moment scheduleLive accepts a submit until one of its subscriber callbacks
     * runs. Every callback of that subscriber sets it back to false, so the next submit is
     * accepted.
     */
    private boolean submitting = false;

    @Override
    public void startLive() {
        // Only the session identity is sent, and the StartToLiveShowBean response reaches the view
        // unchanged.
        HashMap<String, String> params = new HashMap<>();
        params.put("loginUid", UserSession.getUid());
        params.put("loginCustomerId", UserSession.getCustomerId());

        RequestBody body = RetrofitClient.toStringJsonBody(params);

        bindLifecycle(RetrofitClient.getQuaternaryApi().queryStartLiveInfo(body), new ApiSubscriber<StartToLiveShowBean>() {

            @Override
            public void onStartRequest() {
                // The indicator is hidden again in both onFailure and onRequestFinished.
                showProgress("", false);
            }

            @Override
            protected void onSuccess(StartToLiveShowBean liveToStartBean) {
                view.showLiveShow(liveToStartBean);
            }

            @Override
            protected void onFailure(String msg) {
                ToastHelper.showToast(msg);
                hideProgress();
            }

            @Override
            protected void onRequestFinished() {
                hideProgress();
            }
        });
    }

    @Override
    public void scheduleLive(String roomTitle, String liveTypeId, String roomTopic, String notifyFans) {
        // activity may be null here. Analytics is reported before the submitting check, so a
        // repeated tap that is then ignored is still reported.
        if (activity != null) {
            AnalyticsUtils.reportStartLive(activity);
        }

        // Ignores repeated submits while a request is in flight
        if (submitting) {
            return;
        }
        submitting = true;

        HashMap<String, String> params = new HashMap<>();
        params.put("loginUid", UserSession.getUid());
        params.put("loginCustomerId", UserSession.getCustomerId());

        // The four room fields are sent exactly as the caller passes them, including notifyFans as
        // a string.
        params.put("roomTitle", roomTitle);
        params.put("liveTypeId", liveTypeId);
        params.put("roomTopic", roomTopic);
        params.put("notifyFans", notifyFans);
        RequestBody body = RetrofitClient.toStringJsonBody(params);

        bindLifecycle(RetrofitClient.getQuaternaryApi().startLive(body), new ApiSubscriber<LiveToStartBean>() {

            @Override
            public void onStartRequest() {
                showProgress("", false);
            }

            @Override
            protected void onSuccess(LiveToStartBean liveToStartBean) {
                // Stamps the requested liveTypeId onto the response before the view sees it, so
                // the view gets the type the user chose.
                liveToStartBean.liveTypeId = liveTypeId;
                view.showLiveToStart(liveToStartBean);
                submitting = false;
            }

            @Override
            protected void onFailure(String msg) {
                ToastHelper.showToast(msg);
                hideProgress();
                submitting = false;
            }

            @Override
            protected void onRequestFinished() {
                hideProgress();
                submitting = false;
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                ToastHelper.showToast(msg);
                hideProgress();
                submitting = false;
            }
        });
    }

    @Override
    public void scheduleLiveAt(final Calendar calendar, String roomTitle, String liveTypeId, String roomTopic, String startLiveTime) {
        // Unlike scheduleLive there is no submitting guard and no progress indicator, so each call
        // sends its own request.
        HashMap<String, String> params = new HashMap<>();
        params.put("loginUid", UserSession.getUid());
        params.put("loginCustomerId", UserSession.getCustomerId());

        params.put("roomTitle", roomTitle);
        params.put("liveTypeId", liveTypeId);
        params.put("roomTopic", roomTopic);
        params.put("startLiveTime", startLiveTime);
        RequestBody body = RetrofitClient.toStringJsonBody(params);

        bindLifecycle(RetrofitClient.getQuaternaryApi().appointLive(body), new ApiSubscriber<Object>() {

            @Override
            public void onStartRequest() {
            }

            @Override
            protected void onSuccess(Object liveToStartBean) {
                // The response body is ignored. The view gets back the caller's own calendar and
                // startLiveTime, which the anonymous subscriber captures.
                view.showSchedule(calendar, startLiveTime);
            }

            @Override
            protected void onFailure(String msg) {
                // Failures only show a toast; there is no progress to hide and no state to reset.
                ToastHelper.showToast(msg);
            }

            @Override
            protected void onRequestFinished() {
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                ToastHelper.showToast(msg);
            }
        });
    }

    /**
     * Cancels the live. The view's onScheduleCanceled runs only on success, while hideProgress runs on
     * failure and on finish.
     */
    @Override
    public void cancel() {
        // Only the session identity is sent, so the request itself names no particular room.
        HashMap<String, String> params = new HashMap<>();
        params.put("loginUid", UserSession.getUid());
        params.put("loginCustomerId", UserSession.getCustomerId());

        RequestBody body = RetrofitClient.toStringJsonBody(params);
        bindLifecycle(RetrofitClient.getQuaternaryApi().cancelLive(body), new ApiSubscriber<Object>() {
            @Override
            public void onStartRequest() {
                showProgress("", false);
            }

            @Override
            protected void onSuccess(Object data) {
                view.onScheduleCanceled();
            }

            @Override
            protected void onFailure(String msg) {
                ToastHelper.showToast(msg);
                hideProgress();
            }

            @Override
            protected void onRequestFinished() {
                hideProgress();
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                ToastHelper.showToast(msg);
                hideProgress();
            }

        });
    }


}
