/*
 * Serializable prop detail: remaining amounts and count, and an invalid date, all as strings.
 */
package com.cybetra.yami.ui.live.model;

import java.io.Serializable;

public class PropDetailBean implements Serializable {
    public String remainAmounts;
    public String remainNum;
    public String invalidDateStr;
}
