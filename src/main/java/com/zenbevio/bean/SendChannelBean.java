/*
 * Payload that sends a game package name and a channel id on top of the BaseUnityBean fields,
 * through plain accessors.
 */
package com.zenbevio.bean;

//发送channelID
public class SendChannelBean extends BaseUnityBean {

    private String appName;//	游戏的包名
    private String channel;//	渠道号

    public String getAppName() {
        return appName;
    }

    public String getChannel() {
        return channel;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
