package com.cybetra.yami.ui.home.bean;

import com.cybetra.yami.common.base.BaseBean;

/**
 * Home menu entries: TopsBean for the top scrolling row, MiddlesBean for the three middle cards.
 * url is the scheme link opened on a tap.
 */
public class HomeConfigBean extends BaseBean {

    public static class TopsBean extends BaseBean {
        private String bizType;
        private int itemType;
        private String title;
        private String description;
        private String iconUrl;
        private String url;

        public String getBizType() {
            return bizType;
        }

        public int getItemType() {
            return itemType;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getUrl() {
            return url;
        }
    }

    public static class MiddlesBean extends TopsBean {
    }
}
