/*
 * Serializable stopped-live summary: share title, text and icon, int totalLiveTime, and
 * interaction, audience, attention and earnings figures as strings.
 */
package com.cybetra.yami.ui.live.model;

import java.io.Serializable;

public class StopLiveInfo implements Serializable {
    public String shareTitle;
    public String shareContent;
    public String shareIconUrl;
    public int totalLiveTime;
    public String interactNum;
    public String audienceNum;
    public String attentionNum;
    public String earnings;
}
