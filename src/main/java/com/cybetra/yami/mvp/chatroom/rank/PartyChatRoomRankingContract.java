package com.cybetra.yami.mvp.chatroom.rank;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.live.model.ChatHourRankVO;

/** The hourly ranking of party rooms (or of music rooms): this hour's, or the last hour's. */
public interface PartyChatRoomRankingContract {

    interface PartyChatRoomRankingView extends BaseView {
        void showRankList(ChatHourRankVO chatHourRankVO);
    }

    interface Presenter {
        void loadChatHourRank(boolean currentHour);

        void loadFmHourRank(boolean currentHour);
    }
}
