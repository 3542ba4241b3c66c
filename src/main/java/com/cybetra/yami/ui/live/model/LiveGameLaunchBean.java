/*
 * A launched in-room mini game invitation: the game, the invitation id and the invited user;
 * fromApi tells one built from the launch reply from one read out of an IM message.
 */
package com.cybetra.yami.ui.live.model;

import java.io.Serializable;

public class LiveGameLaunchBean implements Serializable {
    private int gameType;
    private String launchId;
    private String receiveId;
    private String receiveNickName;
    private String receiveHeadPortraitUrl;
    private boolean fromApi;

    public int getGameType() { return gameType; }
    public String getLaunchId() { return launchId; }
    public String getReceiveId() { return receiveId; }
    public String getReceiveNickName() { return receiveNickName; }
    public String getReceiveHeadPortraitUrl() { return receiveHeadPortraitUrl; }
    public boolean isFromApi() { return fromApi; }
    public void setFromApi(boolean fromApi) { this.fromApi = fromApi; }
}
