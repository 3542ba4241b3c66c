package com.cybetra.yami.mvp.live.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.live.model.LiveGameLaunchBean;

/** Starting a room mini game against a user (the result dialog's "one more game"). */
public interface LiveGameContract {

    interface LiveGameInviteListener extends BaseView {

        void onLiveGameInvite(LiveGameLaunchBean bean);
    }

    interface Presenter {

        void launchGame(String roomId, int gameType, String customerId);
    }
}
