/*
 * The anchor's fan medal: its name and image.
 */
package com.cybetra.yami.ui.live.model;

public class HasFansBean {
    public String anchorMedalName;
    public String fansMedalUrl;
}
