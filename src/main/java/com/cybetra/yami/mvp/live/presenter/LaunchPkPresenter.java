/*
 * Sends the launch page's two PK requests as JSON bodies. randomMatch asks for an opponent and
 * passes it to setOpponent. launchPk sends the invitation to a chosen anchor for a chosen length.
 * The static body helper is also used by the other presenters in this package to build their
 * requests.
 */
package com.cybetra.yami.mvp.live.presenter;

import com.alibaba.fastjson.JSONObject;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.mvp.live.contract.LaunchPkContract;
import com.cybetra.yami.ui.live.model.LaunchPkBean;
import com.cybetra.yami.ui.live.model.PkUserBean;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LaunchPkPresenter extends BasePresenter<LaunchPkContract.PkView> implements LaunchPkContract.Presenter {

    @Override
    public void randomMatch() {
        // The body is an empty JSON object, {}.
        bindLifecycle(RetrofitClient.getQuaternaryApi().randomMatchPk(body(new JSONObject())), new ApiSubscriber<PkUserBean>() {
            @Override
            protected void onSuccess(PkUserBean response) {
                view.setOpponent(response);
            }

            @Override
            protected void onFailure(String msg) {
                view.showToast(msg);
            }
        });
    }

    @Override
    public void launchPk(String customerId, int pkLength) {
        JSONObject json = new JSONObject();
        json.put("customerId", customerId);
        // pkLength is sent as the raw int, so 2 means two 300-second units; it is not converted to
        // seconds.
        json.put("pkLength", pkLength);
        bindLifecycle(RetrofitClient.getQuaternaryApi().launchPk(body(json)), new ApiSubscriber<LaunchPkBean>() {
            @Override
            protected void onSuccess(LaunchPkBean response) {
                view.onLaunchPkSuccess(response);
            }

            // Only the failure-with-code hook is overridden, so a refused launch reaches the view
            // with the backend's code rather than as a plain toast.
            @Override
            protected void onFailureWithCode(String msg, int code) {
                view.showPkInvitation(msg, code);
            }
        });
    }

    /**
     * Serializes the fastjson object to a string and wraps it as a UTF-8 application/json request
     * body.
     */
    public static RequestBody body(JSONObject json) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toJSONString());
    }
}
