/*
 * Holds one state snapshot with the same launch and receive layout, adding an int pkState, long
 * gift totals for each side and several long timing values. Fields are public, and the getters and
 * setters only read or write them without checks. The class fixes no unit or range for any number,
 * so those come from whatever fills the bean.
 */
package com.cybetra.yami.ui.live.model;

import com.cybetra.yami.common.base.BaseBean;

public class PkStateBean extends BaseBean {

    public String launchHead;
    /**
     * startTime, timestamp and punishmentTime are plain longs with no unit fixed here, so compare
     * them only with values from the same source.
     */
    public long startTime;
    public String launchRoomId;
    public String pkRoomId;
    /**
     * The gift totals are long, so large sums do not wrap the way an int would past 2147483647.
     */
    public long launchGiftTotal;
    public String receiveRoomId;
    /**
     * pkState is a bare int that stays 0 until assigned, and this class defines none of its
     * values.
     */
    public int pkState;
    public String receiveHead;
    public String receiveNickName;
    public String receiveId;
    public long timestamp;
    /**
     * pkMinute is a String, not a number, so callers must parse it before doing any arithmetic
     * with it.
     */
    public String pkMinute;
    public long punishmentTime;
    public long receiveGiftTotal;
    public String inviteId;
    public String launchNickName;
    public String launchId;
    /**
     * These two int ids have no getters or setters, unlike every other field, so use the fields
     * directly.
     */
    public int launchAgoraId;
    public int receiveAgoraId;

    public String getLaunchHead() {
        return launchHead;
    }

    public void setLaunchHead(String launchHead) {
        this.launchHead = launchHead;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getLaunchRoomId() {
        return launchRoomId;
    }

    public void setLaunchRoomId(String launchRoomId) {
        this.launchRoomId = launchRoomId;
    }

    public String getPkRoomId() {
        return pkRoomId;
    }

    public void setPkRoomId(String pkRoomId) {
        this.pkRoomId = pkRoomId;
    }

    public long getLaunchGiftTotal() {
        return launchGiftTotal;
    }

    public void setLaunchGiftTotal(long launchGiftTotal) {
        this.launchGiftTotal = launchGiftTotal;
    }

    public String getReceiveRoomId() {
        return receiveRoomId;
    }

    public void setReceiveRoomId(String receiveRoomId) {
        this.receiveRoomId = receiveRoomId;
    }

    public int getPkState() {
        return pkState;
    }

    public void setPkState(int pkState) {
        this.pkState = pkState;
    }

    public String getReceiveHead() {
        return receiveHead;
    }

    public void setReceiveHead(String receiveHead) {
        this.receiveHead = receiveHead;
    }

    public String getReceiveNickName() {
        return receiveNickName;
    }

    public void setReceiveNickName(String receiveNickName) {
        this.receiveNickName = receiveNickName;
    }

    public String getReceiveId() {
        return receiveId;
    }

    public void setReceiveId(String receiveId) {
        this.receiveId = receiveId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getPkMinute() {
        return pkMinute;
    }

    public void setPkMinute(String pkMinute) {
        this.pkMinute = pkMinute;
    }

    public long getPunishmentTime() {
        return punishmentTime;
    }

    public void setPunishmentTime(long punishmentTime) {
        this.punishmentTime = punishmentTime;
    }

    public long getReceiveGiftTotal() {
        return receiveGiftTotal;
    }

    public void setReceiveGiftTotal(long receiveGiftTotal) {
        this.receiveGiftTotal = receiveGiftTotal;
    }

    public String getInviteId() {
        return inviteId;
    }

    public void setInviteId(String inviteId) {
        this.inviteId = inviteId;
    }

    public String getLaunchNickName() {
        return launchNickName;
    }

    public void setLaunchNickName(String launchNickName) {
        this.launchNickName = launchNickName;
    }

    public String getLaunchId() {
        return launchId;
    }

    public void setLaunchId(String launchId) {
        this.launchId = launchId;
    }
}
