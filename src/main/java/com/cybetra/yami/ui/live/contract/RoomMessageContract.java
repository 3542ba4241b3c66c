/*
 * Holds one callback interface, the sink the room message handling calls. Each method takes either
 * the decoded message bean or a single value taken from one.
 */
package com.cybetra.yami.ui.live.contract;

import com.cybetra.yami.ui.chatroom.view.im.model.MessageClearHeadStyleBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageRankListBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageRoomHotBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageUpdateRoomBgBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageVoiceNumberBean;

/**
 * What the room's IM messages update on the anchor header views.
 */
public interface RoomMessageContract {

    /**
     * An implementer must handle all eleven methods; none has a default body.
     */
    interface RoomMessageCallback {
        void onAnchorFollowed();

        void updateTime(long time);

        void showRoomHot(MessageRoomHotBean bean);

        void showVoiceNumber(MessageVoiceNumberBean bean);

        void showClearHeadStyle(MessageClearHeadStyleBean bean);

        void updateTopic(String topic);

        void setSilent(boolean silent);

        void setVisible(boolean visible);

        void updateRoomBackground(MessageUpdateRoomBgBean bean);

        void showRankList(MessageRankListBean bean);

        void updateEarnings(String decibelAmounts);
    }
}
