/*
 * Serializable call record with person, order, timing and money fields, plus an items list.
 */
package com.cybetra.yami.ui.payorder.bean;

import java.io.Serializable;
import java.util.List;

public class MatchCallDataBean implements Serializable {
    public long endTimeSecond;
    public String customerId;
    public long orderId;
    public String age;
    public String nickname;
    public String level;
    public int gender;
    public String avatarUrl;
    public String orderEndTime;
    public String callDuration;
    public boolean publish;
    public String totalAmount;
    public String voiceActorIncome;
    /**
     * items is a raw List, so getItems hands back elements typed as Object and each caller must
     * cast them.
     */
    public List items;

    public List getItems() {
        return items;
    }
}
