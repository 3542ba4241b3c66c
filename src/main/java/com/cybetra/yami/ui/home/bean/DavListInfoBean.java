/*
 * Describes one entry in a list of skill offers, with its voice sample, price, colour labels and
 * banners.
 */
package com.cybetra.yami.ui.home.bean;

import com.cybetra.yami.common.base.BaseBean;

import java.util.List;

public class DavListInfoBean extends BaseBean {

    public String voiceUrl;//声音url

    /**
     * Duration and price are doubles here, while sex and scoreTotal are Strings.
     */
    public double voiceTime;//声音时长
    public String skillItemId;//技能ID
    public String customerId;//陪伴达人用户iD
    public String customerSkillId;//技能ID(为后期可能一个达人下有多个技能
    public String coverUrl;//服务封面图片地址
    public String skillItemName;//技能名称(获取语音时间使用)
    public String unitName;//服务单位（1/次）

    public String labelLeftColor;//标签左背景
    public String labelRightColor;//标签右背景

    public double price;//价格
    public String productId;//套餐ID
    public String nickName;//昵称
    public int age;//年龄
    public String bussTagUrl;//商业标签地址
    public String categoryTagUrl;//大中小标签地址
    public String sex;
    public String skillBackColor;
    public String scoreTotal;
    public List<BannerBean> bannerBeans;


    /**
     * Starts false for each new entry and is not set anywhere in this class.
     */
    public boolean isPlaying;
}
