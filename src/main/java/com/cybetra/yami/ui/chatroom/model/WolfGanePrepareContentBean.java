/*
 * Holds the payload of one preparation message: who acted (id, nickname, avatar, frame and sex),
 * in which room and seat, an event and a state code, and a timestamp. The fields are private, and
 * their plain getters and setters store values unchecked.
 */
package com.cybetra.yami.ui.chatroom.model;

import com.cybetra.yami.common.base.BaseBean;

public class WolfGanePrepareContentBean extends BaseBean {

    private String customerId;
    private int event;
    private String headPortraitUrl;
    private String headFrameUrl;
    private String nickName;
    /**
     * roomId is a String here while ChatRoomGameProgressBean keeps roomId as a long, so the values
     * must be converted before the two are compared.
     */
    private String roomId;
    /**
     * An int seat index; setSeatNum applies no range check.
     */
    private int seatNum;
    private int sex;
    private int state;
    private long timestamp;

    public String getCustomerId() {
        return customerId;
    }

    public int getEvent() {
        return event;
    }

    public String getHeadFrameUrl() {
        return headFrameUrl;
    }

    public String getHeadPortraitUrl() {
        return headPortraitUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getSeatNum() {
        return seatNum;
    }

    public int getSex() {
        return sex;
    }

    public int getState() {
        return state;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public void setHeadFrameUrl(String headFrameUrl) {
        this.headFrameUrl = headFrameUrl;
    }

    public void setHeadPortraitUrl(String headPortraitUrl) {
        this.headPortraitUrl = headPortraitUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSeatNum(int seatNum) {
        this.seatNum = seatNum;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
