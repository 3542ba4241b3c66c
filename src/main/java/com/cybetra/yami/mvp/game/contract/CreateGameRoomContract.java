package com.cybetra.yami.mvp.game.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.game.activity.CreateRoomInfo;
import com.cybetra.yami.ui.home.bean.QueryCreatePrivilegeBean;

/**
 * Choosing a game to create a room for (CreateGameRoomDialog): what the user may create, then the
 * room the user already has, if any.
 */
public interface CreateGameRoomContract {
    interface CreateGameRoomView extends BaseView {
        void onPrivilegeLoaded(QueryCreatePrivilegeBean privilegeBean, int createRoomCondition);

        void onRoomInfoReady(CreateRoomInfo roomInfo);
    }
}
