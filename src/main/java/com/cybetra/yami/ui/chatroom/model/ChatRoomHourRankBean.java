package com.cybetra.yami.ui.chatroom.model;

import com.cybetra.yami.ui.live.model.ChatHourRankVO;

/**
 * The hourly party-room ranking: the rooms in rank order.
 */
public class ChatRoomHourRankBean extends ChatHourRankVO {
}
