/*
 * One gift earning record: sender name, avatar and ids, gift icon, count and price as strings, and
 * a long sendTime.
 */
package com.cybetra.yami.ui.live.model;

import java.io.Serializable;

public class LiveEarningsBean implements Serializable {
    public String nickName;
    public long sendTime;
    public String giftNum;
    public String giftPrice;
    public String headUrl;
    public String giftIcon;
    public String uid;
    public String customerId;
}
