/*
 * Loads one page of party rooms into a list view, either from a category's room list or from the
 * user's collected rooms. Collected rooms arrive in their own bean type and are copied field by
 * field into LiveRoomBean, so showRooms can display both sources. Any failure, null reply or null
 * list becomes an empty list, which the view cannot tell apart from a real empty page.
 */
package com.cybetra.yami.mvp.party.presenter;

import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.mvp.party.contract.PartyListContract;
import com.cybetra.yami.ui.home.bean.LiveRoomBean;
import com.cybetra.yami.ui.user.bean.MyChatCollectBaseBean;
import com.cybetra.yami.ui.user.bean.MyChatCollectBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Pages of party rooms of one category, or of the rooms the user has collected. A failed page
 * reaches the view as an empty one.
 */
public class PartyListPresenter extends BasePresenter<PartyListContract.PartyListView> {
    /**
     * Both methods use this size, so a category page and a collected page each ask for 40 rooms.
     */
    private static final int PAGE_SIZE = 40;

    public void loadPartyRooms(boolean showLoading, String typeId, int pageIndex) {
        HashMap<String, String> params = new HashMap<>();
        params.put("customerId", UserSession.getCustomerId());
        // typeId selects the category and is sent as given.
        params.put("chatTypeId", typeId);
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        bindLifecycle(RetrofitClient.getQuaternaryApi().getChatPageInfo(RetrofitClient.toStringJsonBody(params)), new ApiSubscriber<List<LiveRoomBean>>() {
            @Override
            protected void onSuccess(List<LiveRoomBean> rooms) {
                // The server's list is passed through as is; only null is replaced.
                view.showRooms(rooms == null ? new ArrayList<>() : rooms);
            }

            @Override
            protected void onFailure(String message) {
                view.showRooms(new ArrayList<>());
            }
        });
    }

    public void loadCollectedPartyRooms(boolean showLoading, String typeId, int pageIndex) {
        HashMap<String, String> params = new HashMap<>();
        params.put("customerId", UserSession.getCustomerId());
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        // This endpoint takes no category field, so the request is the same for every typeId.
        bindLifecycle(RetrofitClient.getQuaternaryApi().getChatCollectList(RetrofitClient.toStringJsonBody(params)), new ApiSubscriber<MyChatCollectBaseBean>() {
            @Override
            protected void onSuccess(MyChatCollectBaseBean collected) {
                // The list starts empty, so a null reply or a null list still yields an empty page
                // rather than null.
                List<LiveRoomBean> rooms = new ArrayList<>();
                if (collected != null && collected.list != null) {
                    // Only the fields set below are copied; every other LiveRoomBean field keeps
                    // its default for collected rooms.
                    for (MyChatCollectBean c : collected.list) {
                        LiveRoomBean room = new LiveRoomBean();
                        room.roomId = c.roomId;
                        room.roomName = c.roomName;
                        // The collected bean's roomTitle goes into title; roomName keeps its own
                        // name.
                        room.title = c.roomTitle;
                        room.imgUrl = c.imgUrl;
                        room.label = c.label;
                        room.labelLeftColor = c.labelLeftColor;
                        room.labelRightColor = c.labelRightColor;
                        room.lockState = c.lockState;
                        // hotValue is turned into a string, so 1520 becomes "1520".
                        room.hotValue = String.valueOf(c.hotValue);
                        rooms.add(room);
                    }
                }
                view.showRooms(rooms);
            }

            @Override
            protected void onFailure(String message) {
                // The failure message is dropped here, just as in loadPartyRooms.
                view.showRooms(new ArrayList<>());
            }
        });
    }
}
