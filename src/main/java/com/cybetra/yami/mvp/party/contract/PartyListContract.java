package com.cybetra.yami.mvp.party.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.home.bean.LiveRoomBean;

import java.util.List;

/**
 * One category page of party rooms (PartyListFragment).
 */
public interface PartyListContract {
    interface PartyListView extends BaseView {
        void showRooms(List<LiveRoomBean> rooms);
    }
}
