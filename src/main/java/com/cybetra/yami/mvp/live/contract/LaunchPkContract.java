package com.cybetra.yami.mvp.live.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.live.model.LaunchPkBean;
import com.cybetra.yami.ui.live.model.PkUserBean;

/** The launch page of the host's PK sheet: pick an opponent and send the invitation. */
public interface LaunchPkContract {

    interface PkView extends BaseView {

        void onLaunchPkSuccess(LaunchPkBean bean);

        /** A refused launch: its message and the backend's code (104 asks whether to invite someone else). */
        void showPkInvitation(String msg, int code);

        /** The random match's opponent, null when nobody could be matched. */
        void setOpponent(PkUserBean bean);
    }

    interface Presenter {

        void randomMatch();

        /** @param pkLength length in 300-second units */
        void launchPk(String customerId, int pkLength);
    }
}
