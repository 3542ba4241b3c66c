/*
 * Fetches a page of dynamics for a recalled user. It builds a JSON body from the uid, the paging
 * values and an optional load time, then posts it through the quaternary API's getUserMsgDynamic.
 * On success the view dismisses its loading state and shows the DTO. On failure the error text
 * goes to a dialog.
 */
package com.cybetra.yami.ui.msg.presenter;

import com.alibaba.fastjson.JSONObject;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.logging.AppLogger;
import com.cybetra.yami.ui.msg.dto.UserMsgDynamicDTO;
import com.cybetra.yami.ui.msg.view.UserMsgDynamicContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RecallMessagePresenter extends BasePresenter<UserMsgDynamicContract.View2> implements UserMsgDynamicContract.Listener {

    @Override
    public void loadUserMsgDynamic(String recalledUid, int pageIndex, int pageSize, long loadTime) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("recalledUid", recalledUid);
        jsonObject.put("pageIndex", pageIndex);
        jsonObject.put("pageSize", pageSize);
        // A loadTime of 0 is left out of the body; the string comparison is the same as loadTime
        // != 0. With loadTime 0 the body has three keys; with 12345 it has four.
        if (!"0".equals(String.valueOf(loadTime))) {
            jsonObject.put("loadTime", loadTime);
        }
        // The body is sent as UTF-8 JSON, built from the same string that is logged on the next
        // line.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                (jsonObject).toJSONString());
        AppLogger.info("body=" + jsonObject.toJSONString());
        // The request observable and its subscriber are handed to bindLifecycle from BasePresenter
        // rather than subscribed directly.
        bindLifecycle(
                RetrofitClient.getQuaternaryApi().getUserMsgDynamic(body), new ApiSubscriber<UserMsgDynamicDTO>() {
                    @Override
                    protected void onSuccess(UserMsgDynamicDTO userMsgDynamicDTO) {
                        super.onSuccess(userMsgDynamicDTO);
                        view.dismissLoading();
                        view.showDynamic(userMsgDynamicDTO);
                    }

                    @Override
                    protected void onFailure(String errorMessage) {
                        super.onFailure(errorMessage);
                        // Only the message is shown here, with null as the dialog's second
                        // argument; dismissLoading is called on the success path alone.
                        view.showDialog(errorMessage, null);
                    }

                    @Override
                    protected void onFailureWithCode(String errorMessage, int errorCode) {
                        // Adds nothing beyond the base ApiSubscriber handling.
                        super.onFailureWithCode(errorMessage, errorCode);
                    }
                });

    }
}
