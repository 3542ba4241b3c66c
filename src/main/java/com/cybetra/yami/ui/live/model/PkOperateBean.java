/*
 * Carries one invite between two sides named launch and receive, plus the inviteId and pkRoomId.
 * Each side has a head, room id, nickname, id and an int id (launchAgoraId, receiveAgoraId).
 * Fields are public and also have getters and setters that only read or write them.
 */
package com.cybetra.yami.ui.live.model;

import com.cybetra.yami.common.base.BaseBean;

public class PkOperateBean extends BaseBean {

    public String inviteId;
    public String launchHead;
    public String launchRoomId;
    public String launchNickName;
    public String launchId;
    public String pkRoomId;
    public String receiveHead;
    public String receiveRoomId;
    public String receiveNickName;
    public String receiveId;
    /**
     * launchAgoraId and receiveAgoraId have no accessors, so read and write them through the
     * public fields; both stay 0 until assigned.
     */
    public int launchAgoraId;
    public int receiveAgoraId;

    /**
     * The accessors add no checks or conversion; a getter returns null for any String field never
     * set.
     */
    public String getInviteId() {
        return inviteId;
    }

    public void setInviteId(String inviteId) {
        this.inviteId = inviteId;
    }

    public String getLaunchHead() {
        return launchHead;
    }

    public void setLaunchHead(String launchHead) {
        this.launchHead = launchHead;
    }

    public String getLaunchRoomId() {
        return launchRoomId;
    }

    public void setLaunchRoomId(String launchRoomId) {
        this.launchRoomId = launchRoomId;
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

    public String getPkRoomId() {
        return pkRoomId;
    }

    public void setPkRoomId(String pkRoomId) {
        this.pkRoomId = pkRoomId;
    }

    public String getReceiveHead() {
        return receiveHead;
    }

    public void setReceiveHead(String receiveHead) {
        this.receiveHead = receiveHead;
    }

    public String getReceiveRoomId() {
        return receiveRoomId;
    }

    public void setReceiveRoomId(String receiveRoomId) {
        this.receiveRoomId = receiveRoomId;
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
}
