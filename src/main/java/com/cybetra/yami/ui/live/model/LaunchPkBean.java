/*
 * An anchor offered as a PK opponent.
 */
package com.cybetra.yami.ui.live.model;

public class LaunchPkBean {
    private String customerId;
    private String appId;
    private String nickName;
    private String headPortraitUrl;

    public String getCustomerId() { return customerId; }
    public String getAppId() { return appId; }
    public String getNickName() { return nickName; }
    public String getHeadPortraitUrl() { return headPortraitUrl; }
}
