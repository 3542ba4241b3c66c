/*
 * Wraps receiveList, the received treasure records. Each record keeps a sender nick name, a
 * devilSign, a long receiveTime and an int treasureResult. amount and treasureAmounts are strings,
 * while luckyAmounts is an int.
 */
package com.cybetra.yami.ui.chatroom.model;

import java.io.Serializable;
import java.util.List;

public class TreasureActioneDefiniteOuterModel implements Serializable {
    public List<TreasureActioneDefiniteVO> receiveList;

    public static class TreasureActioneDefiniteVO implements Serializable {
        public String sendNickName;
        public String devilSign;
        public String amount;
        public int luckyAmounts;
        public String treasureAmounts;
        public long receiveTime;
        public int treasureResult;
    }
}
