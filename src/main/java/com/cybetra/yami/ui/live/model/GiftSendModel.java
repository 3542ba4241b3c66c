/*
 * What a gift row shows: the sender's name, a signature line, the gift image resource and the avatar.
 */
package com.cybetra.yami.ui.live.model;

public class GiftSendModel {
    private String nickname;
    private String sig;
    private int giftRes;
    private String userAvatarRes;

    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getSig() { return sig; }
    public void setSig(String sig) { this.sig = sig; }
    public int getGiftRes() { return giftRes; }
    public void setGiftRes(int giftRes) { this.giftRes = giftRes; }
    public String getUserAvatarRes() { return userAvatarRes; }
    public void setUserAvatarRes(String userAvatarRes) { this.userAvatarRes = userAvatarRes; }
}
