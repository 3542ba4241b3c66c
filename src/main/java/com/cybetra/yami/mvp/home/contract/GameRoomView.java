package com.cybetra.yami.mvp.home.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.home.bean.LiveRoomBean;

import java.util.List;

/**
 * The hot game rooms page of the game tab (GameRoomsFragment).
 */
public interface GameRoomView {
    interface GameRoomListener extends BaseView {
        void onRoomsLoaded(int page, List<LiveRoomBean> datas);
    }
}
