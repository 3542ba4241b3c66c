/*
 * Payload carrying a reconnect flag, a voice room id and an identity code on top of
 * BaseUnityBean's shared fields.
 */
package com.zenbevio.bean;

//	判断是否断开链接
public class CheckConnectBean  extends BaseUnityBean {
    private boolean reconn;//是否重新链接
    private String voiceRoomId;//语音连接Id
    /**
     * The default 0 matches neither of the 1 and 2 values listed beside this field.
     */
    private int identity;//1-听 2-说

    public int getIdentity() {
        return identity;
    }

    public String getVoiceRoomId() {
        return voiceRoomId;
    }

    public boolean isReconn() {
        return reconn;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public void setReconn(boolean reconn) {
        this.reconn = reconn;
    }

    public void setVoiceRoomId(String voiceRoomId) {
        this.voiceRoomId = voiceRoomId;
    }
}
