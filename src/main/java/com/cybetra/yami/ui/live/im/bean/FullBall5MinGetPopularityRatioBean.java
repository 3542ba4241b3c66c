/*
 * Serializable holder with public fields; getters cover percentage and recommendTime, while
 * timestamp is read through its field.
 */
package com.cybetra.yami.ui.live.im.bean;

import java.io.Serializable;

public class FullBall5MinGetPopularityRatioBean implements Serializable {
    public long timestamp;
    public String percentage;
    public int recommendTime;

    public String getPercentage() {
        return percentage;
    }

    public int getRecommendTime() {
        return recommendTime;
    }
}
