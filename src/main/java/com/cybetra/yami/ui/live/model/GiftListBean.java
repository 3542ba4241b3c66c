package com.cybetra.yami.ui.live.model;

import com.cybetra.yami.common.base.BaseBean;

import java.util.List;

/**
 * One gift in the gift list. Flag fields use 1 for yes and 2 for no, so an unset flag reads 0,
 * which is neither. nobleLimitLevel and nobleFlag are Integer and may be null before unboxing.
 */
public class GiftListBean extends BaseBean {
    public String giftBaseNo;
    public String giftName;
    /**
     * Kept as a String, so arithmetic on the price needs parsing first.
     */
    public String giftPrice;
    public String categoryNo;
    public String categoryName;
    public String staticIcon;
    public String dynamicIcon;
    //礼物是否有动画 1-有 2-没有
    public int animateFlag;
    public long totalAmounts;
    public String animateUrl;
    public int boxGiftFlag;
    //是否为组合礼物 1-是 2-不是
    public int assembleFlag;
    //是否跑马灯 1-是 2-否
    public int pmdFlag;
    //跑马灯背景图地址
    public String pmdBackUrl;
    //跑马灯保持显示秒数
    public int pmdKeepTime;
    //打招呼保持显示秒数
    public int hitKeepTime;
    //是否打招呼 （1-是 2-否）
    public int hitFlag;

    /**
     * Only categoryName has an accessor; all other fields are read directly.
     */
    public String getCategoryName() {
        return categoryName;
    }

    public List<GiftAssembleListBean> giftAssembleList;
    public List<GiftLabelListBean> giftLabelList;
    //礼物是否有横幅 1-有 2-没有
    public int bannerFlag;
    //横幅限制条件列表
    public List<GiftBannerLimitListBean> giftBannerLimitList;

    //限定失效日期文案
    public String invalidDateStr;
    // 背包数量
    public int propsNum;
    //最爱礼物图标
    public String luckiestGiftIcon;
    //打招呼头像保持时长
    public int hitHeadKeepTime;
    //打招呼头像飞入标志
    public int hitHeadFlag;

    //是否有魅力值
    public int loveValue;

    //贵族限制等级
    public String nobleLimitName;
    //贵族限制等级标志
    public Integer nobleLimitLevel;
    //贵族限制标志
    public Integer nobleFlag;

}
