/*
 * Sends two medal requests for the current session user: one sets whether the medal tied to an
 * anchor is worn, the other switches automatic wearing on or off. Each method builds a string map
 * that includes the customer id from UserSession, turns it into a JSON body and binds the call
 * with bindLifecycle. The subscriber tells the view only on success, and its start, failure and
 * finish callbacks are empty, so a failed request leaves the view as it was.
 */
package com.cybetra.yami.ui.live.presenter;

import com.cybetra.yami.common.base.BaseResponse;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.live.contract.MedalContract;

import java.util.HashMap;

import okhttp3.RequestBody;

public class MedalPresenterImpl extends BasePresenter<MedalContract.MedalView> implements MedalContract.MedalPresenter {

    public MedalPresenterImpl(MedalContract.MedalView view) {
        super(view);
    }

    @Override
    public void onMedalFail(final int flag, String anchorCustomerId) {
        // The request sends the inverse of the current flag
        final int wearFlag = (flag == 1 ? 0 : 1);
        // Worked example: a flag of 1 gives a wearFlag of 0, and any other value, 0 or 2 alike,
        // gives 1.
        HashMap<String, String> params = new HashMap<>();
        params.put("anchorCustomerId", anchorCustomerId);
        params.put("wearFlag", wearFlag + "");
        // The customer id comes from UserSession, not from the caller, unlike the anchor id.
        params.put("customerId", UserSession.getCustomerId());
        final RequestBody requestBody = RetrofitClient.toStringJsonBody(params);

        bindLifecycle(RetrofitClient.getQuaternaryApi().wearMedal(requestBody)
                , new ApiSubscriber<BaseResponse>() {
                    @Override
                    protected void onSuccess(BaseResponse response) {
                        // onWearStateChanged takes no arguments, so the wearFlag that was sent is
                        // not passed to the view.
                        view.onWearStateChanged();
                    }

                    @Override
                    public void onStartRequest() {

                    }

                    @Override
                    protected void onFailure(String errorMsg) {

                    }

                    @Override
                    protected void onRequestFinished() {

                    }
                });
    }

    @Override
    public void setMedalAutoWear(boolean autoWearOn) {
        // true becomes "1" and false becomes "0", to fit the string-valued map.
        String autoWear = autoWearOn ? "1" : "0";
        HashMap<String, String> params = new HashMap<>();
        params.put("autoWear", autoWear);
        params.put("customerId", UserSession.getCustomerId());
        final RequestBody requestBody = RetrofitClient.toStringJsonBody(params);
        bindLifecycle(RetrofitClient.getQuaternaryApi().setMedalAutoWear(requestBody)
                , new ApiSubscriber<BaseResponse>() {
                    @Override
                    protected void onSuccess(BaseResponse response) {
                        // The view is toggled only after a successful response, so a failed
                        // request leaves it showing its earlier state.
                        view.toggleMedalShow();
                    }

                    @Override
                    public void onStartRequest() {

                    }

                    @Override
                    protected void onFailure(String errorMsg) {

                    }

                    @Override
                    protected void onRequestFinished() {

                    }
                });
    }
}
