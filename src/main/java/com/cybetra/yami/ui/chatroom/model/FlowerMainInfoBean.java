package com.cybetra.yami.ui.chatroom.model;

import com.cybetra.yami.ui.live.model.RecommendVO;

import java.io.Serializable;
import java.util.List;

/**
 * The watering game's state for one player: whether the flower is transformed (and for how many
 * seconds more), the progress toward the next transformation, the sunshine held, the price of one
 * sunshine, the latest watering messages and the prizes new in the pool.
 */
public class FlowerMainInfoBean implements Serializable {
    private int isChange;
    private int changeTime;
    private int totalPoint;
    private int currentPoint;
    private int walterSum;
    private int waterNote;
    private List<WaterMsg> message;
    private List<RecommendVO> recommendVOList;

    public int getIsChange() {
        return isChange;
    }

    public int getChangeTime() {
        return changeTime;
    }

    public int getTotalPoint() {
        return totalPoint;
    }

    public int getCurrentPoint() {
        return currentPoint;
    }

    public int getWalterSum() {
        return walterSum;
    }

    public int getWaterNote() {
        return waterNote;
    }

    public List<WaterMsg> getMessage() {
        return message;
    }

    public List<RecommendVO> getRecommendVOList() {
        return recommendVOList;
    }
}
