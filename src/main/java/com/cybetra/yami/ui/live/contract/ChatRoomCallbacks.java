/*
 * Declares one nested callback interface. Its implementer receives plain text, typed IM message
 * beans and boolean flags, and decides how each one changes the live room UI.
 */
package com.cybetra.yami.ui.live.contract;

import com.cybetra.yami.ui.chatroom.view.im.model.MessageClearHeadStyleBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageRankListBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageRoomHotBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageUpdateRoomBgBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageVoiceNumberBean;

/**
 * 直播间 IM 消息回调。
 */
public interface ChatRoomCallbacks {

    /**
     * Most methods take either a raw value or one already-typed message bean, so the caller must
     * parse a message before dispatching it here.
     */
    interface RoomMessageCallback {

        void showMessage(String message);

        void setSilent(boolean silent);

        void notifyUpdate();

        /** 显示一条提示文案。 */
        void showTip(String tip);

        /** 显示排行榜。 */
        void showRankList(MessageRankListBean msg);

        /** 更新房间背景。 */
        void updateRoomBackground(MessageUpdateRoomBgBean msg);

        void showClearHeadStyle(MessageClearHeadStyleBean msg);

        void setVisible(boolean visible);

        void showVoiceNumber(MessageVoiceNumberBean msg);

        /** 显示房间热度。 */
        void showRoomHot(MessageRoomHotBean msg);

        void updateTime(long min);
    }
}
