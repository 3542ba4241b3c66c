package com.cybetra.yami.ui.community.bean;

import java.io.Serializable;

public class DynamicInfoBean implements Serializable {
    public String headFrameUrl;
    public String customerLevel;
    public int vStatus;
    public int sex;
    public int isgood;
    public String headPortraitUrl;
    public String goodNum;
    public String uid;
    public int attentionStatus;
    public String nickName;
    public int identityStatus;
    public String age;

    public String getNickName() {
        return nickName;
    }

    public int getIdentityStatus() {
        return identityStatus;
    }

    public String getCustomerLevel() {
        return customerLevel;
    }

    public String getAge() {
        return age;
    }

    public String getGoodNum() {
        return goodNum;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setCustomerLevel(String customerLevel) {
        this.customerLevel = customerLevel;
    }

    public void setGoodNum(String goodNum) {
        this.goodNum = goodNum;
    }

    public void setHeadPortraitUrl(String headPortraitUrl) {
        this.headPortraitUrl = headPortraitUrl;
    }

    public void setIdentityStatus(int identityStatus) {
        this.identityStatus = identityStatus;
    }

    public void setIsgood(int isgood) {
        this.isgood = isgood;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
