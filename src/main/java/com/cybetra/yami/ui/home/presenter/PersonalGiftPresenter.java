/*
 * Loads the gifts shown on a personal page and passes them to the view, reporting coded failures
 * in a dialog and calling onRetry whenever a request finishes.
 */
package com.cybetra.yami.ui.home.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.logging.AppLogger;
import com.cybetra.yami.ui.home.bean.PersonalGiftBean;
import com.cybetra.yami.ui.home.contract.PersonalGiftContract;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PersonalGiftPresenter extends BasePresenter<PersonalGiftContract.PersonalGiftView> implements PersonalGiftContract.Presenter {

    @Override
    public void loadGifts(String uid, long customerId) {
        JSONObject body = new JSONObject();
        if (!TextUtils.isEmpty(uid)) {
            // customerUid is sent only when uid is non-empty, while customerId, a long, is always
            // included as a JSON number.
            body.put("customerUid", uid);
        }
        body.put("customerId", customerId);
        RequestBody params = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toJSONString());
        AppLogger.info("body="+body.toJSONString());
        bindLifecycle(RetrofitClient.getQuaternaryApi().getPersonalGifts(params),new ApiSubscriber(){

            @Override
            public void onNext(Object o) {
                // The raw reply is cast unchecked to a gift list, and the base onNext runs before
                // the view receives it.
                handleGifts((List<PersonalGiftBean>) o);
            }

            public void handleGifts(List<PersonalGiftBean> beans) {
                super.onNext(beans);
                view.showGifts(beans);
            }
            @Override
            protected void onFailureWithCode(String message, int code) {
                super.onFailureWithCode(message, code);
                view.showDialog(message, "");
            }
            @Override
            protected void onRequestFinished() {
                super.onRequestFinished();
                // onRetry is called from the finish callback, not from the failure path, so it
                // follows every finish notification from the base subscriber.
                view.onRetry();
            }
        });
    }
}
