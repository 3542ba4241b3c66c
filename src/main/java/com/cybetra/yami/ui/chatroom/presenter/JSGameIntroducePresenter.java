/*
 * Sends an empty JSON body to the secondary API's introduce endpoint and returns the String reply
 * to a subscriber the caller supplies.
 */
package com.cybetra.yami.ui.chatroom.presenter;

import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.core.module.contract.JSGameIntroduceContract;

import java.util.HashMap;

/**
 * Loads the watering game's introduction text for its dialog.
 */
public class JSGameIntroducePresenter extends BasePresenter<JSGameIntroduceContract.View2> {

    public JSGameIntroducePresenter(JSGameIntroduceContract.View2 view) {
        super(view);
    }

    /**
     * The caller owns the ApiSubscriber, so success and failure handling live with the caller. The
     * request is still bound to this presenter's lifecycle.
     */
    public void requestIntroduce(ApiSubscriber<String> callback) {
        bindLifecycle(RetrofitClient.getSecondaryApi().getWaterFlowerIntroduce(RetrofitClient.toStringJsonBody(new HashMap<>())), callback);
    }

    /**
     * Delegates to onViewDestroyed, the base presenter's teardown.
     */
    public void detachView() {
        onViewDestroyed();
    }
}
