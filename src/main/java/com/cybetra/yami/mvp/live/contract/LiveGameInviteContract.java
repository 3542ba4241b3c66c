package com.cybetra.yami.mvp.live.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.live.model.LiveGameLaunchBean;

/** The host's side of a sent mini-game invitation: withdraw it, or send it to the same user again. */
public interface LiveGameInviteContract {

    interface LiveGameInviteView extends BaseView {

        void onInviteFinished();

        void onInviteRestart(LiveGameLaunchBean launchBean);
    }

    interface Presenter {

        void cancelInvite(String roomId, int gameType, String receiveId);

        void inviteAgain(String roomId, int gameType, String receiveId);
    }
}
