/*
 * Carries one bullet-comment message: the BaseMQBean wrapper plus a ContentBean holding the
 * sender's details and text. All fields are plain get/set pairs with no checks, so any of them may
 * be null.
 */
package com.cybetra.yami.ui.chatroom.model;

import android.graphics.drawable.Drawable;

import com.cybetra.yami.common.base.BaseMQBean;

import java.io.Serializable;

public class DanmuMQBean extends BaseMQBean {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Declared Serializable; each setter stores its value exactly as given.
     */
    public static class ContentBean implements Serializable {

        private String headPortraitUrl;
        /**
         * The message text; it shares its name with the outer getContent, which returns this
         * ContentBean instead.
         */
        private String content;
        private String customerId;
        private String nickName;
        /**
         * An amount held as a string, so it is neither parsed nor validated here.
         */
        private String totalAmount;
        private String uid;
        /**
         * A Drawable kept beside headPortraitUrl; it is set only through setUserHead and is not
         * derived from the URL.
         */
        private Drawable userHead;
        public String getHeadPortraitUrl() {
            return headPortraitUrl;
        }

        public void setHeadPortraitUrl(String headPortraitUrl) {
            this.headPortraitUrl = headPortraitUrl;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCustomerId() {
            return customerId;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(String totalAmount) {
            this.totalAmount = totalAmount;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public Drawable getUserHead() {
            return userHead;
        }

        public void setUserHead(Drawable userHead) {
            this.userHead = userHead;
        }
    }
}
