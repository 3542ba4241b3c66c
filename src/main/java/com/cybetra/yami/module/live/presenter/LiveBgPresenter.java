/*
 * Loads one page type of a room's background picker and deletes an uploaded background. Each
 * request is a fastjson body built through LaunchPkPresenter.body and bound to this presenter's
 * lifecycle. Both requests report failure to the view as a toast message.
 */
package com.cybetra.yami.module.live.presenter;

import com.alibaba.fastjson.JSONObject;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.module.live.contract.LiveBgContract;
import com.cybetra.yami.mvp.live.presenter.LaunchPkPresenter;
import com.cybetra.yami.ui.live.model.RoomBgItemBean;

import java.util.List;

public class LiveBgPresenter extends BasePresenter<LiveBgContract.BgItemView> {

    /** The room's backgrounds of one page type (1 recommended, 2 customised, 3 uploaded). */
    public void fetchBgList(String roomId, int selectType) {
        JSONObject json = new JSONObject();
        json.put("roomId", roomId);
        json.put("selectType", selectType);
        bindLifecycle(RetrofitClient.getQuaternaryApi().getRoomBgList(LaunchPkPresenter.body(json)), new ApiSubscriber<List<RoomBgItemBean>>() {
            @Override
            protected void onSuccess(List<RoomBgItemBean> response) {
                // The list is passed on exactly as the server returned it, null included.
                view.showBgList(response);
            }

            @Override
            protected void onFailure(String msg) {
                view.showToast(msg);
            }
        });
    }

    /** Deletes one of the room's uploaded backgrounds. */
    public void selectBg(String roomId, long bgId) {
        JSONObject json = new JSONObject();
        json.put("roomId", roomId);
        json.put("bgId", bgId);
        // The reply's string body is not read. Any success just calls onDeleteSuccess with no id,
        // so the page itself must track which background it removed.
        bindLifecycle(RetrofitClient.getQuaternaryApi().deleteRoomBg(LaunchPkPresenter.body(json)), new ApiSubscriber<String>() {
            @Override
            protected void onSuccess(String response) {
                view.onDeleteSuccess();
            }

            @Override
            protected void onFailure(String msg) {
                view.showToast(msg);
            }
        });
    }
}
