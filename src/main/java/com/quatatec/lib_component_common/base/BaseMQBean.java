/*
 * Serializable carrier for a message's business type, target, description and notify flag, plus
 * the string codes a bizType is compared with. It holds no logic: every field is set and read
 * through plain accessors, and nothing checks that bizType is one of the listed codes.
 */
package com.quatatec.lib_component_common.base;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class structure, and
 * adding or removing members makes previously serialized instances unreadable.
 */
public class BaseMQBean implements Serializable {

    /**
     * Values are strings, so a received bizType must be matched with equals; a code built or
     * deserialized at runtime is generally not the same instance as these constants.
     */
    public static final String BASE_MQ_BIZ_TYPE_GAME = "GR001";
    public static final String BASE_MQ_BIZ_TYPE_GAME_CANVAS = "GR002";
    public static final String BASE_MQ_BIZ_TYPE_GAME_EVENT = "GR003";
    public static final String BASE_MQ_BIZ_TYPE_HIDER_GAME_STATES = "GR004";
    public static final String BASE_MQ_BIZ_TYPE_HIDER_GAME_EVENTS = "GR005";
    public static final String BASE_MQ_BIZ_TYPE_WOLF_GAME_STATES = "GR006";
    public static final String BASE_MQ_BIZ_TYPE_WOLF_GAME_EVENTS = "GR007";
    public static final String BASE_MQ_BIZ_TYPE_GUESS_GAME_STATES = "GR008";
    public static final String BASE_MQ_BIZ_TYPE_GUESS_GAME_EVENTS = "GR009";
    public static final String BASE_MQ_BIZ_TYPE_BOMBCAT_GAME_STATES = "GR010";
    public static final String BASE_MQ_BIZ_TYPE_BOMBCAT_GAME_EVENTS = "GR011";
    public static final String BASE_MQ_BIZ_TYPE_Billiards_GAME_STATES = "GR012";
    public static final String BASE_MQ_BIZ_TYPE_Billiards_GAME_EVENTS = "GR013";
    public static final String BASE_MQ_BIZ_TYPE_Fivechess_GAME_STATES = "GR014";
    public static final String BASE_MQ_BIZ_TYPE_Fivechess_GAME_EVENTS = "GR015";
    public static final String BASE_MQ_BIZ_TYPE_SING_GAME_STATES = "GR016";
    public static final String BASE_MQ_BIZ_TYPE_SING_GAME_EVENTS = "GR017";
    public static final String BASE_MQ_BIZ_TYPE_CANVAS_GAME_LEVEL_UPDATE = "GR018";
    public static final String BASE_MQ_BIZ_TYPE_GAME_VOLUMN_UPDATE = "GR019";
    public static final String BASE_MQ_BIZ_TYPE_GAME_MODE_SWITCHING = "GR020";
    public static final String BASE_MQ_BIZ_TYPE_GAME_HOUSE_OWNER_SWITCHING = "GR022";


    /**
     * Codes are not grouped by value: PM001 to PM004 follow the RG codes below, and RG001 and
     * RG002 sit apart at the end, so look a code up by its value rather than its position.
     */
    public static final String BASE_MQ_BIZ_TYPE_HOT_CHAT_NEW_MESSAGE = "PM005";
    public static final String BASE_MQ_BIZ_TYPE_HOT_CHAT_REMOVE_MESSAGE = "PM006";
    public static final String BASE_MQ_BIZ_TYPE_HOT_CHAT_CLOSE_MESSAGE = "PM007";
    public static final String BASE_MQ_BIZ_TYPE_LIVE_RANK = "RG003";
    public static final String BASE_MQ_BIZ_TYPE_PARTY_RANK = "RG004";
    public static final String BASE_MQ_BIZ_TYPE_LIVE_HOUR_RANK_RESULT = "RG005";
    public static final String BASE_MQ_BIZ_TYPE_PARTY_HOUR_RANK_RESULT = "RG006";
    public static final String BASE_MQ_BIZ_TYPE_YULE_HUOLI = "RG007";
    public static final String BASE_MQ_BIZ_TYPE_XTG_PMD = "RG008";
    public static final String BASE_MQ_BIZ_TYPE_XTG_STAR_VALUE = "RG009";
    public static final String BASE_MQ_BIZ_TYPE_FLOWER_WIN = "PM001";
    public static final String BASE_MQ_BIZ_TYPE_FLOWER_PROGRESS = "PM002";
    public static final String BASE_MQ_BIZ_TYPE_FLOWER_CHANGE = "PM003";
    public static final String BASE_MQ_BIZ_TYPE_BISAI_WIN = "PM004";
    public static final String BASE_MQ_BIZ_TYPE_AUDIO_CHANNEL_SWITCH_CHANGE = "RG040";


    public static final String BASE_MQ_BIZ_TYPE_LIVE_PK = "RG001";
    public static final String BASE_MQ_BIZ_TYPE_PARTY_PK = "RG002";

    /**
     * Null until set; the setter stores any string without checking it against the codes above.
     */
    private String bizType;

    private String target;

    private String bizDesc;

    /**
     * Primitive, so it reads false when never set.
     */
    private boolean notify;

    public String getBizDesc() {
        return bizDesc;
    }

    public String getBizType() {
        return bizType;
    }

    public String getTarget() {
        return target;
    }

    public boolean isNotify() {
        return notify;
    }

    public void setBizDesc(String bizDesc) {
        this.bizDesc = bizDesc;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
