package com.cybetra.yami.ui.msg.bean;

import com.cybetra.yami.common.base.BaseBean;

/**
 * The chat-up ("心动") settings: whether the nearby-users tab shows and its name, the free chat-ups
 * a day, and the user level or recharge amount that unlocks more.
 */
public class ChatUpConfigBean extends BaseBean {
    public int openable;
    public String tabName;
    public int accostFreeTimes;
    public int accostUnlockCustLevel;
    public String accostUnlockAmount;
}
