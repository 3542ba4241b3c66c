/*
 * One owned head frame: its id, name, description, image URL, expiry text and selection flag.
 */
package com.cybetra.yami.ui.user.bean;

public class UserAvatarPendantBean {
    public long customerHeadFrameId;
    public String headFrameName;
    public String headFrameDesc;
    public String headFrameUrl;
    public String invalidDateStr;
    public boolean isSelected;
}
