/*
 * Extends BaseBean with the fields of one relationship. Only adorned, call and startTime have
 * setters, so they are the values client code changes in place on a loaded item.
 */
package com.cybetra.yami.ui.chatroom.model;

import com.cybetra.yami.common.base.BaseBean;

/**
 * One of the user's relationships (ShipFragment): the partner, the relation's icon, when it was
 * confirmed and expires, whether it is worn, and the summon cooldown kept on the item.
 */
public class RelationShipDownModel extends BaseBean {
    private long id;
    private String customerId;
    private String nickName;
    private String headPortraitUrl;
    private String resIcon;
    /**
     * Both times are boxed Long, so a missing time stays null, and unboxing a null into a long
     * throws.
     */
    private Long dealTime;
    private Long expireTime;
    private int adorned;
    private boolean adornable;
    private boolean bidAngle;
    /**
     * Starts true, so isCall() reads true until setCall(false) is called. Together with startTime
     * it holds the item's cooldown state.
     */
    private boolean call = true;
    /**
     * Reads 0 until setStartTime is called.
     */
    private long startTime;

    public long getId() {
        return id;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadPortraitUrl() {
        return headPortraitUrl;
    }

    public String getResIcon() {
        return resIcon;
    }

    public Long getDealTime() {
        return dealTime;
    }

    public Long getExpireTime() {
        return expireTime;
    }

    public int getAdorned() {
        return adorned;
    }

    public void setAdorned(int adorned) {
        this.adorned = adorned;
    }

    public boolean isAdornable() {
        return adornable;
    }

    public boolean isBidAngle() {
        return bidAngle;
    }

    public boolean isCall() {
        return call;
    }

    public void setCall(boolean call) {
        this.call = call;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
