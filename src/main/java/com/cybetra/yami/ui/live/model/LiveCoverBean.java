/*
 * Serializable cover image: its URL and a check status kept as a string.
 */
package com.cybetra.yami.ui.live.model;

import java.io.Serializable;

public class LiveCoverBean implements Serializable {
    public String imgUrl;
    public String checkStatus;
}
