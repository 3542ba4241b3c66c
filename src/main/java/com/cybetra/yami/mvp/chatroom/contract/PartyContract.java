package com.cybetra.yami.mvp.chatroom.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.live.model.XtgDetailBean;
import com.cybetra.yami.ui.live.model.XtgGiftConfigBean;

/**
 * A party room's sponsorship: the gifts a host can be sponsored with, and per gift the host's
 * tally and the sponsor who leads it.
 */
public interface PartyContract {

    interface XtgView extends BaseView {
        /** xtgDetailBean is null when the request failed; type is the gift's location. */
        void showDetail(XtgDetailBean xtgDetailBean, String type);

        void showGiftConfig(XtgGiftConfigBean xtgGiftConfigBean);
    }
}
