/*
 * Profile card for a user in a live room. It covers identity, levels, counts, ban, kick and mic
 * states, role and the noble item worn. It implements Serializable directly instead of extending
 * BaseBean. It can therefore be written by Java serialization, as long as every non-null field
 * value is serializable too.
 */
package com.cybetra.yami.ui.live.model;

import com.cybetra.yami.ui.chatroom.model.NobleWearInfo;

import java.io.Serializable;

public class LiveUserCardBean implements Serializable {
    public String appId;
    /**
     * uid and headPortraitUrl default to empty strings; the other String fields start as null.
     */
    public String uid = "";
    public String customerId;
    public int customerLevel;
    public String headPortraitUrl ="";
    public String headFrameUrl;
    public String nickName;
    public int custStatus;
    public int anchorStatus;
    public int sex;
    public String signName;
    public int age;
    public int fansNum;
    public int vStatus;
    public int roomMode;
    public int isMic;//上下麦
    public int liveState;
    public int attentionNum;
    public int anchorLevel;
    public int manageLevel;
    public int blackState;
    public int banState; //被禁言状态。1-禁言中，2-正常
    public int number;
    public int identityStatus; //身份，1-普通用户，2-主播，3-超级管理员，4-管理，5-房主
    public int linkMicMode;
    public int kickState;
    public int banMicState;
    public int banLevel;
    /**
     * Java serialization of this card fails with NotSerializableException if this is non-null and
     * NobleWearInfo is not serializable.
     */
    public NobleWearInfo noblewearInfo; //当前佩戴的贵族
    public boolean canReleaseBlack;//能否将他从黑名单中移除
    public boolean canReleaseKick;//能否解除他的踢出状态
    public int attentionStatus;//是否已关注
    public int globeBanState;//房间内被全局禁言 1-禁言中，2-正常
}
