/*
 * Plain mutable data holder, extending BaseBean, with no behaviour of its own. It carries the room
 * id and the ids of the logged-in and target users, together with ban, kick, mic, blacklist and
 * role states. It also defines the integer operation codes. Every field is public and written
 * directly, and apart from mMicPermission each one starts at Java's default of 0, false or null.
 */
package com.cybetra.yami.ui.live.utils;

import com.cybetra.yami.common.base.BaseBean;

public class OperateMemberInfo extends BaseBean {
    /**
     * The only field given a non-default starting value, so a freshly built instance allows the
     * action unless a caller sets it to false.
     */
    public boolean mMicPermission = true;//是否可以点击用户信息(是否可以上麦)
    public int number;//码数
    public int minute;

    public int type;//当前类型
    public int target;//操作对象 0=自己,1=他人
    public int state;//当前操作状态

    /**
     * The encoding here is the opposite of target: self uses 1 for oneself, while target uses 0
     * for oneself. Check which field is being read before comparing.
     */
    public int self;//是否是自己 0.不是 1是自己
    public String roomId;//房间id
    public String viewCustomerId;//被操作用户id
    public String loginCustomerId;//自己的用户Id
    public String viewUid;//被操作用户码数
    public String loginUid;//登录用户码数
    /**
     * 房间对应的主持人信息 登录用户对房间拥有的限制
     */
    public int globeBanState;//房间是否被全局禁言0=无，1=全局禁言,2=踢出房间,3=封禁房间,4=踢出并封禁
    public int loginManageLevel;//管理员信息  0=无，1=操作人处于禁言，2=被处于禁言
    public int blackState;//该用户是否在黑名单 1表示在
    public int banState;//当前房间禁言状态 1表示在
    public int voiceState;

    /**
     * 对要操作的人拥有的权限
     */
    //目标成员的状态 1=直播状态，2=麦位状态，3=房间内是否有禁言状态，4，平台禁言状态,5,允许点击(0=不允许，1=允许),6=房间内管理状态（0=无，1=管理员目标）
    public int liveState;//用户
    public int banLevel;//当前等级(0=无，1=禁言房间内文字，2=禁言房间内语音，3=平台禁言，4=封禁)
    public int kickState;//是否在房间内(0=无，1=在)
    public int anchorStatus;//0=没有主播身份 1= 有主播身份
    public int isMic;//0=没有上麦 1= 有上麦
    public boolean canReleaseKick;//当前房间是否能解除封禁

    public boolean canReleaseBlack;//当前房间是否能解除黑名单

    public int roomMode;//0=广播模式,1=连麦模式
    public int linkMicMode;//1=非房主模式  2=房主模式

    /**
     * The operation codes run from 1 to 20. For 1 to 18, each odd BAN_* code is followed by its
     * matching SET_* code one higher, for example BAN_ROOM_CHAT 3 and SET_ROOM_CHAT 4. Codes 19
     * and 20 stand alone.
     */
    public static final int BAN_LOGIN = 1;
    public static final int SET_LOGIN = 2;
    public static final int BAN_ROOM_CHAT = 3;
    public static final int SET_ROOM_CHAT = 4;
    public static final int BAN_PLATFORM_CHAT = 5;
    public static final int SET_PLATFORM_CHAT = 6;
    public static final int BAN_ROOM_MANAGE = 7;
    public static final int SET_ROOM_MANAGE = 8;
    public static final int BAN_LIVE = 9;
    public static final int SET_LIVE = 10;
    public static final int BAN_STREAM = 11;
    public static final int SET_STREAM = 12;
    public static final int BAN_LIVE_AND_STREAM = 13;
    public static final int SET_LIVE_AND_STREAM = 14;
    public static final int BAN_LIVE_MIC = 15;
    public static final int SET_LIVE_MIC = 16;
    public static final int BAN_LIVE_MIC_VOICE = 17;
    public static final int SET_LIVE_MIC_VOICE = 18;
    public static final int DEFRIEND = 19;//移除连麦
    public static final int USER_WORK_OUT = 20;//踢出房间
}
