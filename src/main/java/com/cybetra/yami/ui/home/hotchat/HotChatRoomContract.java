package com.cybetra.yami.ui.home.hotchat;

import com.cybetra.yami.ui.home.bean.HotCharFreeCountBean;
import com.cybetra.yami.ui.home.bean.HotRoomBanStateBean;
import com.cybetra.yami.ui.home.bean.SquareHotTopicBean;
import com.cybetra.yami.ui.home.bean.TreasureConfigBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageUserBean;
import com.cybetra.yami.ui.live.model.LiveUserCardBean;

/**
 * The hot-chat tab (HotChatRoomTabFragment): the square's view under the tab's names, so HotChatPresenter, the list
 * adapter, the bottom bar and the input panel reach it through HotChatContract's calls, plus what only the tab shows
 * (free headline counts, the hot topic, the user card, the gift panel).
 */
public interface HotChatRoomContract {
    interface View extends HotChatContract.HotChatView {
        void onBanStateChanged(HotRoomBanStateBean data);

        void onTreasureConfig(TreasureConfigBean data);

        void onFreeCountLoaded(HotCharFreeCountBean data);

        void onHotTopicShown(SquareHotTopicBean data);

        void showUserCard(LiveUserCardBean data, String roomCustomerId, int managerType);

        void sendUserMessage(MessageUserBean userBean);

        void showGiftPanel();

        void sendMessage(String message, String prevText, boolean isFree, boolean isQuote);

        void setAutoScroll(boolean autoScroll);

        void decreaseUnreadCount();

        void onInputFocusChanged(boolean getFocus);

        void insertAtUser(String nickName);

        @Override
        default void showRoomBanState(HotRoomBanStateBean data) {
            onBanStateChanged(data);
        }

        @Override
        default void showTreasureConfig(TreasureConfigBean data) {
            onTreasureConfig(data);
        }

        @Override
        default void sendText(String cont, boolean bDontShowUser) {
            sendMessage(cont, "", false, false);
        }

        @Override
        default void onInputLayoutChanged(boolean b) {
            onInputFocusChanged(b);
        }

        @Override
        default void onMessageRead() {
            decreaseUnreadCount();
        }

        @Override
        default void mentionUser(String name) {
            insertAtUser(name);
        }
    }
}
