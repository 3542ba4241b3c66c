/*
 * Lists the user's collected chat rooms through a presenter whose load takes a refresh flag. It
 * also adds a listener that reports a boolean result when a collect changes.
 */
package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.user.bean.MyChatCollectBean;

import java.util.List;

public interface ChatCollectContract {

    interface ChatCollectListener {
        void onCollectChanged(boolean result);
    }

    interface ChatRoomDynamicView extends BaseView {
        void showChatCollects(List<MyChatCollectBean> list);
    }

    interface ChatCollectPresenter {
        void loadAttentionList(boolean refresh);
    }
}
