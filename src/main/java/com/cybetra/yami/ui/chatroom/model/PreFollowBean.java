package com.cybetra.yami.ui.chatroom.model;

import java.io.Serializable;

/** The room a user is in, as the relation dialog shows it. */
public class PreFollowBean implements Serializable {
    public String roomImg;
    public String roomName;
}
