/*
 * Sends avatar-pendant requests for the user screen and hands the results back to the bound view.
 * loadAvatarPendants builds a JSON body with the user id, a numeric customer id and paging values,
 * and posts it through the default API. It passes the returned list to showAvatarPendants and
 * calls onPendantsLoadFinished from the finish hook. setAvatarPendant posts the chosen frame id
 * for a customer and reports success or failure to the view. Both calls go through bindLifecycle
 * with an ApiSubscriber, which ties each request to the presenter's view.
 */
package com.cybetra.yami.ui.user.presenter;

import com.alibaba.fastjson.JSONObject;
import com.cybetra.yami.common.base.BaseResponse;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.logging.AppLogger;
import com.cybetra.yami.ui.user.bean.UserAvatarPendantBean;
import com.cybetra.yami.ui.user.contract.AvatarPendantContract;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Observable;

public class AvatarPendantPresenter extends BasePresenter<AvatarPendantContract.UserAvatarView> implements AvatarPendantContract.Presenter{

    @Override
    public void loadAvatarPendants(String uid, String cid, int pageIndex, int pageSize) {
        JSONObject map = new JSONObject();
        map.put("uid", uid);
        try {
            // customerId is sent as a long. If cid is not a number (for example "abc" or null),
            // parseLong throws and the stack trace is printed. The body then goes out with no
            // customerId key, but uid and the paging fields are still sent.
            map.put("customerId", Long.parseLong(cid));
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("pageIndex", pageIndex);
        map.put("pageSize", pageSize);
        // The JSON text is sent as a UTF-8 application/json body and also written to the app log
        // on the next line.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), map.toJSONString());
        AppLogger.info(map.toJSONString());
        Observable<BaseResponse<List<UserAvatarPendantBean>>> observable = RetrofitClient.getDefaultApi().getAvatarPendants(body);
        bindLifecycle(observable, new ApiSubscriber<List<UserAvatarPendantBean>>() {
            @Override
            public void onNext(List<UserAvatarPendantBean> list) {
                super.onNext(list);
                // The list goes to the view exactly as the subscriber received it, after the base
                // onNext has run.
                view.showAvatarPendants(list);
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                super.onFailureWithCode(msg, code);
            }

            @Override
            protected void onRequestFinished() {
                super.onRequestFinished();
                // The end-of-load signal sits in onRequestFinished rather than onNext, so it is
                // not tied to a list arriving.
                view.onPendantsLoadFinished();
            }
        });
    }

    @Override
    public void setAvatarPendant(String cid, long id) {
        JSONObject map = new JSONObject();
        // Here customerId goes into the body as the raw string, not as the parsed long used by
        // loadAvatarPendants.
        map.put("customerId", cid);
        map.put("customerHeadFrameId", id);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), map.toJSONString());
        AppLogger.info(map.toJSONString());
        Observable<BaseResponse<String>> observable = RetrofitClient.getDefaultApi().setAvatarPendant(body);
        bindLifecycle(observable, new ApiSubscriber<String>() {
            @Override
            public void onNext(String data) {
                super.onNext(data);
                view.onSaveSuccess();
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                super.onFailureWithCode(msg, code);
    // After the base failure handling, the view is told the save failed; there is no retry.
    view.onSaveFailed();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }
}
