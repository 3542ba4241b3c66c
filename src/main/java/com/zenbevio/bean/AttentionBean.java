/*
 * Unity payload that adds a followed user's id, a message type code and a boolean result to the
 * inherited BaseUnityBean fields, all through plain accessors.
 */
package com.zenbevio.bean;

//判断是否关注主播
public class AttentionBean extends BaseUnityBean {
    private String uId;//	关注人Id
    private int msgType;//信息类型
    private boolean result;//是否已关注

    public int getMsgType() {
        return msgType;
    }

    public String getuId() {
        return uId;
    }

    /**
     * result stays false until setResult is called.
     */
    public boolean isResult() {
        return result;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }
}
