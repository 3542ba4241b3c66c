/*
 * Serializable holder with public fields; getters cover percentage, countdown and num, while
 * timestamp is read through its field.
 */
package com.cybetra.yami.ui.live.im.bean;

import java.io.Serializable;

public class CustomerToQueryBalloonInfo implements Serializable {
    public long timestamp;
    public String percentage;
    public int countdown;
    public int num;

    public String getPercentage() {
        return percentage;
    }

    public int getCountdown() {
        return countdown;
    }

    public int getNum() {
        return num;
    }
}
