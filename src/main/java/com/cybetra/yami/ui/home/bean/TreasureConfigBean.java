/*
 * Treasure settings: result code, openable flag, opening level, total count and the denominations
 * as text.
 */
package com.cybetra.yami.ui.home.bean;

import com.cybetra.yami.common.base.BaseBean;

public class TreasureConfigBean extends BaseBean {
    public String resultCode;
    public int openable;
    public int openLevel;
    public int treasureTotalNum;
    public String denominations;
}
