/*
 * Loads the member list of a live room and hands it to LiveUserView. loadLiveUsers builds a JSON
 * body with the room id and an optional room type, then posts it to the user-list endpoint through
 * bindLifecycle. The list goes to showUsers, coded failures show the empty view, and the refresh
 * indicator is ended once the request finishes.
 */
package com.cybetra.yami.ui.live.presenter;

import com.alibaba.fastjson.JSONObject;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.logging.AppLogger;
import com.cybetra.yami.ui.live.contract.LiveUserContract;
import com.cybetra.yami.ui.live.model.LiveUserBean;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LiveUserListPresenter extends BasePresenter<LiveUserContract.LiveUserView> implements LiveUserContract.LiveUserPresenter {

    @Override
    public void loadLiveUsers(String groupId, String... params) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("roomId", groupId);
        // Only the first extra argument is used, as roomType. With none, the roomType key is left
        // out of the body entirely.
        if (params.length > 0) {
            jsonObject.put("roomType", params[0]);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toJSONString());
        AppLogger.info("body=" + jsonObject.toJSONString());
        bindLifecycle(RetrofitClient.getQuaternaryApi().getLiveUserList(body), new ApiSubscriber<List<LiveUserBean>>() {
            @Override
            public void onNext(List<LiveUserBean> liveUserBeans) {
                // The base class's onNext runs before the list reaches the view.
                super.onNext(liveUserBeans);
                view.showUsers(liveUserBeans);
            }

            @Override
            protected void onFailureWithCode(String error, int code) {
                super.onFailureWithCode(error, code);
                // A coded failure calls view.showEmptyView.
                view.showEmptyView();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            protected void onRequestFinished() {
                super.onRequestFinished();
                // view.finishRefresh is called whenever the request finishes, whether it succeeded or
                // failed.
                view.finishRefresh();
            }
        });
    }
}
