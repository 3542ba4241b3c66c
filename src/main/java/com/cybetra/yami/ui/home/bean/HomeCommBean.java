/*
 * Carries one home feed item: a posted dynamic with its author, like count and like state, plus
 * skill name, price and label colours for skill providers.
 */
package com.cybetra.yami.ui.home.bean;

import com.cybetra.yami.common.base.BaseBean;

public class HomeCommBean extends BaseBean {
    public String customerId;

    public String dyId;
    public String dyType;//动态类型（1：语音，2：图片，3：视频）
    public String url;
    public String thumbnailUrl;
    public String nickName;
    public String headPortraitUrl;
    public int liveState;

    public String uid;

    public int goodNum;
    public String content;

    public int isgood;

    //达人
    public String skillName;
    public String skillPrice;
    public String serviceUnit;
    public String voiceTime;

    /**
     * Width divided by height, so a 300 by 200 image gives 1.5.
     */
    public double imgProportion;//图片宽高比例
    public String icon;
    public String skillFontColor;
    public String skillBackColor;

    public String customerSkillId;
}
