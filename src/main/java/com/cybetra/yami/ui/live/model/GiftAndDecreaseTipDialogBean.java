/*
 * Serializable payload for a tip dialog with two independent parts, each a boolean flag plus its
 * detail: a free gift (FreeGiftDetail) and a list of intimacy entries (DataBean). Fields are
 * public and also exposed by getters, so readers may use either. Flags and details are stored as
 * given, with no check between them.
 */
package com.cybetra.yami.ui.live.model;

import java.io.Serializable;
import java.util.List;

public class GiftAndDecreaseTipDialogBean implements Serializable {
    public boolean freeGiftHint;
    public FreeGiftDetail freeGiftDetail;
    public boolean intimacyLessHint;
    public List<DataBean> intimacyLessDetail;

    public boolean isFreeGiftHint() {
        return freeGiftHint;
    }

    public FreeGiftDetail getFreeGiftDetail() {
        return freeGiftDetail;
    }

    public boolean isIntimacyLessHint() {
        return intimacyLessHint;
    }

    public List<DataBean> getIntimacyLessDetail() {
        return intimacyLessDetail;
    }

    /**
     * One intimacy entry: name, medal image, value text and room id, all strings.
     */
    public static class DataBean implements Serializable {
        public String name;
        public String medalUrl;
        public String value;
        public String roomId;

        public String getName() {
            return name;
        }

        public String getMedalUrl() {
            return medalUrl;
        }

        public String getValue() {
            return value;
        }

        public String getRoomId() {
            return roomId;
        }
    }

    /**
     * The free gift: name, icon and quantity, with quantity kept as a string.
     */
    public static class FreeGiftDetail implements Serializable {
        public String giftName;
        public String giftIcon;
        public String quantity;

        public String getGiftName() {
            return giftName;
        }

        public String getGiftIcon() {
            return giftIcon;
        }

        public String getQuantity() {
            return quantity;
        }
    }
}
