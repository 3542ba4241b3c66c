package com.cybetra.yami.module.live.contract;

import com.cybetra.yami.common.base.BaseView;

/** The invited user's answer to a room mini-game invitation. */
public interface LiveGameReceiveContract {

    interface LiveGameReceiveView extends BaseView {

        void onInviteClosed();
    }

    interface Presenter {

        /**
         * @param accept  true to play
         * @param checked the invited user's "don't ask again" choice
         * @param close   true when the dialog was closed without an answer
         */
        void replyInvite(String roomId, int gameType, String launchId, boolean accept, boolean checked, boolean close);
    }
}
