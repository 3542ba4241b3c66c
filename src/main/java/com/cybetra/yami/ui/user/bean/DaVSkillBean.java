package com.cybetra.yami.ui.user.bean;

import com.cybetra.yami.common.base.BaseBean;

public class DaVSkillBean extends BaseBean {

    public String skillId;
    public String name;
    public String imageUrl;
    public String unit;
    public String price;
    public String skillVolume;
    public String skillScore;
    public String auditStatus;
    public String skillStatus;
    public String backColor;
    public String skillFontColor;
    public String skillVoiceUrl;
    /**
     * skillVoiceTime is the only primitive here; unset it reads 0, while the String fields stay
     * null.
     */
    public int skillVoiceTime;
    /** The skill application's pictures: the skill avatar, the certification picture and the sample that shows one. */
    public String skillHeadPortraitUrl;
    public String certifyImgUrl;
    public String samplePic;
    /** 1: the skill takes the user's voice card picture as its certification picture. */
    public int needVoiceCard;
    public UserEditInfo.ViceCardBean voiceCard;
}
