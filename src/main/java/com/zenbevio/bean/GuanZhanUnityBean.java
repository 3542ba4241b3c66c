/*
 * Payload for entering as a spectator that adds user id, room id, gender, access token and an
 * identity code to the inherited BaseUnityBean fields, each handled by a plain getter and setter.
 */
package com.zenbevio.bean;

//	进入观战
public class GuanZhanUnityBean extends BaseUnityBean {
    private String uId;//	用户主键
    private String roomId;//	麦聊房间Id
    private int gender;//	用户性别
    private String accessToken;//	口令
    /**
     * identity and gender both stay 0 until they are set, and 0 is not one of the listed identity
     * values.
     */
    private int identity;//1-听 2-说

    public String getAccessToken() {
        return accessToken;
    }

    public int getGender() {
        return gender;
    }

    public int getIdentity() {
        return identity;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getuId() {
        return uId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }
}
