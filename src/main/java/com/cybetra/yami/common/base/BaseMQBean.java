/*
 * Base model for MQ push messages: a set of business-type codes plus four fields describing one
 * message. The codes come in three prefix families, RG, PM and GR, each with a three-digit number.
 * They are listed by constant name rather than by code, and some numbers are unused, so check the
 * whole list before adding one. The highest codes in use are GR024, PM014 and RG043. The class
 * only stores values and does no parsing, lookup or validation. When it is serialized, only the
 * four instance fields are written; the static constants are not.
 */
package com.cybetra.yami.common.base;

import java.io.Serializable;

/**
 * MQ 消息基础 model
 */
public class BaseMQBean implements Serializable {

    /** BASE_MQ_BIZ_AUCTION_HUNTER,狩猎成功通知*/
    public static final String BASE_MQ_BIZ_AUCTION_HUNTER = "PM014";

    /** BASE_MQ_BIZ_GAME_MODE_ALL_READLY,游戏进入切换全屏所有麦位准备结束 */
    public static final String BASE_MQ_BIZ_GAME_MODE_ALL_READLY = "GR024";

    /** BASE_MQ_BIZ_GAME_MODE_SWITCH,游戏进入切换全屏 */
    public static final String BASE_MQ_BIZ_GAME_MODE_SWITCH = "GR023";

    /** BASE_MQ_BIZ_TYPE_ACTIVITY_INCOME,活动收益 */
    public static final String BASE_MQ_BIZ_TYPE_ACTIVITY_INCOME = "RG025";

    /** BASE_MQ_BIZ_TYPE_ACTIVITY_PMD,活动消息走马灯 */
    public static final String BASE_MQ_BIZ_TYPE_ACTIVITY_PMD = "RG029";

    /** BASE_MQ_BIZ_TYPE_AUCTION_RANK,主播贡献榜 */
    public static final String BASE_MQ_BIZ_TYPE_AUCTION_RANK = "RG030";

    /** BASE_MQ_BIZ_TYPE_AUCTION_SETTING,房间拍卖状态 */
    public static final String BASE_MQ_BIZ_TYPE_AUCTION_SETTING = "RG031";

    /** BASE_MQ_BIZ_TYPE_AUDIO_CHANNEL_SWITCH_CHANGE,音频通道开关变化 */
    public static final String BASE_MQ_BIZ_TYPE_AUDIO_CHANNEL_SWITCH_CHANGE = "RG040";

    /** BASE_MQ_BIZ_TYPE_BISAI_WIN,赛花已赢得花 */
    public static final String BASE_MQ_BIZ_TYPE_BISAI_WIN = "PM004";

    /** BASE_MQ_BIZ_TYPE_BOMBCAT_GAME_EVENTS,麦序游戏在房间准备/状态变化/房主变化消息 */
    public static final String BASE_MQ_BIZ_TYPE_BOMBCAT_GAME_EVENTS = "GR011";

    /** BASE_MQ_BIZ_TYPE_BOMBCAT_GAME_STATES,麦序游戏主状态变化 */
    public static final String BASE_MQ_BIZ_TYPE_BOMBCAT_GAME_STATES = "GR010";

    /** BASE_MQ_BIZ_TYPE_Billiards_GAME_EVENTS,撞球类目游戏在房间准备/状态变化/房主变化消息 */
    public static final String BASE_MQ_BIZ_TYPE_Billiards_GAME_EVENTS = "GR013";

    /** BASE_MQ_BIZ_TYPE_Billiards_GAME_STATES,撞球类目游戏主状态变化 */
    public static final String BASE_MQ_BIZ_TYPE_Billiards_GAME_STATES = "GR012";

    /** BASE_MQ_BIZ_TYPE_CANVAS_GAME_LEVEL_UPDATE,独立游戏分数变化 */
    public static final String BASE_MQ_BIZ_TYPE_CANVAS_GAME_LEVEL_UPDATE = "GR018";

    /** BASE_MQ_BIZ_TYPE_DANMU_MESSAGE,弹幕消息 */
    public static final String BASE_MQ_BIZ_TYPE_DANMU_MESSAGE = "RG043";

    /** BASE_MQ_BIZ_TYPE_FLOWER_CHANGE,赛花房间id变化 */
    public static final String BASE_MQ_BIZ_TYPE_FLOWER_CHANGE = "PM003";

    /** BASE_MQ_BIZ_TYPE_FLOWER_PROGRESS,赛花进度变化 */
    public static final String BASE_MQ_BIZ_TYPE_FLOWER_PROGRESS = "PM002";

    /** BASE_MQ_BIZ_TYPE_FLOWER_WIN,赛花房间结束 */
    public static final String BASE_MQ_BIZ_TYPE_FLOWER_WIN = "PM001";

    /** BASE_MQ_BIZ_TYPE_Fivechess_GAME_EVENTS,五子棋游戏在房间准备/状态变化/房主变化消息 */
    public static final String BASE_MQ_BIZ_TYPE_Fivechess_GAME_EVENTS = "GR015";

    /** BASE_MQ_BIZ_TYPE_Fivechess_GAME_STATES,五子棋游戏主状态变化 */
    public static final String BASE_MQ_BIZ_TYPE_Fivechess_GAME_STATES = "GR014";

    /** BASE_MQ_BIZ_TYPE_GAME,游戏在房间开始/结束/绑定/准备状态变化消息 */
    public static final String BASE_MQ_BIZ_TYPE_GAME = "GR001";

    /** BASE_MQ_BIZ_TYPE_GAME_CANVAS,俄罗斯/狼人杀房间游戏状态变化消息 */
    public static final String BASE_MQ_BIZ_TYPE_GAME_CANVAS = "GR002";

    /** BASE_MQ_BIZ_TYPE_GAME_EVENT,游戏在房间准备/状态变化/房主变化消息 */
    public static final String BASE_MQ_BIZ_TYPE_GAME_EVENT = "GR003";

    /** BASE_MQ_BIZ_TYPE_GAME_FINISH,游戏结束 */
    public static final String BASE_MQ_BIZ_TYPE_GAME_FINISH = "RG018";

    /** BASE_MQ_BIZ_TYPE_GAME_HOUSE_OWNER_SWITCHING,游戏房主切换 */
    public static final String BASE_MQ_BIZ_TYPE_GAME_HOUSE_OWNER_SWITCHING = "GR022";

    /** BASE_MQ_BIZ_TYPE_GAME_MODE_SWITCHING,游戏房间空闲模式变化 */
    public static final String BASE_MQ_BIZ_TYPE_GAME_MODE_SWITCHING = "GR020";

    /** BASE_MQ_BIZ_TYPE_GAME_VOLUMN_UPDATE,麦上玩家游戏音量变化 */
    public static final String BASE_MQ_BIZ_TYPE_GAME_VOLUMN_UPDATE = "GR019";

    /** BASE_MQ_BIZ_TYPE_GIFT_RANK_TOP_ESSAGE,全服礼物巡航 */
    public static final String BASE_MQ_BIZ_TYPE_GIFT_RANK_TOP_ESSAGE = "PM008";

    /** BASE_MQ_BIZ_TYPE_GLOBAL_GIFT_PMD_ESSAGE,礼物特效动效消息 */
    public static final String BASE_MQ_BIZ_TYPE_GLOBAL_GIFT_PMD_ESSAGE = "PM009";

    /** BASE_MQ_BIZ_TYPE_GLOBAL_WEDDING_GIFT_PMD_ESSAGE,婚礼大动效消息提醒 */
    public static final String BASE_MQ_BIZ_TYPE_GLOBAL_WEDDING_GIFT_PMD_ESSAGE = "PM010";

    /** BASE_MQ_BIZ_TYPE_GUESS_GAME_EVENTS,你画我猜游戏在房间准备/状态变化/房主变化消息 */
    public static final String BASE_MQ_BIZ_TYPE_GUESS_GAME_EVENTS = "GR009";

    /** BASE_MQ_BIZ_TYPE_GUESS_GAME_STATES,你画我猜游戏主状态变化 */
    public static final String BASE_MQ_BIZ_TYPE_GUESS_GAME_STATES = "GR008";

    /** BASE_MQ_BIZ_TYPE_HIDER_GAME_EVENTS,捉迷藏游戏在房间准备/状态变化/房主变化消息 */
    public static final String BASE_MQ_BIZ_TYPE_HIDER_GAME_EVENTS = "GR005";

    /** BASE_MQ_BIZ_TYPE_HIDER_GAME_STATES,捉迷藏游戏主状态变化 */
    public static final String BASE_MQ_BIZ_TYPE_HIDER_GAME_STATES = "GR004";

    /** BASE_MQ_BIZ_TYPE_HOT_CHAT_CLOSE_MESSAGE,聊天撒花，已结束 */
    public static final String BASE_MQ_BIZ_TYPE_HOT_CHAT_CLOSE_MESSAGE = "PM007";

    /** BASE_MQ_BIZ_TYPE_HOT_CHAT_NEW_MESSAGE,聊天新加撒花 */
    public static final String BASE_MQ_BIZ_TYPE_HOT_CHAT_NEW_MESSAGE = "PM005";

    /** BASE_MQ_BIZ_TYPE_HOT_CHAT_REMOVE_MESSAGE,聊天移除撒花 */
    public static final String BASE_MQ_BIZ_TYPE_HOT_CHAT_REMOVE_MESSAGE = "PM006";

    /** BASE_MQ_BIZ_TYPE_LIVE_GAME_BEGIN_OR_FINISH,竞速游戏开始/结束，同时弹窗界面消息 */
    public static final String BASE_MQ_BIZ_TYPE_LIVE_GAME_BEGIN_OR_FINISH = "RG021";

    /** BASE_MQ_BIZ_TYPE_LIVE_GAME_INVITE,竞速游戏邀请跨房 */
    public static final String BASE_MQ_BIZ_TYPE_LIVE_GAME_INVITE = "RG022";

    /** BASE_MQ_BIZ_TYPE_LIVE_GAME_SWITCH_CHANGE,竞速主播间什么类型游戏打开关闭 */
    public static final String BASE_MQ_BIZ_TYPE_LIVE_GAME_SWITCH_CHANGE = "RG023";

    /** BASE_MQ_BIZ_TYPE_LIVE_HOUR_RANK_RESULT,直播时榜 */
    public static final String BASE_MQ_BIZ_TYPE_LIVE_HOUR_RANK_RESULT = "RG005";

    /** BASE_MQ_BIZ_TYPE_LIVE_PK,PK */
    public static final String BASE_MQ_BIZ_TYPE_LIVE_PK = "RG001";

    /** BASE_MQ_BIZ_TYPE_LIVE_RANK,直播榜 */
    public static final String BASE_MQ_BIZ_TYPE_LIVE_RANK = "RG003";

    /** BASE_MQ_BIZ_TYPE_PARTY_HOUR_RANK_RESULT,歌会时榜 */
    public static final String BASE_MQ_BIZ_TYPE_PARTY_HOUR_RANK_RESULT = "RG006";

    /** BASE_MQ_BIZ_TYPE_PARTY_PK,班长战,点球之夜 */
    public static final String BASE_MQ_BIZ_TYPE_PARTY_PK = "RG002";

    /** BASE_MQ_BIZ_TYPE_PARTY_PK_MIC_OPERA,开赛截图后的操作通知 */
    public static final String BASE_MQ_BIZ_TYPE_PARTY_PK_MIC_OPERA = "RG013";

    /** BASE_MQ_BIZ_TYPE_PARTY_PK_MUTE_HOST,pk暂停 */
    public static final String BASE_MQ_BIZ_TYPE_PARTY_PK_MUTE_HOST = "RG014";

    /** BASE_MQ_BIZ_TYPE_PARTY_PK_VALUE,点球之夜xtg value */
    public static final String BASE_MQ_BIZ_TYPE_PARTY_PK_VALUE = "RG012";

    /** BASE_MQ_BIZ_TYPE_PARTY_RANK,歌会周榜 */
    public static final String BASE_MQ_BIZ_TYPE_PARTY_RANK = "RG004";

    /** BASE_MQ_BIZ_TYPE_PK_ACCEPT_INVITE,PK邀请选择操作 */
    public static final String BASE_MQ_BIZ_TYPE_PK_ACCEPT_INVITE = "RG011";

    /** BASE_MQ_BIZ_TYPE_PK_INVITE_OPTION,PK邀请操作 */
    public static final String BASE_MQ_BIZ_TYPE_PK_INVITE_OPTION = "RG010";

    /** BASE_MQ_BIZ_TYPE_SING_GAME_EVENTS,唱歌游戏在房间准备/状态变化/房主变化消息 */
    public static final String BASE_MQ_BIZ_TYPE_SING_GAME_EVENTS = "GR017";

    /** BASE_MQ_BIZ_TYPE_SING_GAME_STATES,唱歌游戏主状态变化 */
    public static final String BASE_MQ_BIZ_TYPE_SING_GAME_STATES = "GR016";

    /** BASE_MQ_BIZ_TYPE_TALENT_SEND,才艺广播 */
    public static final String BASE_MQ_BIZ_TYPE_TALENT_SEND = "RG041";

    /** BASE_MQ_BIZ_TYPE_TALENT_SKILL_SETTING,房间才艺设置 */
    public static final String BASE_MQ_BIZ_TYPE_TALENT_SKILL_SETTING = "RG042";

    /** BASE_MQ_BIZ_TYPE_UNION_INFO_SYNC,HostPK信息同步及结束下一场PK信息 */
    public static final String BASE_MQ_BIZ_TYPE_UNION_INFO_SYNC = "RG026";

    /** BASE_MQ_BIZ_TYPE_UNION_PK_FINISH_NEXT,HostPK结束，下一场PK信息 */
    public static final String BASE_MQ_BIZ_TYPE_UNION_PK_FINISH_NEXT = "RG028";

    /** BASE_MQ_BIZ_TYPE_UNION_PK_START,HostPK开始，PK信息 */
    public static final String BASE_MQ_BIZ_TYPE_UNION_PK_START = "RG027";

    /** BASE_MQ_BIZ_TYPE_WEDDING_PHASE_CHANGE,婚礼阶段变化 */
    public static final String BASE_MQ_BIZ_TYPE_WEDDING_PHASE_CHANGE = "RG015";

    /** BASE_MQ_BIZ_TYPE_WEDDING_PROCESS_DOOR,婚礼敲门 */
    public static final String BASE_MQ_BIZ_TYPE_WEDDING_PROCESS_DOOR = "RG016";

    /** BASE_MQ_BIZ_TYPE_WEDDING_SEND_FLOWER_BALL,婚礼送花球 */
    public static final String BASE_MQ_BIZ_TYPE_WEDDING_SEND_FLOWER_BALL = "RG017";

    /** BASE_MQ_BIZ_TYPE_WOLF_GAME_EVENTS,黑狼游戏在房间准备/状态变化/房主变化消息 */
    public static final String BASE_MQ_BIZ_TYPE_WOLF_GAME_EVENTS = "GR007";

    /** BASE_MQ_BIZ_TYPE_WOLF_GAME_STATES,黑狼游戏主状态变化 */
    public static final String BASE_MQ_BIZ_TYPE_WOLF_GAME_STATES = "GR006";

    /** BASE_MQ_BIZ_TYPE_WOLF_PREPARE,黑狼游戏倒计时 */
    public static final String BASE_MQ_BIZ_TYPE_WOLF_PREPARE = "GR021";

    /** BASE_MQ_BIZ_TYPE_WOLF_STATE,竞速等待中主持人状态 */
    public static final String BASE_MQ_BIZ_TYPE_WOLF_STATE = "RG024";

    /** BASE_MQ_BIZ_TYPE_XTG_PMD,点球之夜连招消息 */
    public static final String BASE_MQ_BIZ_TYPE_XTG_PMD = "RG008";

    /** BASE_MQ_BIZ_TYPE_XTG_STAR_VALUE,xtg加减pmd消息 */
    public static final String BASE_MQ_BIZ_TYPE_XTG_STAR_VALUE = "RG009";

    /** BASE_MQ_BIZ_TYPE_YULE_HUOLI,玩法活力值进度 */
    public static final String BASE_MQ_BIZ_TYPE_YULE_HUOLI = "RG007";


    /**
     * 业务类型
     */
    private String bizType;
    /**
     * 业务说明
     */
    private String bizDesc;
    /**
     * 是否提醒
     */
    private boolean notify;
    /**
     * 业务目标用户id
     */
    private String target;

    /**
     * Returns the stored text as set. It is null until a setter or a deserializer assigns it.
     */
    public String getBizDesc() {
        return bizDesc;
    }

    /**
     * May hold a code that matches none of the constants above, since nothing checks it. Compare
     * it with equals, not ==, because values read from a message are separate String objects.
     */
    public String getBizType() {
        return bizType;
    }

    /**
     * Returns the raw target value. This class does not compare it with the current user or check
     * its format.
     */
    public String getTarget() {
        return target;
    }

    /**
     * A primitive boolean, so a message that never set it reads as false rather than null.
     */
    public boolean isNotify() {
        return notify;
    }

    /**
     * Stores any string, including null, with no trimming or length limit.
     */
    public void setBizDesc(String bizDesc) {
        this.bizDesc = bizDesc;
    }

    /**
     * No validation: an unknown code or null is stored as is, so readers matching against the
     * constants must handle values that match none of them.
     */
    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    /**
     * Only stores the flag; nothing in this class acts on it.
     */
    public void setNotify(boolean notify) {
        this.notify = notify;
    }

    /**
     * The value is kept as given, so an empty string and null stay distinct.
     */
    public void setTarget(String target) {
        this.target = target;
    }
}
