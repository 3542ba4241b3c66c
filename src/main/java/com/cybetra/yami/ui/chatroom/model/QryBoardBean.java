/*
 * The outer class declares no fields. The rows live in the nested BoardBean, each a nickName, a
 * portrait URL and an int amount, so amounts are whole numbers only.
 */
package com.cybetra.yami.ui.chatroom.model;

import java.io.Serializable;

public class QryBoardBean implements Serializable {

    public static class BoardBean implements Serializable {
        public String nickName;
        public int amount;
        public String headPortraitUrl;

        public String getNickName() {
            return nickName;
        }

        public int getAmount() {
            return amount;
        }

        public String getHeadPortraitUrl() {
            return headPortraitUrl;
        }
    }
}
