/*
 * Describes a card game to start: name, playMethod, id, a static and a dynamic URL, and a nested
 * PlayConfigBean. PlayConfigBean holds display and roll settings as ints and URLs, plus two lists
 * of per-roll entries, ReversalPicUrlsBean and ShowResultsBean, each tagged by an int roll. All
 * three nested classes implement Serializable, so a config can be passed along wherever Java
 * serialization is used. Beyond getters and setters there is no logic.
 */
package com.cybetra.yami.ui.chatroom.model;

import com.cybetra.yami.common.base.BaseBean;

import java.io.Serializable;
import java.util.List;

public class StartCardGameBean extends BaseBean {

    public String name;
    public int playMethod;
    public int id;
    public String staticUrl;
    public String dynamicUrl;
    /**
     * Null until set; public like the fields above, so it can be read directly or through the
     * getter.
     */
    public PlayConfigBean playConfig;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPlayMethod() {
        return playMethod;
    }

    public void setPlayMethod(int playMethod) {
        this.playMethod = playMethod;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStaticUrl() {
        return staticUrl;
    }

    public void setStaticUrl(String staticUrl) {
        this.staticUrl = staticUrl;
    }

    public String getDynamicUrl() {
        return dynamicUrl;
    }

    public void setDynamicUrl(String dynamicUrl) {
        this.dynamicUrl = dynamicUrl;
    }

    public PlayConfigBean getPlayConfig() {
        return playConfig;
    }

    public void setPlayConfig(PlayConfigBean playConfig) {
        this.playConfig = playConfig;
    }

    /**
     * Static, so it can be created without an outer instance; its two list element types are also
     * Serializable, but the lists serialize only if their runtime implementation does.
     */
    public static class PlayConfigBean implements Serializable {

        /**
         * Ints are stored exactly as given; nothing here checks their range or how they relate to
         * one another.
         */
        public int headPortraitShow;
        public int headPortraitShowTime;
        public int rollStart;
        public int messageAreaShow;
        public String reversalBeforeUrl;
        public int rollEveryTime;
        public int messageAreaShowType;
        public int rollEnd;
        public String headPortraitHoverUrl;
        /**
         * Each entry carries its own roll number; nothing here sorts them, removes duplicates or
         * looks one up by roll.
         */
        public List<ReversalPicUrlsBean> reversalPicUrls;
        public List<ShowResultsBean> showResults;

        public int getHeadPortraitShow() {
            return headPortraitShow;
        }

        public void setHeadPortraitShow(int headPortraitShow) {
            this.headPortraitShow = headPortraitShow;
        }

        public int getHeadPortraitShowTime() {
            return headPortraitShowTime;
        }

        public void setHeadPortraitShowTime(int headPortraitShowTime) {
            this.headPortraitShowTime = headPortraitShowTime;
        }

        public int getRollStart() {
            return rollStart;
        }

        public void setRollStart(int rollStart) {
            this.rollStart = rollStart;
        }

        public int getMessageAreaShow() {
            return messageAreaShow;
        }

        public void setMessageAreaShow(int messageAreaShow) {
            this.messageAreaShow = messageAreaShow;
        }

        public String getReversalBeforeUrl() {
            return reversalBeforeUrl;
        }

        public void setReversalBeforeUrl(String reversalBeforeUrl) {
            this.reversalBeforeUrl = reversalBeforeUrl;
        }

        public int getRollEveryTime() {
            return rollEveryTime;
        }

        public void setRollEveryTime(int rollEveryTime) {
            this.rollEveryTime = rollEveryTime;
        }

        public int getMessageAreaShowType() {
            return messageAreaShowType;
        }

        public void setMessageAreaShowType(int messageAreaShowType) {
            this.messageAreaShowType = messageAreaShowType;
        }

        public int getRollEnd() {
            return rollEnd;
        }

        public void setRollEnd(int rollEnd) {
            this.rollEnd = rollEnd;
        }

        public String getHeadPortraitHoverUrl() {
            return headPortraitHoverUrl;
        }

        public void setHeadPortraitHoverUrl(String headPortraitHoverUrl) {
            this.headPortraitHoverUrl = headPortraitHoverUrl;
        }

        public List<ShowResultsBean> getShowResults() {
            return showResults;
        }

        public void setShowResults(List<ShowResultsBean> showResults) {
            this.showResults = showResults;
        }

        /**
         * Returns the stored list rather than a copy, so edits through it change this config.
         */
        public List<ReversalPicUrlsBean> getReversalPicUrls() {
            return reversalPicUrls;
        }

        public void setReversalPicUrls(List<ReversalPicUrlsBean> reversalPicUrls) {
            this.reversalPicUrls = reversalPicUrls;
        }

        /**
         * Pairs a roll number with a reversal image URL; unlike the outer classes its fields are
         * private, so only the accessors reach them.
         */
        public static class ReversalPicUrlsBean implements Serializable {

            /**
             * Defaults to 0 when never set, which cannot be told apart from an explicit roll of 0.
             */
            private int roll;
            private String reversalUrl;

            public String getReversalUrl() {
                return reversalUrl;
            }

            public void setReversalUrl(String reversalUrl) {
                this.reversalUrl = reversalUrl;
            }

            public int getRoll() {
                return roll;
            }

            public void setRoll(int roll) {
                this.roll = roll;
            }
        }

        /**
         * Pairs a roll number with an image URL for the message area, one for the head portrait,
         * and a text.
         */
        public static class ShowResultsBean implements Serializable {

            private int roll;
            private String msgAreaShowUrl;
            private String headPortraitShowUrl;
            private String showText;

            public int getRoll() {
                return roll;
            }

            public void setRoll(int roll) {
                this.roll = roll;
            }

            public String getHeadPortraitShowUrl() {
                return headPortraitShowUrl;
            }

            public void setHeadPortraitShowUrl(String headPortraitShowUrl) {
                this.headPortraitShowUrl = headPortraitShowUrl;
            }

            public String getMsgAreaShowUrl() {
                return msgAreaShowUrl;
            }

            public void setMsgAreaShowUrl(String msgAreaShowUrl) {
                this.msgAreaShowUrl = msgAreaShowUrl;
            }

            public String getShowText() {
                return showText;
            }

            public void setShowText(String showText) {
                this.showText = showText;
            }
        }
    }
}
