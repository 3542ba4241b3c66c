/*
 * The user a gift goes to in a room (the anchor or a picked member), with the room it is sent in.
 */
package com.cybetra.yami.ui.live.model;

import java.io.Serializable;

public class SelectSendUserGiftBean implements Serializable {
    public String roomId;
    public String liveTypeId;
    public String liveDetailId;
    public String anchorCustomerId;
    public String anchorUid;
    public String headPortraitUrl;
    public String nickName;
}
