package com.cybetra.yami.ui.live.model;

import java.util.List;

/**
 * One row of the water-the-flower game's ranking.
 */
public class WaterFlowerRankBean {
    public String headPortraitUrl;
    public String nickName;
    public long customerId;
    public List<Prize> prizes;

    public static class Prize {
        public String prizeUrl;
        public int amount;
    }
}
