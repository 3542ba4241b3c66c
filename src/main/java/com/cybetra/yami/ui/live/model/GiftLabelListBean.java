/*
 * Serializable gift label: description text and its colour, both kept as strings.
 */
package com.cybetra.yami.ui.live.model;

import java.io.Serializable;

public class GiftLabelListBean implements Serializable {
    public String labelDesc;
    public String labelColor;
}
