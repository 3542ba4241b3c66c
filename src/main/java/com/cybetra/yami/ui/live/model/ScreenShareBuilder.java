/*
 * What a room screenshot share card shows about the anchor: id, avatar, name, search id and fans.
 */
package com.cybetra.yami.ui.live.model;

public class ScreenShareBuilder {
    public String targetUserId;
    public String userIconUrl;
    public String nickName;
    public String qingYinAppId;
    public String fansCount;

    public ScreenShareBuilder(String targetUserId, String userIconUrl, String nickName, String qingYinAppId, String fansCount) {
        this.targetUserId = targetUserId;
        this.userIconUrl = userIconUrl;
        this.nickName = nickName;
        this.qingYinAppId = qingYinAppId;
        this.fansCount = fansCount;
    }
}
