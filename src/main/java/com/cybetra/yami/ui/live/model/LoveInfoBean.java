/*
 * Serializable wrapper holding one timestamp, kept as a string rather than a number.
 */
package com.cybetra.yami.ui.live.model;

import java.io.Serializable;

public class LoveInfoBean implements Serializable {
    public String sendACloudMessageTimestamp;
}
