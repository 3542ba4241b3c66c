package com.cybetra.yami.ui.live.model;

/**
 * One gift a player won in a room game, as shown on the game's ranking.
 */
public class EggBean {
    public String giftIconUrl;
    public int giftId;
    public String giftName;
    public int num;
    public String giftPrice;
    public int type;

    public EggBean(String giftIconUrl, int giftId, String giftName, int num, String giftPrice, int type) {
        this.giftIconUrl = giftIconUrl;
        this.giftId = giftId;
        this.giftName = giftName;
        this.num = num;
        this.giftPrice = giftPrice;
        this.type = type;
    }
}
