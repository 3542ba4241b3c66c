/*
 * Changes a room's background through the quaternary API and reports the result to the view. On
 * success it calls onChangeSuccess, and on failure it shows the message as a toast. The request is
 * built as a fastjson object, with bgId and bgType put in as numbers, and is converted by
 * LaunchPkPresenter.body.
 */
package com.cybetra.yami.ui.live.presenter;

import com.alibaba.fastjson.JSONObject;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.mvp.live.presenter.LaunchPkPresenter;
import com.cybetra.yami.ui.live.contract.RoomBgContract;

public class RoomBgPresenterImpl extends BasePresenter<RoomBgContract.RoomBgView> implements RoomBgContract.RoomBgPresenter {

    public RoomBgPresenterImpl() {
    }

    @Override
    public void refresh() {
    }

    /** Sets the room's background to the picked one; the view hears of it through onChangeSuccess. */
    @Override
    public void changeRoomBg(String roomId, long bgId, int bgType) {
        JSONObject json = new JSONObject();
        json.put("roomId", roomId);
        json.put("bgId", bgId);
        json.put("bgType", bgType);
        bindLifecycle(RetrofitClient.getQuaternaryApi().changeRoomBg(LaunchPkPresenter.body(json)), new ApiSubscriber<String>() {
            @Override
            protected void onSuccess(String response) {
                view.onChangeSuccess();
            }

            @Override
            protected void onFailure(String msg) {
                // The failure message reaches the view unchanged, and the request is not retried.
                view.showToast(msg);
            }
        });
    }
}
