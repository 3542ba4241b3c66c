/*
 * Holds the data of a chat message about helping another user get on the mic. It carries the
 * user's identity, profile and room details as plain fields with a getter and setter each. No
 * method does anything but read or assign its field. namingRelation has no accessors, and
 * timestamp is public and also has accessors, so code may use either path.
 */
package com.cybetra.yami.ui.chatroom.view.im.model;

import com.quatatec.lib_component_common.im.BaseBean;
import com.quatatec.lib_component_common.im.NamingRelationBean;

import java.util.List;

/**
 * <pre>
 *     desc: 帮他人上麦消息bean
 * </pre>
 */
public class MessageMakeOtherUpMicBean extends BaseBean {

    /**
     * Public as well as wrapped by getTimestamp and setTimestamp, so direct assignment and the
     * setter change the same value. As a double it holds whole numbers exactly up to 2^53.
     */
    public double timestamp;
    private int sex;
    private int age;
    /**
     * A plain int with no range check. This class gives no meaning to its values.
     */
    private int banMicState;
    /**
     * loginUid and loginCustomerId are stored separately from uid and customerId, and nothing in
     * this class keeps the pairs in step.
     */
    private String loginUid;
    private String customerId;
    private String uid;
    private String loginCustomerId;
    private int number;
    private String headPortraitUrl;
    private String headPortraitHoverUrl;
    private String nickName;
    private int tarotId;
    private int loveValue;
    private String familyName;

    private int agoraUserId;
    /**
     * getServeSymbols returns this list object itself, so a caller that changes it changes the
     * bean, and the result is null until a list is set.
     */
    private List<Integer> serveSymbols;
    /**
     * The only field with no getter or setter, so it is read and written directly and is null
     * until assigned.
     */
    public NamingRelationBean namingRelation;

    public int getAge() {
        return age;
    }

    public int getAgoraUserId() {
        return agoraUserId;
    }

    public int getBanMicState() {
        return banMicState;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getHeadPortraitHoverUrl() {
        return headPortraitHoverUrl;
    }

    public String getHeadPortraitUrl() {
        return headPortraitUrl;
    }

    public String getLoginCustomerId() {
        return loginCustomerId;
    }

    public String getLoginUid() {
        return loginUid;
    }

    public int getLoveValue() {
        return loveValue;
    }

    public String getNickName() {
        return nickName;
    }

    public int getNumber() {
        return number;
    }

    public List<Integer> getServeSymbols() {
        return serveSymbols;
    }

    public int getSex() {
        return sex;
    }

    public int getTarotId() {
        return tarotId;
    }

    public double getTimestamp() {
        return timestamp;
    }

    public String getUid() {
        return uid;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAgoraUserId(int agoraUserId) {
        this.agoraUserId = agoraUserId;
    }

    public void setBanMicState(int banMicState) {
        this.banMicState = banMicState;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public void setHeadPortraitHoverUrl(String headPortraitHoverUrl) {
        this.headPortraitHoverUrl = headPortraitHoverUrl;
    }

    public void setHeadPortraitUrl(String headPortraitUrl) {
        this.headPortraitUrl = headPortraitUrl;
    }

    public void setLoginCustomerId(String loginCustomerId) {
        this.loginCustomerId = loginCustomerId;
    }

    public void setLoginUid(String loginUid) {
        this.loginUid = loginUid;
    }

    public void setLoveValue(int loveValue) {
        this.loveValue = loveValue;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setServeSymbols(List<Integer> serveSymbols) {
        this.serveSymbols = serveSymbols;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setTarotId(int tarotId) {
        this.tarotId = tarotId;
    }

    public void setTimestamp(double timestamp) {
        this.timestamp = timestamp;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
