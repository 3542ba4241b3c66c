/*
 * Holds a post author's profile and like data as public fields. Some have getters and some have
 * setters. setGoodNum also returns the value it stores, so a caller can assign and use the new
 * count in one expression.
 */
package com.cybetra.yami.ui.community.bean;

import java.io.Serializable;

public class DynamicInfoBean implements Serializable {
    /**
     * headFrameUrl, vStatus, sex, isgood, headPortraitUrl, uid and attentionStatus have no
     * getters, so they are read directly.
     */
    public String headFrameUrl;
    public int customerLevel;
    public int vStatus;
    public int sex;
    public int isgood;
    public String headPortraitUrl;
    public int goodNum;
    public String uid;
    /**
     * attentionStatus has neither getter nor setter, so it is written and read only through the
     * public field.
     */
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

    public int getCustomerLevel() {
        return customerLevel;
    }

    public String getAge() {
        return age;
    }

    public int getGoodNum() {
        return goodNum;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setCustomerLevel(int customerLevel) {
        this.customerLevel = customerLevel;
    }

    /** Returns the count set. */
    public int setGoodNum(int goodNum) {
        this.goodNum = goodNum;
        // Given 5, this stores 5 in goodNum and returns 5.
        return goodNum;
    }

    /**
     * The setter keeps the lowercase v of the field name.
     */
    public void setvStatus(int vStatus) {
        this.vStatus = vStatus;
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
