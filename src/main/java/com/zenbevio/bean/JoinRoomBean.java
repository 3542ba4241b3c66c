/*
 * Payload for entering team-up mode that adds only a room id and a vId string to the inherited
 * BaseUnityBean fields.
 */
package com.zenbevio.bean;

//	进入开黑模式
public class JoinRoomBean extends BaseUnityBean {
    private String roomId;//	麦聊房间Id
    private String vId;

    public String getRoomId() {
        return roomId;
    }

    public String getvId() {
        return vId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setvId(String vId) {
        this.vId = vId;
    }
}
