/*
 * Declares a second set of room callbacks: voice count, room heat, mic changes, card images, room
 * type switches, pairing, ads, user choice and head style clearing. Each takes its own message
 * bean. getTags returns the list of string tags the implementer supplies alongside these
 * callbacks.
 */
package com.cybetra.yami.ui.chatroom.view.listener;

import com.cybetra.yami.ui.chatroom.view.im.model.MessageAnchorMicBean;
import com.cybetra.yami.ui.chatroom.view.im.model.MessageCardImgBean;
import com.cybetra.yami.ui.chatroom.view.im.model.MessageClearHeadStyleBean;
import com.cybetra.yami.ui.chatroom.view.im.model.MessageUserMicBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageADBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageChooseUserBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageKickOutMicListBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageRoomHotBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageSwitchRoomTypeBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageUserMateBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageVoiceNumberBean;

import java.util.List;

public interface RoomMessageListener {

    /**
     * Returns the implementer's tags as a list of strings.
     */
    List<String> getTags();

    void onVoiceNumber(MessageVoiceNumberBean bean);

    void onRoomHot(MessageRoomHotBean bean);

    // 下用户麦
    void onKickOutMicList(MessageKickOutMicListBean bean);

    void onCardImg(MessageCardImgBean bean);

    /**
     * The anchor's mic and a user's mic arrive through separate callbacks, onAnchorMic and
     * onUserMic, each with its own bean type.
     */
    void onAnchorMic(MessageAnchorMicBean bean);

    /**
     * Receives a MessageSwitchRoomTypeBean describing the room type change.
     */
    void onSwitchRoomType(MessageSwitchRoomTypeBean bean);

    void onUserMate(MessageUserMateBean bean);

    // 房间广告
    void onAd(MessageADBean bean);

    void onChooseUser(MessageChooseUserBean bean);

    void onUserMic(MessageUserMicBean bean);

    /**
     * Takes a MessageClearHeadStyleBean. No return value is expected from any callback here except
     * getTags.
     */
    void onClearHeadStyle(MessageClearHeadStyleBean bean);

}
