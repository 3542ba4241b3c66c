/*
 * Payload for closing or opening a mic seat that names the user by uId and vId and adds an open
 * flag to BaseUnityBean's fields.
 */
package com.zenbevio.bean;

//	关闭或打开麦位
public class UnityCloseMicBean extends BaseUnityBean {
    private String uId;//	开黑用户信息uId
    private String vId;//	开黑用户信息Id
    /**
     * A new instance has open set to false, which here means closing the seat until setOpen(true)
     * is called.
     */
    private boolean open;//true-不关闭麦位 false-关闭麦位

    public String getuId() {
        return uId;
    }

    public String getvId() {
        return vId;
    }
    public boolean isOpen() {
        return open;
    }
    public void setOpen(boolean open) {
        this.open = open;
    }
    public void setuId(String uId) {
        this.uId = uId;
    }

    public void setvId(String vId) {
        this.vId = vId;
    }
}
