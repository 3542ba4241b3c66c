package com.cybetra.yami.ui.live.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.live.model.ChatRoomNamingBean;
import com.cybetra.yami.ui.user.dto.UserRankingDTO;

/**
 * Picking a room's naming user: the room's ranking to pick from, a user found by app ID, and the room's naming user.
 */
public interface MogulSelectContract {

    interface View extends BaseView {
        void updateRankView(UserRankingDTO userRankingDTO);

        void queryByAppIdSuccess(ChatRoomNamingBean bean);

        void queryNamingSuccess(ChatRoomNamingBean bean);
    }
}
