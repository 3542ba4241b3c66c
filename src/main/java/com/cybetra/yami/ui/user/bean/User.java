/*
 * A customer account profile as public fields: identity, contact, verification and audit status
 * codes, counters, linked account ids and device data.
 */
package com.cybetra.yami.ui.user.bean;

import com.cybetra.yami.common.base.BaseBean;

public class User extends BaseBean {

    public String customerId;
    /**
     * uid starts as an empty string, while customerId and the other String fields start null.
     */
    public String uid = "";
    public String nickName;
    public String birthday;
    public String phone;
    public String type;
    /**
     * Status and type codes here are ints, while some other beans in this package keep the same
     * kind of value, such as sex, as text.
     */
    public int sex;
    public String headPortraitUrl;
    public int identityStatus;//实名认证状态
    public String custPassword;
    public String tokenCode;
    public String voiceUrl;
    public String voiceIdentificationCard;
    public int anchorStatus;//申请主播状态
    public int voiceIdentificationCardStatus;//录音卡审核状态
    public int voiceStatus;
    public int vStatus;
    public int isPp;
    public int interestId;
    public int occupationId;
    public String anchorWhite;
    public String realName;
    public String credentialsNum;
    public String frontPortraitUrl;
    public String backPortraitUrl;
    public String loginTime;
    public String qqOpenId;
    public String wechatOpenId;
    public String microblogOpenId;
    public String createTime;
    public String modifyTime;
    public String createMan;
    public String modifyMan;
    public String remark;
    public String starSign;
    public String source;
    /**
     * These five counters are boxed Integers set to 0 at construction; they can still be assigned
     * null later, and unboxing a null throws NullPointerException.
     */
    public Integer age = 0;
    public Integer customerLevel = 0;
    public Integer level = 0;
    public Integer attentionNum = 0;//关注数量
    public Integer fansNum = 0;//粉丝数量
    public String loginSessionId;
    public String deviceId;//设备ID
    public String loginOrRegister;
    public String signName;//个性签名
    public String appId;//应用 ID
    /**
     * Recharge and withdraw amounts are text; parse them before any arithmetic.
     */
    public String rechargeAmounts;//充值金额
    public String withdrawAmounts;//提现金额
    public String appChannelName;
    public int credentialsType;//证件类型
    public String voiceTime;
    public String otherRelation;//其他关系
    public int custStatus;//客户状态
    public int applyBigvStatus;//申请大V通道
    public String customerAppId;
    public String headFrameUrl;
    public String vVoiceUrlTmp;
    public String vVoiceTimeTmp;
}
