/*
 * Holds one egg-breaking result: a list of gifts won and a count. Each gift has a type, icon URL,
 * amount, name and quantity, stored as public fields and read back through getters; amount and num
 * are strings.
 */
package com.cybetra.yami.ui.chatroom.model;

import java.io.Serializable;
import java.util.List;

public class BreakEggBean implements Serializable {
    public List<GiftsBean> gifts;
    public int count;

    public List<GiftsBean> getGifts() {
        return gifts;
    }

    public int getCount() {
        return count;
    }

    /**
     * Serializable so that a BreakEggBean with its gifts can be serialized whole.
     */
    public static class GiftsBean implements Serializable {
        public int type;
        public String giftIconUrl;
        public String amount;
        public String name;
        public String num;

        public int getType() {
            return type;
        }

        public String getGiftIconUrl() {
            return giftIconUrl;
        }

        public String getAmount() {
            return amount;
        }

        public String getName() {
            return name;
        }

        public String getNum() {
            return num;
        }
    }
}
