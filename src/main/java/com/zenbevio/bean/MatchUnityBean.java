/*
 * Matchmaking payload that extends BaseUnityBean with user, room and scene identifiers, gender,
 * token, identity code, an adult-room flag and a room type. It holds two separate room ids,
 * groomId for the team-up room and roomId for the channel, so callers must set each one from the
 * matching source.
 */
package com.zenbevio.bean;

public class MatchUnityBean extends BaseUnityBean {
    private String uId; //用户主键
    private String groomId;//开黑房间Id
    private int gender;//用户性别
    private String accessToken;//口令
    private int identity;// 1-听 2-说
    private String roomId;// 频道Id
    private String vId;// 场景号
    /**
     * This field is reached through isAdult and setAdult, which follows the JavaBeans boolean
     * naming, so accessor-based tools see a property named adult rather than isAdult.
     */
    private boolean isAdult;//是否加入成年人房间
    private int roomType;//房间类型

    public String getAccessToken() {
        return accessToken;
    }

    public int getGender() {
        return gender;
    }

    public String getGroomId() {
        return groomId;
    }

    public int getIdentity() {
        return identity;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getRoomType() {
        return roomType;
    }

    public String getuId() {
        return uId;
    }

    public String getvId() {
        return vId;
    }

    public boolean isAdult() {
        return isAdult;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAdult(boolean adult) {
        isAdult = adult;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setGroomId(String groomId) {
        this.groomId = groomId;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    public void setvId(String vId) {
        this.vId = vId;
    }
}
