/*
 * A Serializable snapshot of a room user: ids, levels, noble and fan badges, chat bubble style,
 * age and sex. Fields are public and most also have accessors, so code may set them either way.
 * Serializing it also requires NamingRelationBean to be serializable.
 */
package com.cybetra.yami.ui.live.im.messagebean;

import com.quatatec.lib_component_common.im.NamingRelationBean;

import java.io.Serializable;

public class MessageUserBean implements Serializable {
    /**
     * This field has no accessor and is read or set directly.
     */
    public NamingRelationBean namingRelation;
    /**
     * These two fields have no accessors either.
     */
    public String parnterName;
    public String expireTime;
    public int nobleLevel;
    public String name;
    public String uid;
    public int grade;
    public String customerId;
    public String portrait;
    public String headFrameUrl;
    public String nobleIconUrl;
    public int identity;
    public String nobleName;
    public String fansMedalUrl;
    public String fansAlias;
    public String appId;
    public int bubbleType;
    public int bubbleColor;
    /**
     * age and sex have setters but no getters, so reads go through the fields.
     */
    public int age;
    public int anchorLevel;
    public int sex;

    /**
     * Each field stays null or 0 until set.
     */
    public MessageUserBean() {
    }

    /**
     * Sets eight fields and leaves the rest, such as appId, nobleName and bubbleType, at null or
     * 0. grade, identity, nobleLevel and anchorLevel are four ints in a row, so the compiler won't
     * catch a swapped pair.
     */
    public MessageUserBean(String uid, String customerId, String name, String portrait,
                           int grade, int identity, int nobleLevel, int anchorLevel) {
        this.uid = uid;
        this.customerId = customerId;
        this.name = name;
        this.portrait = portrait;
        this.grade = grade;
        this.identity = identity;
        this.nobleLevel = nobleLevel;
        this.anchorLevel = anchorLevel;
    }

    public int getNobleLevel() {
        return nobleLevel;
    }

    public String getName() {
        return name;
    }

    public String getUid() {
        return uid;
    }

    public int getGrade() {
        return grade;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getHeadFrameUrl() {
        return headFrameUrl;
    }

    public String getNobleIconUrl() {
        return nobleIconUrl;
    }

    public int getIdentity() {
        return identity;
    }

    public String getNobleName() {
        return nobleName;
    }

    public String getFansMedalUrl() {
        return fansMedalUrl;
    }

    public String getFansAlias() {
        return fansAlias;
    }

    public String getAppId() {
        return appId;
    }

    public int getBubbleType() {
        return bubbleType;
    }

    public int getBubbleColor() {
        return bubbleColor;
    }

    /**
     * These setters return void and can't be chained.
     */
    public void setAge(int age) {
        this.age = age;
    }

    public int getAnchorLevel() {
        return anchorLevel;
    }

    public void setAnchorLevel(int anchorLevel) {
        this.anchorLevel = anchorLevel;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setBubbleColor(int bubbleColor) {
        this.bubbleColor = bubbleColor;
    }

    public void setBubbleType(int bubbleType) {
        this.bubbleType = bubbleType;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setFansAlias(String fansAlias) {
        this.fansAlias = fansAlias;
    }

    public void setFansMedalUrl(String fansMedalUrl) {
        this.fansMedalUrl = fansMedalUrl;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setHeadFrameUrl(String headFrameUrl) {
        this.headFrameUrl = headFrameUrl;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNobleIconUrl(String nobleIconUrl) {
        this.nobleIconUrl = nobleIconUrl;
    }

    public void setNobleLevel(int nobleLevel) {
        this.nobleLevel = nobleLevel;
    }

    public void setNobleName(String nobleName) {
        this.nobleName = nobleName;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
