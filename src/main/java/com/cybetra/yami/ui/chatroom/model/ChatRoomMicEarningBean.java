/*
 * Lists gift income entries, each recording the gift icon, sender nickname, income, love value,
 * send time and count.
 */
package com.cybetra.yami.ui.chatroom.model;

import java.io.Serializable;
import java.util.List;

public class ChatRoomMicEarningBean implements Serializable {
    public List<GiftBean> giftIncomeList;

    public static class GiftBean implements Serializable {
        public long id;
        public String giftIcon;
        public String sendNickName;
        /**
         * giftIncome and giftNum are strings, while loveValue is an int.
         */
        public String giftIncome;
        public int loveValue;
        public String sendTime;
        public String giftNum;
    }
}
