package com.cybetra.yami.mvp.game.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.home.bean.GameRoomBean;

import java.util.List;

/**
 * The user's own game rooms page of the game tab (MyGameRoomsFragment).
 */
public interface GameRoomContract {
    interface GameRoomView extends BaseView {
        void showGameRooms(int page, List<GameRoomBean> gameRoomBeanList);
    }
}
