package com.cybetra.yami.ui.live.im.bean;

import java.io.Serializable;

public class FullBall5MinGetPopularityRatioBean implements Serializable {
    public String timestamp;
    public String percentage;
    public String recommendTime;

    public String getPercentage() {
        return percentage;
    }

    public String getRecommendTime() {
        return recommendTime;
    }
}
