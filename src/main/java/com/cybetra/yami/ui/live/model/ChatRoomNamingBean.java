/*
 * A room's naming user (the user the room is named after): who it is and how they are shown. namingCustomerId is
 * empty while the room has no naming user.
 */
package com.cybetra.yami.ui.live.model;

public class ChatRoomNamingBean implements java.io.Serializable {
    public long customerId;
    public String namingCustomerId;
    public String nickName;
    public String headPortraitUrl;
    public String headFrameUrl;
    public int age;
    public int sex;
    public int customerLevel;
}
