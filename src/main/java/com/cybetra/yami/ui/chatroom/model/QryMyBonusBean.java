/*
 * One row of the bonus list that GameRewardsPresenter.queryMyBonus loads. It holds an int type, a
 * gift icon URL, a name, a num and a createTime. num and createTime are strings, not numbers.
 */
package com.cybetra.yami.ui.chatroom.model;

import java.io.Serializable;

public class QryMyBonusBean implements Serializable {
    public int type;
    public String giftIconUrl;
    public String name;
    public String num;
    public String createTime;

    public int getType() {
        return type;
    }

    public String getGiftIconUrl() {
        return giftIconUrl;
    }

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public String getCreateTime() {
        return createTime;
    }
}
