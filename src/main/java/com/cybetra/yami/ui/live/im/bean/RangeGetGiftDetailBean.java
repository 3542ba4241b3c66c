/*
 * Holds the fields returned by the range gift-detail request in LiveGiftApi: gift number and icon,
 * a percentage string, a success flag, integer counts, timers and balloon values, and an untyped
 * tips payload. It has no logic, and each field is read and written only through its paired getter
 * and setter.
 */
package com.cybetra.yami.ui.live.im.bean;

import com.cybetra.yami.common.base.BaseBean;

public class RangeGetGiftDetailBean extends BaseBean {

    private String giftNo;
    private String giftIcon;
    private String percentage;
    private boolean success;

    /**
     * Unset int fields here and below read as 0, while the String fields and tostTips read as
     * null, so a caller cannot tell a real zero from an absent value.
     */
    private int num;
    private int surplusTime;
    private int recommendTime;
    /**
     * Typed as Object, so a caller must check its runtime type before using it.
     */
    private Object tostTips;
    private int balloonValue;
    private int balloonTotalValue;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getGiftNo() {
        return giftNo;
    }

    public void setGiftNo(String giftNo) {
        this.giftNo = giftNo;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public int getSurplusTime() {
        return surplusTime;
    }

    public void setSurplusTime(int surplusTime) {
        this.surplusTime = surplusTime;
    }

    public int getRecommendTime() {
        return recommendTime;
    }

    public void setRecommendTime(int recommendTime) {
        this.recommendTime = recommendTime;
    }

    public Object getTostTips() {
        return tostTips;
    }

    public void setTostTips(Object tostTips) {
        this.tostTips = tostTips;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getBalloonValue() {
        return balloonValue;
    }

    public void setBalloonValue(int balloonValue) {
        this.balloonValue = balloonValue;
    }

    public int getBalloonTotalValue() {
        return balloonTotalValue;
    }

    public void setBalloonTotalValue(int balloonTotalValue) {
        this.balloonTotalValue = balloonTotalValue;
    }
}
