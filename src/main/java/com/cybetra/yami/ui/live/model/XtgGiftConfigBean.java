package com.cybetra.yami.ui.live.model;

import java.util.List;

/** The gifts a host can be sponsored with, in the order of their location (1 to 4). */
public class XtgGiftConfigBean {
    private List<GiftConfigBean> giftConfigList;

    public List<GiftConfigBean> getGiftConfigList() {
        return giftConfigList;
    }

    public static class GiftConfigBean {
        private String location;
        private String giftName;
        private String giftIconUrl;

        public String getLocation() {
            return location;
        }

        public String getGiftName() {
            return giftName;
        }

        public String getGiftIconUrl() {
            return giftIconUrl;
        }
    }
}
