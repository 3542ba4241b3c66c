/*
 * Describes a fan-club level-up: the customer and nickname, the new medal level and its name, a
 * full-screen background image, and a free gift given with the upgrade, with its pattern, name and
 * quantity. Six of the eight fields have a getter and setter.
 */
package com.cybetra.yami.ui.live.im.messagebean;

import com.quatatec.lib_component_common.im.BaseBean;

public class MessageFansUpgradeBean extends BaseBean {
    public String customerId; // 发送方用户ID
    public int medalLevel; // 粉丝团等级
    public String backgroundImageURL; // 全屏背景
    public String freeGiftPattern; // 免费礼物图案名称
    public int freeGiftQuantity; // 免费礼物数量
    public String nickName; // 昵称

    /**
     * Has no getter or setter, so, like medalName below, it is read and written only as a public
     * field.
     */
    public String freeGiftName; // 免费礼物名称

    public String medalName; // 等级名称

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public int getMedalLevel() {
        return medalLevel;
    }

    public void setMedalLevel(int medalLevel) {
        this.medalLevel = medalLevel;
    }

    public String getBackgroundImageURL() {
        return backgroundImageURL;
    }

    public void setBackgroundImageURL(String backgroundImageURL) {
        this.backgroundImageURL = backgroundImageURL;
    }

    public String getFreeGiftPattern() {
        return freeGiftPattern;
    }

    public void setFreeGiftPattern(String freeGiftPattern) {
        this.freeGiftPattern = freeGiftPattern;
    }

    public int getFreeGiftQuantity() {
        return freeGiftQuantity;
    }

    public void setFreeGiftQuantity(int freeGiftQuantity) {
        this.freeGiftQuantity = freeGiftQuantity;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
