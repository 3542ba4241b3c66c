/*
 * Holds one treasure send record and the list of its receivers; each TreasureDetailVO pairs a
 * sender with a receiver and the amount received.
 */
package com.cybetra.yami.ui.chatroom.model;

import com.cybetra.yami.common.base.BaseBean;

import java.util.List;

public class TreasureDetailModel extends BaseBean {

    public int sendStatus;
    public long sendTime;
    public String sendNo;
    /**
     * Amounts are kept as strings here and in amount and showAmount, while treasureResult is a
     * double.
     */
    public String treasureAmounts;
    public String devilSign;

    public List<TreasureDetailVO> receiveList;

    public static class TreasureDetailVO extends BaseBean{

        public String sendId;
        public String sendHeadPortraitUrl;
        public String sendNickName;
        public String sendType;
        public String customerId;
        public String headPortraitUrl;
        public String nickName;
        public String amount;
        public String showAmount;
        public double treasureResult;
        public String receiveTime;
    }
}
