package com.cybetra.yami.ui.chatroom.model;

import java.io.Serializable;
import java.util.List;

/**
 * The result of one watering round: what it won and the sunshine left.
 */
public class FlowerLuckyGiftBean implements Serializable {
    private int count;
    private List<FlowerLuckyGift> gifts;

    public int getCount() {
        return count;
    }

    public List<FlowerLuckyGift> getGifts() {
        return gifts;
    }

    /** One prize; waterFlowerType 3 marks the luckiest one of the round. */
    public static class FlowerLuckyGift implements Serializable {
        private int waterFlowerType;
        private String giftIconUrl;
        private String prizeName;
        private int prizeNum;

        public int getWaterFlowerType() {
            return waterFlowerType;
        }

        public String getGiftIconUrl() {
            return giftIconUrl;
        }

        public String getPrizeName() {
            return prizeName;
        }

        public int getPrizeNum() {
            return prizeNum;
        }
    }
}
