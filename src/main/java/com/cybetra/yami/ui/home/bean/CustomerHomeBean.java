/*
 * Carries the profile shown on a user's home page: identity, status codes, media lists, skills,
 * share text and room state. Two nested Serializable types describe each posted dynamic and each
 * offered skill. DynamicType names the codes held in UserDynamicBean.type. Status codes are ints
 * or boxed Integers, and the boxed ones stay null until set, so unboxing them before then throws
 * NullPointerException.
 */
package com.cybetra.yami.ui.home.bean;

import com.cybetra.yami.common.base.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CustomerHomeBean extends BaseBean {
    /**
     * viewUid starts as an empty string and age starts as 0, so until assigned they read as blank
     * or zero rather than null.
     */
    public String viewUid = "";
    public Long viewCustomerId;
    public String nickName;//昵称
    public int anchorStatus;
    public int customerLevel;
    public String starSign;//星座,例如：水瓶座
    public Integer sex;//性别（0:未知,1:女,2:男）
    public Integer age = 0;//年龄
    public Integer identityStatus;//身份状态（0：未认证，1：已认证
    public Integer vStatus;//大V状态（0：未开通，1：已开通
    public Integer fansNum;//粉丝总数
    public String signName;//个性签名
    public String headPortraitUrl;//头像
    public String soundGuideCard;//声音引导卡地址
    public List<String> appearanceUrlList;//形象照url地址列表
    /**
     * Starts as an empty list, so iterating it before assignment yields nothing instead of
     * throwing.
     */
    public List<UserDynamicBean> articleUrl = new ArrayList<>();//动态地址列表
    public String headFrameUrl;//头像框url
    public Integer attentionStatus;//关注状态（0：未关注(陌生人)，1：已关注(关注用户)，2：已关注(粉丝)，3：已关注(互相关注)）

    public String customerAppId;//唯一ID
    public List<String> interestList;//兴趣爱好列表
    public List<ExpertSkillBean> skillList;//技能列表
    public String shareContent;//分享内容
    public String shareTitle;//分享标题
    public String shareIconUrl;//分享图标
    public String shareLinkUrl;//分享链接
    public String loginCustomerId;//登陆者customerId
    public int liveState;
    public int roomId;

    public int anchorLevel;//陪伴等级

    public int enterRoomAuthOn;//是否开启进房权益，1.是，0否

    public static class UserDynamicBean implements Serializable {
        public String dyId = "";
        public String url = "";
        public String thumbnailUrl;
        public int type;//动态类型（1：语音，2：图片，3：视频）
    }

    public static class ExpertSkillBean implements Serializable {
        public String customerSkillId;//技能ID
        public String skillOrderNo;//技能下单编号
        public String skillName;//技能名称
        public String serviceUnit;//服务单位（1/次）
        public double skillPrice;//技能价格
        public String skillVolume;//接单量
        public String skillBackColor;//技能标签左背景
        public String skillFontColor;//技能标签字体颜色
        /**
         * Kept as text counting seconds and starts as "0", so parsing it before assignment gives
         * zero.
         */
        public String skillVoiceTime = "0";//技能语音长度（单位s）
        public String skillVoiceUrl;//技能语音url地址
        public int ifMajor;//是否是优选达人（1：优选达人，0：非优选）
        public List<String> customerLabel = new ArrayList<>();//达人标签名称列表
        public String canOrder;//是否可下单:1是，0否
        public String icon="";
    }

    //动态类型（1：语音，2：图片，3：视频）
    public interface DynamicType {
        int VOICE = 1;
        int IMG = 2;
        int VIDEO = 3;
    }
}
