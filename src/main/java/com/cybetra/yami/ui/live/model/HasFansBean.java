/*
 * The anchor's fan medal: its name and image.
 */
package com.cybetra.yami.ui.live.model;

public class HasFansBean implements java.io.Serializable {
    public String anchorMedalName;
    public String fansMedalUrl;
}
