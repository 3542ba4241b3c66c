/*
 * Maps each chat-room message kind to the integer code it carries; getType supplies the code
 * passed to ChatRoomMessageBuilder.createTextMessage.
 */
package com.cybetra.yami.ui.live.im.utils;

public enum ChatRoomMessageType {

    HEAT_BEAT(-1), TEXT_TYPE(1), ENTER_TYPE(2),
    ATTENTION_ANCHOR_TYPE(21),    // 关注主播
    SHARE_TYPE(22),               // 分享
    IMAGE_TYPE(23),               // 图片
    NOTICE_TYPE(24),              // 公告
    TOPIC_TYPE(25),               // 话题内容通知
    SYSTEMNOTICE_SET_MANAGEMENTE(54),       // 系统设置管理员
    SYSTEMNOTICE_CANCEL_MANAGEMENT(55),     // 系统取消管理员


    /**
     * Codes 60 to 62 mark the prompts AttentionTipTimer shows locally; 21 marks the follow notice
     * it sends to the room.
     */
    ATTENTION_TYPE(60),           // 默认关注语法
    ATTENTION_SUCCEED_TYPE(61),   // 关注成功
    ATTENTION_SENDGIFT_TYPE(62),  // 送礼默认关注
    SYSTEMNOTICE_TYPE(63),        // 系统消息
    LOCAL_TOPIC_TYPE(64),         // 话题内容通知


    SERVICE_VOC_NUM(102),
    SERVICE_RANK_LIST(103),       // 礼物排行榜
    SERVICE_HOT(104),             // 热度值
    SERVICE_AD(1105),              // 广告
    SERVICE_WORDS(106),
    SERVICE_TOPIC(107),           // 当前话题
    SERVICE_START_LIVE(108),      // 直播开始
    SERVICE_CLOSE_LIVE(109),      // 直播关闭
    SERVICE_SYSTEM(110),          // 系统通知
    SERVICE_SHUT_UP(111),         // 禁言
    SERVICE_RELIEVE(112),         // 解除禁言
    SERVICE_SET_MANAGEMENT(113),  // 设置管理员
    SERVICE_CANCEL_MANAGEMENT(114),// 取消管理员
    SERVICE_ALL_UNABLE_SPEAK(115),// 全员禁言
    SERVICE_ALL_ABLE_SPEAK(116),  // 解除全员禁言
    SERVICE_STOP_LIVE(118),       // 主播暂时离开，停止直播间
    SERVICE_MIC(119),             // 在麦的用户uid，上麦下麦推送
    SERVICE_SEND_RAD_PACKET(205), // 发红包自定义消息类型
    SERVICE_RECEIVE_RAD_PACKET(206), // 领取红包自定义消息类型

    CHAT_ROOM_USER_ENTER(301),// 用户入场
    CHAT_ROOM_USER_MIC(302),      //用户上麦
    CHAT_ROOM_Anchor_MIC(303),    //主播上麦
    CHAT_ROOM_CARD_STATE(307),    // 礼物卡片状态改变

    EGG(315);


    /**
     * The code is stored explicitly, so reordering or inserting constants does not change any code
     * on the wire.
     */
    ChatRoomMessageType(int type) {
        this.type = type;
    }

    private int type;

    public int getType() {
        return type;
    }

    /**
     * Changes the shared enum constant for the whole process, so every later getType call on it
     * returns the new value.
     */
    public void setType(int type) {
        this.type = type;
    }
}
