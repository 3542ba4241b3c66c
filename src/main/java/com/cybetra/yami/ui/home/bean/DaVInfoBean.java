/*
 * Carries one featured profile's details: voice clips, product and price, counts, tags and
 * interests. Numeric-looking values such as age, price, fansNum and the status codes are Strings
 * while sex is an int, so callers parse those strings themselves. The interest and occupation
 * lists reuse HobbyTag and Occupation from the user package, and interestName holds
 * InterestNameBean entries.
 */
package com.cybetra.yami.ui.home.bean;

import com.cybetra.yami.common.base.BaseBean;
import com.cybetra.yami.ui.user.bean.HobbyTag;
import com.cybetra.yami.ui.user.bean.Occupation;

import java.util.List;

public class DaVInfoBean extends BaseBean {
    public String voiceTime;
    public String headPortraitUrl;
    public String productId;
    public int sex;
    public String vStatus;
    public String identityStatus;
    public String age;
    public String nickName;
    public String voiceUrl;
    public String vVoiceUrl;
    public List<SkillBean> vProductTags;
    public String vVoiceTime;
    public String productName;
    public String serviceTime;
    public String price;
    public String fansNum;
    public String completedOrderNum;
    public String attentionStatus;
    public String signName;
    public String attentionNum;
    public String customerId;
    public String tagName;
    public String tokenCode;
    public String credentialsNum;

    public String starSign;

    public List<HobbyTag> interest;//兴趣
    public List<Occupation> occupation;//技能
    public List<Occupation> occupationName;//主播达人职业

    public List<InterestNameBean> interestName;//用户兴趣标签

    public String birthday;//生日
}
