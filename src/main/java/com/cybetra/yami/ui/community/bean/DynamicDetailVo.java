/*
 * Holds one community post's detail as public fields with matching getters and setters. It covers
 * the author's identity and profile, the post type and text, like and comment counts, attached
 * media, the linked skill with its price and label colours, share texts and follow state. Because
 * the fields are public, code may use them directly or through the accessors; both paths reach the
 * same storage, and neither applies checks or conversion. Most ids, counts and flags are boxed and
 * stay null when unset. The like and follow flags, the two timestamps and the image ratio are
 * primitives that default to zero.
 */
package com.cybetra.yami.ui.community.bean;

import com.cybetra.yami.common.base.BaseBean;
import com.cybetra.yami.ui.community.model.CmrResourceItemModel;

import java.math.BigDecimal;
import java.util.List;

public class DynamicDetailVo extends BaseBean {
    /**
     * 用户
     */
    public Long customerId;
    /**
     * 杰信用户id
     */
    public String uid;
    /**
     * 用户头像
     */
    public String headPortraitUrl;
    /**
     * 动态id(跟动态详情请求时传的参数一样，前端自己缓存)
     */
    public Long dyId;

    /**
     * 用户名称
     */
    public String nickName;

    /**
     * 动态类型 0纯文本动态 1图片动态 2语音动态
     */
    public Integer dyType;

    /**
     * 动态描述
     */
    public String content;
    /**
     * 点赞数
     */
    public Integer goodNum;
    /**
     * 技能名称
     */
    public String skillName;

    /**
     * 单位
     */
    public String serviceUnit;

    /**
     * 价格
     */
    public BigDecimal skillPrice;

    /**
     * 技能标签背景颜色
     */
    public String skillBackColor;

    /**
     * 技能标签字体颜色
     */
    public String skillFontColor;

    /**
     * 技能icon
     */
    public String icon;

    /**
     * 陪玩人技能id
     */
    public Long customerSkillId;

    /**
     * 是否点赞 0取消点赞 1点赞
     */
    public int isgood;
    /**
     * 用户上传的媒体地址
     */
    public List<CmrResourceItemModel> cmrResourceList;

    /**
     * 媒体地址
     */
    public String url;

    /**
     * 缩略图地址
     */
    public String thumbnailUrl;

    /**
     * 语音时长
     */
    public Integer voiceTime;
    /**
     * 创建时间
     */
    public long createTime;
    /**
     * These fields carry no notes. Like the boxed fields above, they read null until set, so
     * unboxing one without a check throws NullPointerException.
     */
    public Integer liveState;
    public Long skillId;
    public Integer vStatus;
    public Integer anchorStatus;
    public Integer customerLevel;
    public Integer scoreTotal;
    public Integer sex;
    public Integer age;
    /**
     * Primitive like createTime, so an unset value reads 0 rather than null.
     */
    public long recommendedTime;
    public Integer isTop;
    public Integer count;
    public Integer commentNum;

    /**
     * shareTitle through shareLinkUrl are independent strings; nothing here makes sure they are
     * set together.
     */
    public String shareTitle;
    public String shareContent;
    public String shareIconUrl;
    public String shareLinkUrl;
    public int isAttention; //是否关注 1 0


    public String skillVoiceUrl;//技能介绍语音url
    public Integer skillVoiceTime;//技能介绍语音时长
    /**
     * Defaults to 0.0 when unset, which cannot be told apart from an explicit zero ratio.
     */
    public double imgProportion; //图片宽高比例

    /**
     * The accessors below hold no logic beyond Java's boxing; none of them validates or copies.
     */
    public double getImgProportion() {
        return imgProportion;
    }

    public void setImgProportion(double imgProportion) {
        this.imgProportion = imgProportion;
    }

    /**
     * Returns the boxed id as stored, so it may be null.
     */
    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    /**
     * uid is a plain string and may be null when never set.
     */
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getHeadPortraitUrl() {
        return headPortraitUrl;
    }

    public void setHeadPortraitUrl(String headPortraitUrl) {
        this.headPortraitUrl = headPortraitUrl;
    }

    /**
     * dyId is returned as stored and is null if it was never set.
     */
    public Long getDyId() {
        return dyId;
    }

    public void setDyId(Long dyId) {
        this.dyId = dyId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * dyType is boxed, so a switch or comparison on it must handle null first.
     */
    public Integer getDyType() {
        return dyType;
    }

    public void setDyType(Integer dyType) {
        this.dyType = dyType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * goodNum may be null, and unboxing it to add or subtract a like then throws.
     */
    public Integer getGoodNum() {
        return goodNum;
    }

    public void setGoodNum(Integer goodNum) {
        this.goodNum = goodNum;
    }

    public String getSkillName() {
        return skillName;
    }

    public void setSkillName(String skillName) {
        this.skillName = skillName;
    }

    public String getServiceUnit() {
        return serviceUnit;
    }

    public void setServiceUnit(String serviceUnit) {
        this.serviceUnit = serviceUnit;
    }

    /**
     * Returns the stored BigDecimal itself, which is null when no price was set.
     */
    public BigDecimal getSkillPrice() {
        return skillPrice;
    }

    public void setSkillPrice(BigDecimal skillPrice) {
        this.skillPrice = skillPrice;
    }

    public String getSkillBackColor() {
        return skillBackColor;
    }

    public void setSkillBackColor(String skillBackColor) {
        this.skillBackColor = skillBackColor;
    }

    public String getSkillFontColor() {
        return skillFontColor;
    }

    public void setSkillFontColor(String skillFontColor) {
        this.skillFontColor = skillFontColor;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Long getCustomerSkillId() {
        return customerSkillId;
    }

    public void setCustomerSkillId(Long customerSkillId) {
        this.customerSkillId = customerSkillId;
    }

    /**
     * Boxes the primitive isgood, so this never returns null; an unset flag reads 0.
     */
    public Integer getIsgood() {
        return isgood;
    }

    /**
     * Auto-unboxing means passing null throws NullPointerException before the field changes.
     */
    public void setIsgood(Integer isgood) {
        this.isgood = isgood;
    }

    /**
     * Returns the stored list, not a copy, so edits made through it change this bean.
     */
    public List<CmrResourceItemModel> getCmrResourceList() {
        return cmrResourceList;
    }

    /**
     * Stores the given reference as is, so later changes to that list show up here.
     */
    public void setCmrResourceList(List<CmrResourceItemModel> cmrResourceList) {
        this.cmrResourceList = cmrResourceList;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    /**
     * voiceTime is boxed and may be null.
     */
    public Integer getVoiceTime() {
        return voiceTime;
    }

    public void setVoiceTime(Integer voiceTime) {
        this.voiceTime = voiceTime;
    }

    /**
     * Primitive, so this returns 0 when unset.
     */
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public Integer getLiveState() {
        return liveState;
    }

    public void setLiveState(Integer liveState) {
        this.liveState = liveState;
    }

    public Long getSkillId() {
        return skillId;
    }

    public void setSkillId(Long skillId) {
        this.skillId = skillId;
    }

    /**
     * This accessor pair spells the property with a lowercase v after get and set.
     */
    public Integer getvStatus() {
        return vStatus;
    }

    public void setvStatus(Integer vStatus) {
        this.vStatus = vStatus;
    }

    public Integer getAnchorStatus() {
        return anchorStatus;
    }

    public void setAnchorStatus(Integer anchorStatus) {
        this.anchorStatus = anchorStatus;
    }

    public Integer getCustomerLevel() {
        return customerLevel;
    }

    public void setCustomerLevel(Integer customerLevel) {
        this.customerLevel = customerLevel;
    }

    public Integer getScoreTotal() {
        return scoreTotal;
    }

    public void setScoreTotal(Integer scoreTotal) {
        this.scoreTotal = scoreTotal;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    /**
     * Returned as a primitive long, so it reads 0 when unset.
     */
    public long getRecommendedTime() {
        return recommendedTime;
    }

    public void setRecommendedTime(long recommendedTime) {
        this.recommendedTime = recommendedTime;
    }

    public Integer getIsTop() {
        return isTop;
    }

    public void setIsTop(Integer isTop) {
        this.isTop = isTop;
    }

    /**
     * count is boxed and may be null.
     */
    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    /**
     * commentNum is boxed and may be null.
     */
    public Integer getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(Integer commentNum) {
        this.commentNum = commentNum;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareIconUrl() {
        return shareIconUrl;
    }

    public void setShareIconUrl(String shareIconUrl) {
        this.shareIconUrl = shareIconUrl;
    }

    public String getShareLinkUrl() {
        return shareLinkUrl;
    }

    public void setShareLinkUrl(String shareLinkUrl) {
        this.shareLinkUrl = shareLinkUrl;
    }

    /**
     * Boxes the primitive isAttention, so the result is never null and defaults to 0.
     */
    public Integer getIsAttention() {
        return isAttention;
    }

    /**
     * Passing null throws NullPointerException on unboxing and leaves the flag unchanged.
     */
    public void setIsAttention(Integer isAttention) {
        this.isAttention = isAttention;
    }

    public String getSkillVoiceUrl() {
        return skillVoiceUrl;
    }

    public void setSkillVoiceUrl(String skillVoiceUrl) {
        this.skillVoiceUrl = skillVoiceUrl;
    }

    /**
     * skillVoiceTime is boxed and may be null even when skillVoiceUrl is set.
     */
    public Integer getSkillVoiceTime() {
        return skillVoiceTime;
    }

    public void setSkillVoiceTime(Integer skillVoiceTime) {
        this.skillVoiceTime = skillVoiceTime;
    }

}
