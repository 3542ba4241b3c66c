package com.cybetra.yami.ui.home.hotchat;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.home.bean.HotRoomBanStateBean;
import com.cybetra.yami.ui.home.bean.TreasureConfigBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageHeadLineBean;

/**
 * The hot-chat square: HotChatRoomFragment and its HotChatPresenter; the list adapter, the bottom
 * bar and the input panel report back through the view.
 */
public interface HotChatContract {
    interface HotChatPresenter {
        void loadBanState();

        void loadHeadLine();

        void loadNobleWear();

        void loadTreasureConfig();
    }

    interface HotChatView extends BaseView {
        void showTreasureConfig(TreasureConfigBean treasureConfigBean);

        void showRoomBanState(HotRoomBanStateBean hotRoomBanStateBean);

        void showHeadLine(MessageHeadLineBean messageHeadLineBean);

        /**
         * Sends the typed text; the flag keeps the sender's name off the message.
         */
        void sendText(String cont, boolean bDontShowUser);

        void onInputLayoutChanged(boolean b);

        void onMessageRead();

        /**
         * Whether the list follows new messages; off while a message popup is open.
         */
        void setAutoScroll(boolean b);

        /**
         * Puts "@name" into the input.
         */
        void mentionUser(String name);
    }
}
