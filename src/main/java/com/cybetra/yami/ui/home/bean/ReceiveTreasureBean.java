/*
 * Details of a claimed treasure: the result, a devilSign value and three amounts, all held as
 * strings.
 */
package com.cybetra.yami.ui.home.bean;

import com.cybetra.yami.common.base.BaseBean;

public class ReceiveTreasureBean extends BaseBean {
    public String treasureResult;
    public String devilSign;
    public String receiveAmount;
    public String luckyAmounts;
    public String treasureAmounts;
}
