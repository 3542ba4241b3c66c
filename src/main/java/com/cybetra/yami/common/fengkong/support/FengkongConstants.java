/*
 * Fixed values the risk client puts into requests: accessKey on every body, defaultAppId on
 * register and login events, and androidOs in their event data.
 */
package com.cybetra.yami.common.fengkong.support;

public class FengkongConstants {

    public static final String accessKey = "YOUR_ACCESS_KEY";
    public static final String secretKey = "YOUR_SECRET_KEY";
    public static final String defaultAppId = "default";
    public static final String androidOs = "android";

    /**
     * 用户行为请求-聊天场景
     */
    public interface ChatScene {
        String NONE = "";
        String PRIVATE_CHAT = "PRIVATE_CHAT";//私聊聊天
        String ROOM_NAME = "ROOM_NAME";//房间名称
        String ROOM_CHATTING = "ROOM_CHATTING";//房间聊天
        String ROOM_TOPICS = "ROOM_TOPICS";//房间话题
        String HOT_CHAT_PLAZA = "HOT_CHAT_PLAZA";//热聊广场
    }
}
