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
}
