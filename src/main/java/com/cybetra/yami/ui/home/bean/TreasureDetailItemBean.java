/*
 * One claim record: avatar, nickname, claim time as a long, the amount shown and an integer
 * result.
 */
package com.cybetra.yami.ui.home.bean;

import com.cybetra.yami.common.base.BaseBean;

public class TreasureDetailItemBean extends BaseBean {
    public String headPortraitUrl;
    public String nickName;
    public long receiveTime;
    public String showAmount;
    public int treasureResult;
}
