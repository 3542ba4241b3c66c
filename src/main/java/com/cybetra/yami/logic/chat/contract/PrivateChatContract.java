package com.cybetra.yami.logic.chat.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.home.hotchat.RicheHeadLineBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageHeadLineBean;
import com.cybetra.yami.ui.live.model.PrivateConversation;

import java.util.List;

/**
 * The private-message list of the home chat panels (PrivateChatFragment2) and what its presenter
 * reports to it.
 */
public interface PrivateChatContract {

    interface View extends BaseView {
        void onConversationsLoaded(List<PrivateConversation> conversations);

        void refreshAdapter();

        /** A deleted conversation leaves the list. */
        void removeConversationAt(int position);

        /** A conversation moves from this position to the top. */
        void removeConversationSafely(int position);

        void replaceTopConversation(PrivateConversation conversation);

        void addConversation(PrivateConversation conversation);

        void updateHeadLineBanner(MessageHeadLineBean headLineBean);

        void updateRicheHeadLineBanner(RicheHeadLineBean headLineBean);
    }
}
